/*
 * Shows an error message in a title-less dialog inside MailAddressAuthActivity. It can close that
 * activity when dismissed. The message and the finish flag travel in the fragment arguments, so
 * the system can recreate the fragment with the same values. An optional callback is told of each
 * dismissal.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

public class MailAddressAuthErrorDialogFragment extends DialogFragment {

    private static final String TAG = "MailAddressAuthErrorDialogFragment";
    private static final String MESSAGE_KEY = "key_message";
    private static final String FINISH_KEY = "key_finish";

    private MailAddressAuthActivity _activity;
    private String _message = null;
    private boolean _finish = false;
    private DismissCallback _callback;

    /**
     * Use this factory rather than the constructor, because onCreate reads both values back from
     * the arguments Bundle.
     */
    public static MailAddressAuthErrorDialogFragment newInstance(String message, boolean finish) {
        MailAddressAuthErrorDialogFragment frag = new MailAddressAuthErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, message);
        bundle.putBoolean(FINISH_KEY, finish);
        frag.setArguments(bundle);
        return frag;
    }

    public void setCallback(DismissCallback callback) {
        this._callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            _activity = (MailAddressAuthActivity) activity;
        } catch (ClassCastException e) {
            AppLog.error(TAG, e.getMessage());
            throw new ClassCastException("このFragmentはMailAddressAuthActivityからの使用しか考慮していません。");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reading the values here requires the arguments set by newInstance. Without them
        // getArguments() is null.
        _message = getArguments().getString(MESSAGE_KEY);
        _finish = getArguments().getBoolean(FINISH_KEY);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        Dialog dialog = new Dialog(_activity);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mail_address_auth_error_dialog);

        TextView errorText = (TextView) dialog.findViewById(R.id.text_view_error_message);
        errorText.setText(_message);

        Button okButton = (Button) dialog.findViewById(R.id.button_mail_address_auth_dialog_ok);
        okButton.setOnClickListener(new ErrorDialogOkListener(this));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // A configuration change such as a rotation also dismisses the dialog. The check keeps
        // that case from closing the activity, so only a real dismissal with the finish flag set
        // calls onClose.
        if (_finish && !_activity.isChangingConfigurations()) {
            _activity.onClose();
        }

        // The callback lives only in this instance field and not in the arguments, so a recreated
        // fragment has none until setCallback is called again.
        if (_callback != null) {
            _callback.onDismissed();
        }
    }
}
