/*
 * Click handler for the detail screen's back button that pops the fragment back stack, returning
 * to the previous fragment state.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PersonalCommunicationDetailFragment fragment;

    BackClickListener(PersonalCommunicationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }

}
