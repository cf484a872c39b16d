/*
 * Forwards the close button to the activity, which finishes on the last page and otherwise asks
 * for confirmation in a dialog.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.tutorial;

import jp.co.telvezo.unlimitedcontents.bookviewer.thumbnail.ButtonActionListener;

/**
 * 閉じるボタンのリスナー。
 */
class CloseButtonListener implements ButtonActionListener {

    final TutorialDialogActivity activity;

    CloseButtonListener(TutorialDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.onCloseButtonClicked();
    }
}
