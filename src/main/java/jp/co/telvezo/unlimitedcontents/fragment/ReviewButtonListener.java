/*
 * Relays the review button's click to onReviewClick, which opens the store page and dismisses the
 * dialog.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.View;

//
// アプリレビューボタンをクリックした場合の処理。
//
class ReviewButtonListener implements View.OnClickListener {

    final ReviewLeadingDialogFragment fragment;

    ReviewButtonListener(ReviewLeadingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onReviewClick();
    }
}
