/*
 * Fragment for the mail-address auth form. In onAttach it builds the custom action bar with the OK
 * button, which on phones also gets a title and a back button. In onCreateView it binds the
 * fields, alert icons, filters, focus listeners and password watchers. The view fields are
 * package-private, so the separate listener classes can read and change them. Those listeners
 * depend on onCreateView having run before any click or focus event.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.apache.commons.lang3.StringUtils;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;

public class MailAddressAuthFragment extends Fragment {

    public MailAddressAuthFragment() {
    }

    private static final String TAG = "MailAddressAuthFragment";
    /**
     * String.matches must match the whole address against this pattern.
     */
    private static final String EMAIL_PATTERN =
            "^[a-zA-Z0-9!#$%&'_`/=~\\*\\+\\-\\?\\^\\{\\|\\}]+" +
            "(\\.[a-zA-Z0-9!#$%&'_`/=~\\*\\+\\-\\?\\^\\{\\|\\}]+)*+(.*)" +
            "@[a-zA-Z0-9][a-zA-Z0-9\\-]*(\\.[a-zA-Z0-9\\-]+)+$";

    /**
     * Set in onCreateView and null until then.
     */
    EditText mailAddressInput;
    EditText passwordInput;
    EditText passwordVisibleInput;
    EditText passwordConfirmInput;
    TextView passwordVisibleText;
    ToggleButton passwordToggle;
    Button okButton;
    ImageView backButton;

    TextWatcher passwordWatcher;
    TextWatcher passwordVisibleWatcher;

    ImageView mailAlertIcon;
    ImageView passwordAlertIcon;
    ImageView confirmAlertIcon;

    /**
     * The icons must be bound before the first focus or click event, because every listener reads
     * them without a null check.
     */
    private void bindAlertIcons(View view) {
        mailAlertIcon = (ImageView) view.findViewById(R.id.icon_alert_mail_address);
        passwordAlertIcon = (ImageView) view.findViewById(R.id.icon_alert_first_password);
        confirmAlertIcon = (ImageView) view.findViewById(R.id.icon_alert_confirm_password);
    }

    /**
     * Runs from onAttach through setupActionBar, so the OK button is wired before the form view
     * exists.
     */
    private void setupActionBarButtons(ActionBar actionBar) {
        okButton = (Button) actionBar.getCustomView().findViewById(R.id.action_bar_ok_button);
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(new AuthOkClickListener(this));

        // Tablets get neither the back button nor the title text, so on a tablet backButton stays
        // null.
        if (!SpecChecker.isTablet(getActivity())) {
            backButton = (ImageView) actionBar.getCustomView().findViewById(R.id.action_bar_back)
                    .findViewById(R.id.image_back);
            actionBar.getCustomView().findViewById(R.id.action_bar_back).setVisibility(View.VISIBLE);
            backButton.setImageResource(R.drawable.icn_tuto_back_btn);
            backButton.setOnClickListener(new AuthCancelClickListener(this));
        }
    }

    /**
     * Does nothing when there is no activity or the activity has no action bar, and then no OK
     * button is wired.
     */
    private void setupActionBar(Activity activity) {
        if (activity != null) {
            android.app.ActionBar actionBar = activity.getActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setCustomView(R.layout.custom_action_bar);
                actionBar.setDisplayShowCustomEnabled(true);

                if (!SpecChecker.isTablet(getActivity())) {
                    TextView textTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
                    textTitle.setText(R.string.account_auth);
                    textTitle.setVisibility(View.VISIBLE);
                }

                setupActionBarButtons(actionBar);
            }
        }
    }


    /**
     * Must run before setupPasswordFields, because that method adds a watcher to passwordInput.
     */
    private void bindViews(View layout) {
        mailAddressInput = (EditText) layout.findViewById(R.id.edit_text_input_mail_address);
        passwordInput = (EditText) layout.findViewById(R.id.edit_text_password_input_first);
        passwordVisibleInput = (EditText) layout.findViewById(R.id.edit_text_password_input_first_appear);
        passwordConfirmInput = (EditText) layout.findViewById(R.id.edit_text_password_input_confirm);

        // The address field gets the character filter. Both password entries and the confirmation
        // get the password validator's filters.
        mailAddressInput.setFilters(createEmailFilters());
        passwordInput.setFilters(createPasswordFilters());
        passwordVisibleInput.setFilters(createPasswordFilters());
        passwordConfirmInput.setFilters(createPasswordFilters());

        mailAddressInput.setOnFocusChangeListener(new MailAddressFocusListener(this));
        passwordInput.setOnFocusChangeListener(new FirstPasswordFocusListener(this));
        passwordVisibleInput.setOnFocusChangeListener(new FirstPasswordVisibleFocusListener(this));
        passwordConfirmInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
    }

    private InputFilter[] createEmailFilters() {
        return new InputFilter[]{new MailAddressCharFilter(this)};
    }

    /**
     * Only the masked field's watcher is attached here. PasswordVisibilityListener moves the
     * watchers between the two fields whenever the toggle changes.
     */
    private void setupPasswordFields(View layout) {
        passwordWatcher = new PasswordInputWatcher(this);
        passwordInput.addTextChangedListener(passwordWatcher);
        // The plain-text field's watcher is created here but attached only while the toggle is
        // checked.
        passwordVisibleWatcher = new PasswordVisibleInputWatcher(this);
        passwordVisibleText = (TextView) layout.findViewById(R.id.edit_text_password_input_first_appear);
        passwordToggle = (ToggleButton) layout.findViewById(R.id.toggle_button_act_pass);
        passwordToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    private InputFilter[] createPasswordFilters() {
        return PasswordValidator.createInputFilters();
    }

    final boolean isEmailValid() {
        return (mailAddressInput.getText().toString().matches(EMAIL_PATTERN)) ? true: false;
    }

    private void setupForgotPasswordLink(View view) {
        view.findViewById(R.id.registered_forget_password_linearLayout).setOnClickListener(new ForgotPasswordClickListener(this));
    }

    /**
     * StringUtils.isEmpty treats null and "" as empty. A single blank field is enough to return
     * false.
     */
    final boolean areFieldsFilled() {
        String email = mailAddressInput.getText().toString();
        String pass = passwordInput.getText().toString();
        String passC = passwordConfirmInput.getText().toString();
        return !(StringUtils.isEmpty(email) || StringUtils.isEmpty(pass) || StringUtils.isEmpty(passC));
    }

    final boolean isPasswordValid() {
        return PasswordValidator.isValidPassword(passwordInput.getText().toString());
    }

    /**
     * Compares the masked field with the confirmation. The plain-text field is not part of this
     * check.
     */
    final boolean doPasswordsMatch() {
        return PasswordValidator.isSamePassword(passwordInput.getText().toString(),
                passwordConfirmInput.getText().toString());
    }

    /**
     * The action bar is set up here rather than in onCreateView, so it is ready as soon as the
     * fragment joins the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setupActionBar(activity);
    }

    /**
     * The order of steps matters: alert icons, fields and filters, then password watchers and the
     * toggle, then the forgot-password link.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.mail_address_auth_fragment, container, false);
        bindAlertIcons(layout);
        bindViews(layout);
        setupPasswordFields(layout);
        setupForgotPasswordLink(layout);
        return layout;
    }
}
