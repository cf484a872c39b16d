/*
 * Callback the host activity must implement to receive the page of a tapped crop image.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

public interface OnCropImageTappedListener {

    /**
     * 書評詳細画面でクロップ画像がタップされた際に、該当ページを渡します。
     */
    void onCropImageTapped(int page);
}
