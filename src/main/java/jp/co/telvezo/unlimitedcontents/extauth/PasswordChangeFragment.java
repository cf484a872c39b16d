/*
 * Provides the password change screen for an external auth user. It has three password fields
 * limited to letters and digits, alert icons that mark invalid fields, and action bar back and OK
 * buttons. OK runs submit, which checks the fields in a fixed order and then either shows an error
 * dialog with alerts or starts a PasswordChangeTask. The hosting activity must implement
 * PasswordChangeListener; it is told about back presses and, through the task, about a successful
 * change.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Arrays;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * 外部認証ユーザのパスワード変更を行う画面のFragment。
 */
public class PasswordChangeFragment extends Fragment {

    private static final String FRAGMENT_TAG = "MailAddressAuthPasswordChangeFragment";

    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_MS = 3000;

    /**
     * Package-visible so PasswordChangeTask can report success. It is null between onDetach and
     * the next onAttach, so callers check it first.
     */
    PasswordChangeListener listener;

    private EditText currentPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.mail_address_password_change, container, false);

        currentPasswordField = (EditText) v.findViewById(R.id.edit_text_current_password);
        newPasswordField = (EditText) v.findViewById(R.id.edit_text_new_password);
        confirmPasswordField = (EditText) v.findViewById(R.id.edit_text_new_password_confirm);

        // setFilters replaces a field's existing filter array, so each field ends up with only the
        // alphanumeric filter.
        for (EditText t : Arrays.asList(currentPasswordField, newPasswordField, confirmPasswordField)) {
            t.setFilters(PasswordValidator.createInputFilters());
        }

        ToggleButton toggleCurrentPassword = (ToggleButton) v.findViewById(R.id.toggle_button_act_current_password);
        ImageView actCurrentPassword = (ImageView) v.findViewById(R.id.icon_alert_current_password);
        setupPasswordToggle(currentPasswordField, toggleCurrentPassword, actCurrentPassword);

        ToggleButton toggleNewPassword = (ToggleButton) v.findViewById(R.id.toggle_button_act_new_password);
        ImageView actNewPassword = (ImageView) v.findViewById(R.id.icon_alert_new_password);
        setupPasswordToggle(newPasswordField, toggleNewPassword, actNewPassword);

        ImageView actConfirmPassword = (ImageView) v.findViewById(R.id.icon_alert_new_confirm_password);
        // The confirmation field has no toggle button, so only its alert icon is wired and its
        // input type stays as the layout sets it.
        setupPasswordToggle(confirmPasswordField, null, actConfirmPassword);

        v.findViewById(R.id.forget_password_linearLayout).setOnClickListener(new ForgetPasswordClickListener(this));

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast fails on attach rather than when a button is pressed, and the rethrown
        // exception names the activity.
        try {
            listener = (PasswordChangeListener) activity;
        } catch (ClassCastException e) {
            AppLog.error(FRAGMENT_TAG, e.getMessage());
            throw new ClassCastException(activity.toString() + " must implement PasswordChangeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The custom action bar view and its listeners are rebuilt on every resume, so they refer
        // to this fragment even if something else set the action bar in the meantime.
        setupActionBar(getActivity());
    }

    /**
     * 画面のアクションバーを設定する。
     */
    private void setupActionBar(Activity activity) {
        // getActivity can be null while the fragment is detached; in that case nothing is set up.
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setCustomView(R.layout.action_bar_back_and_ok_button);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.getCustomView().findViewById(R.id.action_bar_back).setOnClickListener(new BackClickListener(this));
            ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.image_back);
            imageView.setImageResource(R.drawable.viewer_icon_back);
            TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
            textView.setText(R.string.password_change);
            actionBar.getCustomView().findViewById(R.id.action_bar_ok_button).setOnClickListener(new OkClickListener(this));
        }
    }

    final void onBackClicked() {
        if (listener != null) {
            listener.onBackRequested();
        }
    }

    /**
     * Touching the field restores its toggle and hides its alert. With a null toggle, only the
     * alert is hidden and no checked listener is attached.
     */
    private void setupPasswordToggle(EditText passwordField, ToggleButton toggleButton, ImageView iconAlert) {
        passwordField.setOnTouchListener(new PasswordVisibilityTouchListener(this, toggleButton, iconAlert));

        if (toggleButton != null) {
            toggleButton.setOnCheckedChangeListener(new InputTypeToggleListener(this, passwordField));
        }
    }

    /**
     * Alerts from the previous attempt are cleared first. The first failing check then picks the
     * dialog, and other fields that fail the same check are also marked. The checks run in this
     * order: blank fields (current, new, confirm), then the length of current and new, then
     * whether new equals confirm. For example, with current "abcdefgh" and new and confirm both
     * "abc1234", all three are filled and current has 8 characters. New has only 7, so it fails
     * and only its alert shows.
     */
    final void submit() {
        clearAlerts();
        if (!isFilled(currentPasswordField)) {
            showErrorDialog(R.string.error_id_optim_account_blank_item, R.string.error_blank, null);
            showCurrentPasswordAlert();

            if (!isFilled(newPasswordField)) {
                showNewPasswordAlert();
            }
            if (!isFilled(confirmPasswordField)) {
                showConfirmPasswordAlert();
            }
        } else if (!isFilled(newPasswordField)) {
            showErrorDialog(R.string.error_id_optim_account_blank_item, R.string.error_blank, null);
            showNewPasswordAlert();

            if (!isFilled(confirmPasswordField)) {
                showConfirmPasswordAlert();
            }
        } else if (!isFilled(confirmPasswordField)) {
            showErrorDialog(R.string.error_id_optim_account_blank_item, R.string.error_blank, null);
            showConfirmPasswordAlert();
        } else if (!hasValidLength(currentPasswordField)) {
            showErrorDialog(R.string.error_id_optim_account_short_password, R.string.error_deviates_limit, null);

            showCurrentPasswordAlert();
            if (!hasValidLength(newPasswordField)) {
                showNewPasswordAlert();
            }
        } else if (!hasValidLength(newPasswordField)) {
            showErrorDialog(R.string.error_id_optim_account_short_password, R.string.error_deviates_limit, null);

            showNewPasswordAlert();
        } else if (!PasswordValidator.isSamePassword(newPasswordField.getText().toString(), confirmPasswordField.getText().toString())) {
            showErrorDialog(R.string.error_id_optim_account_psswd_diff, R.string.error_diff_password, null);
            showNewPasswordAlert();
            showConfirmPasswordAlert();
        } else {
            startPasswordChange();
        }
    }

    /**
     * Text made only of whitespace counts as empty, as StringUtils.isBlank treats it.
     */
    private boolean isFilled(EditText e) {
        return !org.apache.commons.lang3.StringUtils.isBlank(e.getText().toString());
    }

    private boolean hasValidLength(EditText e) {
        return PasswordValidator.isValidPassword(e.getText().toString());
    }

    /**
     * Restores the default state: both toggle buttons visible and all three alert icons gone.
     */
    private void clearAlerts() {
        final int[] toggleButtonIds = {
            R.id.toggle_button_act_current_password,
            R.id.toggle_button_act_new_password,
        };

        final int[] alerts = {
            R.id.icon_alert_current_password,
            R.id.icon_alert_new_password,
            R.id.icon_alert_new_confirm_password,
        };

        for (int id : toggleButtonIds) {
            setAlertVisibility(id, null, false);
        }

        for (int id : alerts) {
            setAlertVisibility(null, id, false);
        }
    }

    /**
     * 警告表示時はトグルボタンを隠して警告アイコンを表示し、非表示時はその逆にする。
     */
    private void setAlertVisibility(Integer toggleButtonId, Integer iconAlertId, boolean visibility) {
        // Nothing happens while the view does not exist, and views that cannot be found are
        // skipped the same way.
        View v = getView();
        if (v == null) {
            return;
        }

        if (toggleButtonId != null) {
            ToggleButton b = (ToggleButton) v.findViewById(toggleButtonId.intValue());
            if (b != null) {
                b.setVisibility(visibility ? View.GONE : View.VISIBLE);
            }
        }

        if (iconAlertId != null) {
            ImageView i = (ImageView) v.findViewById(iconAlertId.intValue());
            if (i != null) {
                i.setVisibility(visibility ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void showCurrentPasswordAlert() {
        setAlertVisibility(R.id.toggle_button_act_current_password, R.id.icon_alert_current_password, true);
    }

    private void showNewPasswordAlert() {
        setAlertVisibility(R.id.toggle_button_act_new_password, R.id.icon_alert_new_password, true);
    }

    private void showConfirmPasswordAlert() {
        // The confirmation field has no toggle to hide, so only its icon is shown.
        setAlertVisibility(null, R.id.icon_alert_new_confirm_password, true);
    }

    /**
     * エラーダイアログを表示する。
     *
     * @param title タイトル
     * @param message メッセージ
     * @param listener ダイアログを閉じた後の処理
     */
    void showErrorDialog(int title, int message, DialogInterface.OnDismissListener listener) {
        // Back presses and outside touches are ignored, so only OK closes the dialog. The optional
        // listener runs after that; PasswordChangeTask uses it to close the screen after an
        // unauthorized response.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok, null)
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);

        if (listener != null) {
            alertDialog.setOnDismissListener(listener);
        }

        alertDialog.show();
    }

    final void openForgotPasswordPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/users/password/new")));
    }

    /**
     * Read by PasswordChangeRequest when it builds the update call, so the value sent is whatever
     * the field holds at that moment.
     */
    final String getCurrentPassword() {
        return currentPasswordField.getText().toString();
    }

    final String getNewPassword() {
        return newPasswordField.getText().toString();
    }

    final String getConfirmPassword() {
        return confirmPasswordField.getText().toString();
    }

    /**
     * The task keeps a reference to this fragment and reads the fields and the listener through
     * it.
     */
    private void startPasswordChange() {
        new PasswordChangeTask(this).execute();
    }

    /**
     * Called from FinishOnDismissListener. The fragment must still be attached, because
     * getActivity is dereferenced directly.
     */
    final void closeActivity() {
        getActivity().finish();
    }
}
