package jp.co.telvezo.unlimitedcontents.bookviewer;

/**
 * ページが変更されたときに呼び出されるコールバックインターフェイス.
 */
interface PageChangeListener {
    /**
     * ページの変更.
     *
     * @param page ページ
     */
    void onPageChanged(int page);
}
