/*
 * Forwards a tap on the list's post button to the fragment's onPostClick, the same path the action
 * bar's post layout takes.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.view.View;

/**
 * 投稿ボタン押下時.
 *
 */
class PostButtonClickListener implements View.OnClickListener {

    final PersonalCommunicationListFragment fragment;

    PostButtonClickListener(PersonalCommunicationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPostClick();
    }

}
