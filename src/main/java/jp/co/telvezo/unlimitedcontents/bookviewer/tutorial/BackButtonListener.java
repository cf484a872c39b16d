/*
 * Moves the tutorial back one page through the activity's debounced gotoPage; the target index,
 * current minus one, is not range-checked here.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

/**
 * 戻るボタンのリスナー。
 */
class BackButtonListener implements ButtonActionListener {

    final TutorialDialogActivity activity;

    BackButtonListener(TutorialDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // ページ戻し
        activity.gotoPage(activity.pager.getCurrentItem() - 1);
    }
}
