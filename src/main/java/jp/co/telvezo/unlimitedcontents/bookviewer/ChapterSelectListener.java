/*
 * Passes every download result, unfiltered, to BookViewerActivity.handleBookResult, so the
 * activity decides what each outcome means.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import jp.co.telvezo.unlimitedcontents.bookviewer.download.DownloadListener;
import jp.co.telvezo.unlimitedcontents.bookviewer.download.DownloadResult;

/**
 * 結果を{@link BookViewerActivity}に渡すリスナー.
 */
class ChapterSelectListener implements DownloadListener {
    /** {@link BookViewerActivity}. */
    final BookViewerActivity activity;

    /**
     * コンストラクタ.
     *
     * @param activity {@link BookViewerActivity}
     */
    ChapterSelectListener(BookViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DownloadResult result) {
        // The call runs on whatever thread delivers the result, since no thread switch is made
        // here.
        activity.handleBookResult(result);
    }
}
