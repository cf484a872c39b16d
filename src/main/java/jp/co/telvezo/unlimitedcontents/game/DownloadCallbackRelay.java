/*
 * Connects a finished download to extraction: a saved zip is handed to the given UnzipTask, and a
 * failure reaches the GameLoader's listener as onDownloadFailed.
 */
package jp.co.telvezo.unlimitedcontents.game;

import java.io.File;

class DownloadCallbackRelay implements DownloadCallback {
    final GameLoader loader;
    final UnzipTask zipTask;

    DownloadCallbackRelay(GameLoader loader, UnzipTask zipTask) {
        this.loader = loader;
        this.zipTask = zipTask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure() {
        if (this.loader.listener != null) {
            this.loader.listener.onDownloadFailed();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSuccess(File zipFile) {
        // A null or missing file throws here before the unzip task is started, so nothing gets
        // extracted.
        if (zipFile == null) {
            throw new IllegalArgumentException("zipFileがnullです。");
        }
        if (!zipFile.exists()) {
            throw new IllegalArgumentException("zipFileが存在しません。");
        }
        zipTask.execute(zipFile);
    }
}
