/*
 * Forwards UnzipTask results to the GameLoader's current listener as onExtracted or
 * onExtractFailed; the listener is read when the callback fires, and a null one drops the result.
 */
package jp.co.telvezo.unlimitedcontents.game;

import java.io.File;
import java.util.List;

class ZipCallbackAdapter implements UnzipListener {
    final GameLoader loader;

    ZipCallbackAdapter(GameLoader loader) {
        this.loader = loader;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUnzipFailed() {
        if (this.loader.listener != null) {
            this.loader.listener.onExtractFailed();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onUnzipSucceeded(File destDir, List<File> files) {
        if (this.loader.listener != null) {
            this.loader.listener.onExtracted(destDir, files);
        }
    }
}
