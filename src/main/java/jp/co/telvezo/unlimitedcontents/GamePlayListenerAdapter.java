/*
 * Forwards loader callbacks unchanged to the game-play activity's methods of the same names:
 * extraction success with its destination folder and downloaded files, a download failure, or an
 * extraction failure.
 */
package jp.co.telvezo.unlimitedcontents;

import java.io.File;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.game.LoaderListener;

class GamePlayListenerAdapter implements LoaderListener {
    final GamePlayActivity activity;

    GamePlayListenerAdapter(final GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtracted(final File extractDest, final List<File> downloadFiles) {
        this.activity.onExtracted(extractDest, downloadFiles);
    }

    @Override
    public void onDownloadFailed() {
        this.activity.onDownloadFailed();
    }

    @Override
    public void onExtractFailed() {
        this.activity.onExtractFailed();
    }
}
