/*
 * Handler for the app's own Facebook button. It routes through selectAccountType, which confirms a
 * switch when another provider is registered and otherwise reuses a valid token or clicks the
 * hidden SDK button.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.model.AuthProvider;

/**
 * Facebook認証要求時のクリックイベントハンドラです。
 * 
 */
class FacebookAuthClickListener implements View.OnClickListener {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    FacebookAuthClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.selectAccountType(AuthProvider.FACEBOOK);
    }
}
