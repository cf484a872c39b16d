/*
 * Advances the tutorial one page through the debounced gotoPage, or finishes it when the pager is
 * on index 9, the last of ten pages.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

/**
 * 次へボタンのリスナー。
 */
class NextButtonListener implements ButtonActionListener {

    final TutorialDialogActivity activity;

    NextButtonListener(TutorialDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

        if (activity.pager.getCurrentItem() == 9) {

            // チュートリアル画面終了処理
            activity.finishTutorial();

        } else {

            // ページ送り
            activity.gotoPage(activity.pager.getCurrentItem() + 1);
        }
    }
}
