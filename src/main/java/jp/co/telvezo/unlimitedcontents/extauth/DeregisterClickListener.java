/*
 * Unregister button handler that only opens AuthFragment's confirmation dialog; the logout itself
 * happens in UnregisterCallback when the user presses OK.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

/**
 * ログイン解除要求時のクリックイベントハンドラです。
 * 
 */
class DeregisterClickListener implements View.OnClickListener {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    DeregisterClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showUnregisterConfirm();
    }
}
