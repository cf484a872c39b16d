/*
 * Downloads the thumbnail of every page, from 1 through getPageNum, into BookStorage's thumbnail
 * directory using formatThumbnailUrl. Pages go through ContentFileSaver.saveFile one at a time.
 * Each success is published to the ThumbnailProgressListener and each failure is logged before
 * moving on. The listener is used without a null check, so it must be set before execute.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;

/**
 * 全ページのサムネイル画像を非同期ダウンロードするタスク。
 */
public class ThumbnailDownloadTask extends AsyncTask<BookInfo, Integer, Boolean> {

    private static final String LOG_TAG = "ThumbnailDownloadTask";

    private final Context context;
    private final Book book;
    private ThumbnailProgressListener listener;

    public ThumbnailDownloadTask(Context context, Book book) {
        this.context = context;
        this.book = book;
    }

    @Override
    protected Boolean doInBackground(BookInfo... bookInfoOrNull) {
        // Only the first BookInfo is used, so at least one must be passed to execute.
        final BookInfo bookInfo = bookInfoOrNull[0];
        final File dir = BookStorage.getThumbnailDir(context, book);
        for (int pageNum = 1; pageNum <= bookInfo.getPageNum(); pageNum++) {
            // Checked once per page; a cancelled task still returns true.
            if (isCancelled()) return true;
            boolean done = false;
            try {
                // Files are named by page number, so a thumbnail already on disk is reported as
                // done without downloading.
                done = ContentFileSaver.saveFile(new File(dir, String.valueOf(pageNum)), bookInfo.formatThumbnailUrl(pageNum), context);
            } catch (HttpResponseException e) {
                AppLog.error(LOG_TAG, e.getMessage());
            }
            if (done) {
                AppLog.info(LOG_TAG, "downloadAndSave succeed" + " pagenum=" + pageNum);
                publishProgress(pageNum);
            } else {
                AppLog.warn(LOG_TAG, "downloadAndSave failed" + " pagenum=" + pageNum);
            }
        }
        // Always true, whatever the outcome of each page.
        return true;
    }

    public void setListener(ThumbnailProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onProgressUpdate(final Integer... progress) {
        listener.onThumbnailDownloaded(progress[0]);
    }
}
