/*
 * Dialog for logging in again. It loads the current stored login, pre-fills the billing key and
 * password fields, and hands its login button to LoginClickListener. The fields are
 * package-visible because that listener and LoginCompleteCallback read them directly. The host
 * activity must implement OnLoginCompleteListener, and onAttach checks this.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/**
 * 再ログイン用のダイアログを表示するフラグメント
 */
public class LoginDialogFragment extends DialogFragment {
    OnLoginCompleteListener listener;
    UserLogin account;
    EditText userIdEditText;
    EditText passwordEditText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting on attach makes a host that lacks the interface fail at once, not later when
            // the login completes.
            listener = (OnLoginCompleteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnLoginCompleteListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        try {
            // A missing current user becomes an InternalException, so this dialog must only be
            // shown after a login has been stored.
            account = UserLoginDatabaseFacade.getInstance().getCurrentUser();
        } catch (NoUserLoginException e) {
            // ここに来ることはないはず
            throw new InternalException("[004]");
        }

        // The view is inflated with a null parent because setView places it into the AlertDialog.
        View view = inflater.inflate(R.layout.login, null);
        userIdEditText = (EditText) view.findViewById(R.id.userid_editText);
        userIdEditText.setText(account.getBillingKey());
        passwordEditText = (EditText) view.findViewById(R.id.password_editText);
        passwordEditText.setText(account.getPassword());

        // The cancel button has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity()).setView(view)
                .setPositiveButton(R.string.login, new LoginClickListener(this))
                .setNegativeButton(R.string.cancel, null).create();
    }

};
