/*
 * Shows the stored login details of the current user: status, last login date, billing key, masked
 * password and license term. The views are filled when the view is created and again on refresh(),
 * which also wires the re-login and reload buttons. When no user record exists, only the status
 * text is replaced.
 */
package jp.co.telvezo.unlimitedcontents.fragment.billing;

import android.animation.Animator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

public class SettingsLoginInfoFragment extends Fragment {

	private int width = 0;

	/**
	 * A new formatter is built per call and uses the default locale and time zone, giving
	 * year/month/day and 24-hour hour:minute.
	 */
	private static String formatDate(Date date) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return fmt.format(date);
	}


	/**
	 * Listeners are reattached on every call. On NoUserLoginException the other fields keep
	 * whatever text they already had.
	 */
	private void populateViews(View view) {
		TextView stateView = (TextView)view.findViewById(R.id.certification_state_textView);
		TextView dateView = (TextView)view.findViewById(R.id.certification_last_date_textView);
		TextView billingKeyView = (TextView)view.findViewById(R.id.certification_login_id_textView);
		TextView passwordView = (TextView)view.findViewById(R.id.certification_password_textView);
		TextView termView = (TextView)view.findViewById(R.id.certification_license_limit_textView);

		// 再ログインボタンを押下時
		Button reLoginButton = (Button)view.findViewById(R.id.certification_re_login_button);
		reLoginButton.setOnClickListener(new ReLoginClickListener(this));
		Button settingsReloadButton = (Button)view.findViewById(R.id.settings_reload_button);
		settingsReloadButton.setOnClickListener(new LoginCheckClickListener(this));

		try {
			UserLogin userLogin = UserLoginDatabaseFacade.getInstance().getCurrentUser();

			stateView.setText(userLogin.getLoginStatus().getLabel());
			// A null last login date leaves the date view unchanged instead of clearing it.
			if (userLogin.getLastLoginDate() != null) {
				dateView.setText(formatDate(userLogin.getLastLoginDate()));
			}
			billingKeyView.setText(userLogin.getBillingKey());

			// One asterisk per character, so only the length is revealed. A six-character password
			// shows "******".
			StringBuilder editablePassword = new StringBuilder();
			for( int i = 0; i < userLogin.getPassword().length(); i++ ){
				editablePassword.append("*");
			}
			passwordView.setText(editablePassword.toString());

			// A term is shown only for statuses other than NONE and UNKNOWN. In-app billing wins
			// over unlimited, unlimited wins over a license date, and otherwise the term is blank.
			if (!LoginStatus.NONE.equals(userLogin.getLoginStatus()) && !LoginStatus.UNKNOWN.equals(userLogin.getLoginStatus())) {
				if( userLogin.isInAppBilling() ) {
					termView.setText(R.string.in_app_billing);
				} else if (userLogin.isLicenseUnlimited()) {
					termView.setText(R.string.no_limit);
				} else if (userLogin.getLicenseDate() != null) {
					termView.setText(formatDate(userLogin.getLicenseDate()));
				} else {
					termView.setText("");
				}
			} else {
				termView.setText("");
			}
		} catch (NoUserLoginException e) {
			stateView.setText(R.string.no_try_login);
		}
	}

	/**
	 * Uses getView(), so it must be called only after the view has been created.
	 */
	public void refresh(){
		populateViews(getView());
	}

	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
		Animator anim = jp.co.telvezo.unlimitedcontents.util.AppUtils.createSlideAnimator(getView(), width, transit, enter, nextAnim);
		if (anim == null) {
			anim = super.onCreateAnimator(transit, enter, nextAnim);
		}
		return anim;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Captured for the slide animator and requires a non-null container.
		width = container.getWidth();

		View view = inflater.inflate(R.layout.settings_login_info, container, false);
		// 背景色変更
		view.setBackgroundColor(getResources().getColor(R.color.setting_menu_background_color));
		return view;
	}

	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the views once the inflated layout is attached to the fragment.
		populateViews(view);
	}

}
