/*
 * Click listener on the hidden Twitter SDK login button; it notifies the host activity through
 * onCancel, while the login the button starts reports through TwitterLoginCallback.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

/**
 * Twitterログイン要求時のクリックイベントハンドラです。
 * 
 */
class TwitterLoginClickListener implements View.OnClickListener {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    TwitterLoginClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getCallback().onCancel();
    }
}
