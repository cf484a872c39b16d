/*
 * Keeps a thumbnail load task together with its file until the download of that file finishes.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

import android.os.AsyncTask;

import java.io.File;

/**
 * ダウンロード完了待ちのサムネイル読み込み処理のリスト化用クラス
 */
class PendingThumbnailLoad {
    private final File file;
    private final ThumbnailLoadTask task;

    PendingThumbnailLoad(File file, ThumbnailLoadTask task) {
        this.file = file;
        this.task = task;
    }

    final void execute() {
        // Only a task that has never started is run, since an AsyncTask can execute just once.
        if (task.getStatus().equals(AsyncTask.Status.PENDING)) {
            task.execute(file);
        }
    }
}
