/*
 * Callback a ButtonHandler fires when a touch is released inside its button.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail;

public interface ButtonActionListener {
    /**
     * ボタン内イベントの完了時にイベントを発生させる。
     */
    public void onAction();
}
