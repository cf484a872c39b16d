/*
 * Screen for registering with a mail address and for changing the password. onCreate shows
 * MailAddressAuthFragment, or UserInfoFragment for the saved address when started through
 * createChangePasswordIntent. onSubmit keeps the entered values in fields, builds a
 * MailAddressAuthFlow from BusinessLogic.fetchUserLogin and runs it in a MailAddressAuthTask.
 * retryAuth resends those same values. onRegistrationSuccess saves the address and sets RESULT_OK.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/**
 *　メールアドレス認証のActivityクラス
 */
public class MailAddressAuthActivity extends Activity implements PasswordChangeListener, OnChangePasswordButtonListener {

    private static final String ARG_CHANGE_PASSWORD = "arg_change_password";
    /**
     * Last submitted values, kept so that retryAuth can resend them; they are not written to the
     * instance state.
     */
    private String mail;
    private String passWord;
    private String password_confirm;

    public static Intent createChangePasswordIntent(final Context context) {
        final Intent intent = createIntent(context);
        intent.putExtra(ARG_CHANGE_PASSWORD, true);
        return intent;
    }

    /**
     * エラーダイアログを表示する
     * @param id
     */
    private void showErrorDialog(int id,int messageId) {
        // Both arguments are string resource ids. The single button only closes the dialog, and
        // neither back nor an outside touch dismisses it.
        final Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(id)
                .setMessage(messageId)
                .setNegativeButton(R.string.ok, null)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 認証タスクを引き渡し、認証処理を実行する
     * @param flow
     */
    private void startAuthTask(MailAddressAuthFlow flow) {
        // The activity serves both as the callback owner and as the Activity handed to
        // MailAddressAuthFlowTask.
        final MailAddressAuthTask task = new MailAddressAuthTask(this, this, flow);
        task.execute();
    }

    /**
     * インテントの返り値
     * @param context
     * @return
     */
    private static Intent createIntent(final Context context) {
        return new Intent(context, MailAddressAuthActivity.class);
    }

    /**
     * 認証画面を閉じる
     */
    public void onClose() {

        // 画面遷移のキャンセル
        finish();
    }

    /**
     * 入力内容で認証処理を開始する
     * @param mail
     * @param passWord
     * @param password_confirm
     */
    public void onSubmit(final String mail, final String passWord, final String password_confirm) {
        // 変数にデータを格納
        this.mail = mail;
        this.passWord = passWord;
        this.password_confirm = password_confirm;

        // The UserLogin supplies identify and the company user key. The key becomes the flow's
        // loginId and is sent as login_id when not blank. Without a UserLogin, submission fails
        // with an exception.
        UserLogin login = BusinessLogic.fetchUserLogin();
        if (login == null) {
            throw new IllegalArgumentException("");
        }

        final MailAddressAuthFlow flow = new MailAddressAuthFlow(this,
                login.getIdentify(),
                login.getCompanyUserKey(),
                mail, passWord, password_confirm);

        startAuthTask(flow);
    }

    /**
     * パスワードとパスワード（確認）が異なる場合に呼ばれる
     */
    public void showPasswordMismatch() {
        showErrorDialog(R.string.error_id_optim_account_psswd_diff, R.string.error_diff_password);
    }

    /**
     * 空文字の場合に呼ばれる。
     */
    public void showBlankError() {
        showErrorDialog(R.string.error_id_optim_account_blank_item,R.string.error_blank);
    }

    /**
     * パスワードが短い場合に呼ばれる
     */
    public void showShortPassword() {
        showErrorDialog(R.string.error_id_optim_account_short_password, R.string.error_deviates_limit);
    }

    /**
     * 戻るキーの処理
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key release. With only the first pushed fragment left (count 1), the
        // screen closes. With PasswordChangeFragment on top (count 2), only that entry is popped.
        // Returning true stops the default back handling.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager().getBackStackEntryCount() == 1) {
                onClose();
            } else {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * メールアドレスが不正な場合に呼ばれる
     */
    public void showInvalidAddress() {
        showErrorDialog(R.string.error_id_optim_account_invalid_address,R.string.error_un_complete_mail_address);
    }

    /**
     * 認証エラーのダイアログを表示
     */
    public void showMailDialog() {
        MailAddressAuthDialog dialog = new MailAddressAuthDialog();
        dialog.show(getFragmentManager(), "MailAddressAuthDialogFragment");
    }

    /**
     * リトライ時に認証タスクを再度引き渡す
     */
    public void retryAuth() {

        // A new flow is built on each retry from the values stored by the last onSubmit, read from
        // BusinessLogic again.
        UserLogin login = BusinessLogic.fetchUserLogin();
        if (login == null) {
            throw new IllegalArgumentException("");
        }

        final MailAddressAuthFlow flow = new MailAddressAuthFlow(this,
                login.getIdentify(),
                login.getCompanyUserKey(),
                mail, passWord, password_confirm);
        startAuthTask(flow);
    }

    /**
     * 認証が成功した際に呼ばれる
     */
    public void onRegistrationSuccess() {
        // 認証情報(メールアドレス)を保存
        final OpUserStorage storage = new OpUserStorage(this);
        // The change-password path reads this address back through getOpUserAddress in onCreate.
        storage.saveOpUserAddress(mail);
        setResult(Activity.RESULT_OK);
        // 認証結果のダイアログ表示
        MailAddressAuthErrorDialogFragment dialogFragment = MailAddressAuthErrorDialogFragment.newInstance(getResources().getString(R.string.text_success_registration), true);

        // MailAddressAuthListener.onDismissed does nothing, so closing the success dialog leaves
        // this screen open.
        dialogFragment.setCallback(new MailAddressAuthListener(this));
        dialogFragment.show(getFragmentManager(), "MailAddressAuthErrorDialogFragment");
    }

    /**
     * パスワード変更画面に遷移する
     */
    @Override
    public void onChangePasswordRequested() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Added to the back stack so that back or onBackRequested returns to the previous
        // fragment.
        transaction.replace(R.id.post_comment_container, new PasswordChangeFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * パスワード変更が完了した際に呼ばれる
     */
    @Override
    public void onPasswordChanged() {

        // No dismiss callback is set here, unlike the registration-success dialog.
        MailAddressAuthErrorDialogFragment.newInstance(getResources().getString(R.string.success_password_change), true)
                .show(getFragmentManager(), "MailAddressAuthErrorDialogFragment");
    }

    /**
     * パスワード変更時に、遷移元の画面に戻る際に呼ばれる
     */
    @Override
    public void onBackRequested() {
        getFragmentManager().popBackStack();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_address_auth);
        // RESULT_CANCELED stays the result unless onRegistrationSuccess replaces it.
        setResult(Activity.RESULT_CANCELED);

        // After recreation the FragmentManager restores fragments and the back stack, so nothing
        // is added again.
        if (savedInstanceState != null) {
            return;
        }
        final boolean changePassword = getIntent().getBooleanExtra(ARG_CHANGE_PASSWORD, false);

        if (changePassword) {
            final OpUserStorage storage = new OpUserStorage(this);
            final UserInfoFragment fragment = UserInfoFragment.newInstance(storage.getOpUserAddress());
            // Pushed onto the back stack like the registration form, so the count is 1 and back
            // closes the screen.
            getFragmentManager().beginTransaction()
                    .replace(R.id.post_comment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.post_comment_container, new MailAddressAuthFragment(), "MailAddressAuthFragment");
            // スタックの値が1となるので、戻るキーでonCloseを走らせる。
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
