package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;

/**
 * The close button of the list's action bar ends the hosting activity.
 */
class CloseButtonClickListener implements View.OnClickListener {
    final PersonalCommunicationListFragment fragment;

    CloseButtonClickListener(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
