/*
 * Callbacks made after a confirmation dialog is dismissed by its OK or cancel button.
 */
package jp.co.telvezo.unlimitedcontents.dialog;

/**
 * ダイアログ用のイベントリスナー.
 *
 */
public interface DialogListener {
    void onOk();
    void onCancel();
}
