/*
 * Handles taps on the page-curl view by toggling the viewer menu for the page under the tap's x
 * position.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.content.Context;
import android.view.MotionEvent;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * ページめくり画面のタップリスナー.
 */
class CurlTapListener implements fi.norvotra.curl.CurlTapListener {
    /** {@link BookViewerFragment}. */
    final BookViewerFragment fragment;

    /**
     * コンストラクタ.
     *
     * @param fragment {@link BookViewerFragment}
     */
    CurlTapListener(BookViewerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onTap(MotionEvent event) {
        AppLog.debug("BookViewerFragment", "onSingleTap: " + event.getX());
        // A tap is swallowed when there is no menu fragment, or when the tap only closed the
        // visible thumbnails.
        if (fragment.menuFragment == null || fragment.menuFragment.hideThumbnailsIfShown()) return;
        int page = fragment.getPageForX((int) event.getX());
        // Auto-orientation is read from the activity's private preferences and counts as on when
        // never set.
        boolean isAutoOrientation = fragment.getActivity()
            .getPreferences(Context.MODE_PRIVATE)
            .getBoolean("book_viewer_rotate", true);
        fragment.menuFragment.toggleMenu(page, isAutoOrientation);
    }
}
