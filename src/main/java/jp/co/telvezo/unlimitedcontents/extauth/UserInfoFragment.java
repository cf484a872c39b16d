/*
 * Shows an external auth user's mail address with a button to change the password. The address
 * travels in the fragment's arguments: newInstance sets it and onCreateView reads it. The change
 * button and the action bar back control route through listener classes. The hosting activity must
 * implement OnChangePasswordButtonListener and is asked to open the password change screen.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * 外部認証ユーザのユーザ情報を表示する画面のFragment。
 *
 */
public class UserInfoFragment extends Fragment {
    /**
     * 引数：メールアドレス
     */
    private static final String ARG_MAIL_ADDRESS = "arg_mail_address";
    private static final String FRAGMENT_TAG = "MailAddressAuthUserInfoFragment";

    private OnChangePasswordButtonListener listener;

    /**
     * フラグメントのインスタンスを生成する。
     *
     * @param mailAddress メールアドレス
     * @return UserInfoFragment
     */
    public static UserInfoFragment newInstance(String mailAddress) {
        // Keeping the address in the arguments rather than in a field lets it survive when the
        // system recreates the fragment.
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAIL_ADDRESS, mailAddress);
        fragment.setArguments(args);

        return fragment;
    }

    public UserInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.mail_address_user_info, container, false);

        TextView mailAddress = (TextView) v.findViewById(R.id.mail_address_textView);
        // Expects creation through newInstance; without arguments, getArguments returns null here.
        Bundle args = getArguments();
        mailAddress.setText(args.getString(ARG_MAIL_ADDRESS));

        Button changeButton = (Button) v.findViewById(R.id.change_button);
        changeButton.setOnClickListener(new ChangeButtonClickListener(this));

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A failed cast throws at attach time, with the activity named in the message.
            listener = (OnChangePasswordButtonListener) activity;
        } catch (ClassCastException e) {
            AppLog.error(FRAGMENT_TAG, e.getMessage());
            throw new ClassCastException(activity.toString()
                    + " must implement OnClickPasswordChangeButtonListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that a click after detaching does nothing instead of reaching the old
        // activity.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume so the back control refers to this fragment and the OK button
        // stays hidden.
        setupActionBar(getActivity());
    }

    final void onChangeButtonClicked() {
        if (listener != null) {
            listener.onChangePasswordRequested();
        }
    }

    /**
     * 画面のアクションバーを設定する。
     */
    private void setupActionBar(Activity activity) {
        if (activity == null) {
            return;
        }

        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);

            actionBar.setCustomView(R.layout.action_bar_back_and_ok_button);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBar.getCustomView().findViewById(R.id.action_bar_back)
                    .setOnClickListener(new UserInfoBackClickListener(this));

            ImageView imageView = (ImageView) actionBar.getCustomView().findViewById(R.id.image_back);
            imageView.setImageResource(R.drawable.viewer_icon_back);
            TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title);
            textView.setText(R.string.user_info);
            // The same layout as the password change screen is used, so its OK button is hidden
            // because this screen submits nothing.
            actionBar.getCustomView().findViewById(R.id.action_bar_ok_button).setVisibility(View.GONE);
        }
    }

}
