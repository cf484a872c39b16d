/*
 * Closes the host activity when the list's network error dialog goes away, so the user does not
 * stay on a list that failed to load.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

/**
 * エラーダイアログを消した時の動作.
 *
 * Activity終了.
 *
 */
class ListDismissFinishListener implements DialogInterface.OnDismissListener {

    final PersonalCommunicationListFragment fragment;

    ListDismissFinishListener(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.getActivity().finish();
    }

}
