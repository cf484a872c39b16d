/*
 * Listener for the unregister confirmation that showUnregisterConfirm opens; cancel does nothing.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.AlertDialog;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.dialog.DialogListener;

/**
 * アカウント登録解除確認時のコールバックです。
 * 
 */
class UnregisterCallback implements DialogListener {

    /** 関連付けられるFragment。 */
    final AuthFragment fragment;

    /**
     * 生成します。
     * 
     * @param fragment Fragment
     */
    UnregisterCallback(AuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk() {

        // Logs out and refreshes the screen before the success dialog appears, so the unregister
        // controls are already updated behind it.
        this.fragment.onAccountUnregistered();

        // 成功ダイアログ表示
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this.fragment.getActivity())
                        .setMessage(R.string.success_unregister_user)
                        .setNegativeButton(R.string.ok, null);

        // The dialog's single button only closes it.
        builder.create().show();
    }

    @Override
    public void onCancel() {
        // 処理なし
    }
}
