/*
 * Click listener set on the hidden Facebook SDK login button; it only notifies the host activity
 * through onCancel and starts no login itself.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

/**
 * Facebookログインボタンのオーバーライドクリックイベントハンドラです。
 * 
 */
class LoginButtonClickListener implements View.OnClickListener {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    LoginButtonClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getCallback().onCancel();
    }
}
