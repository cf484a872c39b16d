/*
 * Routes a tap on the like button to the detail fragment's onLikeClicked, which ignores it until a
 * review is loaded.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

    final PersonalCommunicationDetailFragment fragment;

    LikeClickListener(PersonalCommunicationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onLikeClicked();
    }

}
