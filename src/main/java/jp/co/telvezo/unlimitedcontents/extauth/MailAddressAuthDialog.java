/*
 * Retry prompt shown by MailAddressAuthActivity.showMailDialog. It is a title-less dialog on a
 * transparent background with cancel and OK buttons. Cancel only dismisses it; OK dismisses it and
 * then calls retryAuth on the host.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * 認証の再試行を確認するダイアログ
 */
public class MailAddressAuthDialog extends DialogFragment {

    private final static String logTag = "MailAddressAuthDialogFragment";

    /**
     * Set in onAttach and visible within the package so DialogOkListener can call retryAuth
     * through it.
     */
    MailAddressAuthActivity activity;

    /**
     * DialogのonAttach
     * @param activity (MailAddressAuthActivity)
     *                  Activityの派生元が正しくない場合はExceptionをあげる
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Any other host activity is logged and then rejected with a ClassCastException carrying a
        // fixed message.
        try {
            this.activity = (MailAddressAuthActivity) activity;
        } catch (ClassCastException e) {
            AppLog.warn(logTag, e.getMessage());
            throw new ClassCastException("このFragmentはMailAddressAuthActivityからの使用しか考慮していません。");
        }
    }

    /**
     * dialogのonCreate
     * @param savedInstanceState (Bundle)
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The dialog from the base class is discarded; the one returned is built below on the
        // attached activity.
        super.onCreateDialog(savedInstanceState);

        // Dialog生成, デフォルトタイトルなし, レイアウト View各種リスナー定義
        final Dialog dialog = new Dialog(activity);
        // requestFeature has to run before setContentView, or Android throws when the feature is
        // requested.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.mail_address_auth_dialog);
        ((Button) dialog.findViewById(R.id.button_mail_address_auth_dialog_cancel)).setOnClickListener(new DialogCancelListener(this));
        ((Button) dialog.findViewById(R.id.button_mail_address_auth_dialog_ok)).setOnClickListener(new DialogOkListener(this));
        return dialog;
    }
}
