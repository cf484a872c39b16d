/*
 * Relays the deny button's click to onDenyClick, which saves the denied flag and dismisses the
 * dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

//
// アプリレビューしないボタンが押されたときの処理。
//
class DenyButtonListener implements View.OnClickListener {

    final ReviewLeadingDialogFragment fragment;

    DenyButtonListener(ReviewLeadingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDenyClick();
    }
}
