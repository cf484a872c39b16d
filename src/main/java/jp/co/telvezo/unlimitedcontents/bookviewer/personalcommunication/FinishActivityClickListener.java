/*
 * Dialog button handler that finishes the activity hosting the given list fragment, so pressing it
 * leaves the screen rather than only closing the dialog.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final PersonalCommunicationListFragment fragment;

    FinishActivityClickListener(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.getActivity().finish();
    }
}
