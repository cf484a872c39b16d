/*
 * Relays the later button's click to onLaterClick, which records that choice and dismisses the
 * dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

//
// アプリレビューは後でボタンをクリックした場合の処理。
//
class LaterButtonListener implements View.OnClickListener {

    final ReviewLeadingDialogFragment fragment;

    LaterButtonListener(ReviewLeadingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLaterClick();
    }
}
