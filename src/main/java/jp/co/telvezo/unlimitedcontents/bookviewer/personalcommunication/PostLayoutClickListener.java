/*
 * Forwards a tap on the action bar's post layout to the fragment's onPostClick, which hands the
 * request to the host activity.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;

/**
 * アクションバーの投稿レイアウト押下時.
 *
 */
class PostLayoutClickListener implements View.OnClickListener {

    final PersonalCommunicationListFragment fragment;

    PostLayoutClickListener(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPostClick();
    }

}
