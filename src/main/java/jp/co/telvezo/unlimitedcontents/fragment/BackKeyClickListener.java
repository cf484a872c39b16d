/*
 * Makes a click act like the device back button by sending a back key down event and then a back
 * key up event to the fragment's host activity.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
    final PostCommentFragment postCommentFragment;

    BackKeyClickListener(PostCommentFragment postCommentFragment) {
        this.postCommentFragment = postCommentFragment;
    }

    @Override
    public void onClick(View v) {
        // 戻るキーの押下と解放を送る
        postCommentFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back handling acts on the up event that follows the down, so both events are sent, in
        // this order.
        postCommentFragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
