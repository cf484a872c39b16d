/*
 * Confirm-dialog listener used when a different provider is already registered. On OK it logs the
 * current account out and refreshes the fragment, then starts login for the provider given at
 * construction. Cancel leaves the current registration untouched.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import jp.co.telvezo.unlimitedcontents.dialog.DialogListener;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;

/**
 * アカウント変更時のコールバックです。
 * 
 */
class AccountChangeCallback implements DialogListener {

    /** 関連付けられるFragment。 */
    final AuthFragment fragment;

    /** 次に起動するアカウント種別。 */
    final AuthProvider accountType;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     * @param accountType 次に起動するアカウント種別
     */
    AccountChangeCallback(AuthFragment fragment, AuthProvider accountType) {
        this.fragment = fragment;
        this.accountType = accountType;
    }

    @Override
    public void onOk() {
        // 現在のアカウント登録を解除
        this.fragment.onAccountUnregistered();

        // 認証画面遷移
        this.fragment.dispatchAccountType(this.accountType);
    }

    @Override
    public void onCancel() {
        // 処理なし
    }
}
