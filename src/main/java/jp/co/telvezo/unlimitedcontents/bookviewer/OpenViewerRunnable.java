/*
 * Starts the fragment's page loader when run, passing the fragment's activity and the viewMode
 * current at run time rather than at construction.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

/**
 * ページの読み込みを実行する処理.
 */
class OpenViewerRunnable implements Runnable {
    /** {@link BookViewerFragment}. */
    final BookViewerFragment fragment;

    /**
     * コンストラクタ.
     *
     * @param fragment {@link BookViewerFragment}
     */
    OpenViewerRunnable(BookViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pageLoader.start(fragment.getActivity(), fragment.viewMode);
    }
}
