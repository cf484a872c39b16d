/*
 * Handler for the mail/password button. It routes through selectAccountType, so a different
 * registered provider is confirmed first; then it opens the mail login or, if already registered,
 * the change-password screen.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.view.View;

import jp.co.telvezo.unlimitedcontents.model.AuthProvider;

/**
 * OptimID認証要求時のクリックイベントハンドラです。
 * 
 */
class OptimIdAuthClickListener implements View.OnClickListener {

    /** 関連付かれるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    OptimIdAuthClickListener(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.selectAccountType(AuthProvider.OPTIMID);
    }
}
