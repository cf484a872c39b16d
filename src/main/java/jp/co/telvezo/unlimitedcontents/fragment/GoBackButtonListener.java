/*
 * Makes the go-back button act like the device back key by sending a back key press and release to
 * the fragment's activity.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.view.KeyEvent;
import android.view.View;

class GoBackButtonListener implements View.OnClickListener {

    final SelectCategoryFragment fragment;

    GoBackButtonListener(SelectCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 戻るキーの押下と解放をActivityへ送る。
        fragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Activity back handling acts on the release of a tracked press, so the down event must
        // come first.
        fragment.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
