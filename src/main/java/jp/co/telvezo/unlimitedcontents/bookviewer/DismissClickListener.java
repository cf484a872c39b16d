/*
 * Click listener that closes the PageCurlInfoDialog it holds; the dialog sets it on its whole
 * content view, so a tap anywhere dismisses it.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.view.View;

/**
 * ダイアログを閉じるClickListener.
 */
class DismissClickListener implements View.OnClickListener {
    /** {@link PageCurlInfoDialog}. */
    final PageCurlInfoDialog dialog;

    /**
     * コンストラクタ.
     *
     * @param dialog {@link PageCurlInfoDialog}
     */
    DismissClickListener(PageCurlInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
