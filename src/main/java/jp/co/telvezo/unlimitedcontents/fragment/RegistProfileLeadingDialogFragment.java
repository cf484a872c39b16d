/*
 * Full-screen dialog that prompts for profile attribute registration, usable only over
 * ContentsListActivity. onCreateDialog builds a title-less, non-cancelable Dialog whose title,
 * message and three button labels come from the Profile stored by LeadingDialogStore. Each button
 * goes through a small listener to onRegisterClicked, onLaterClicked or onDenyClicked, which
 * update LeadingDialogStore and dismiss the dialog. The stored profile must exist before the
 * dialog is shown.
 */
package jp.co.telvezo.unlimitedcontents.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;
import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.profile.LeadingDialogStore;
import jp.co.telvezo.unlimitedcontents.model.profile.Profile;

public class RegistProfileLeadingDialogFragment extends DialogFragment {
    private static final String TAG = "RegistProfileLeadingDialogFragment";
    private ContentsListActivity contentsListActivity;

    private Dialog createDialog() {
        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView below, because the window rejects
        // feature requests once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN is in both the value and the mask, so it is set; FLAG_LAYOUT_IN_SCREEN
        // is only in the mask, so it is cleared.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(createDialogView());
        // Neither back nor a touch outside closes the dialog; only the three buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private View createDialogView() {
        Profile profile = getProfile();
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.regist_profile_leading_dialog, null, false);
        TextView titleView = (TextView) view.findViewById(R.id.regist_profile_leading_dialog_title_textView);
        // An empty title hides the title view; the text is still set on it afterwards.
        if (profile.getTitle().isEmpty()) {
            titleView.setVisibility(View.GONE);
        }
        titleView.setText(profile.getTitle());

        TextView messageView = (TextView) view.findViewById(R.id.regist_profile_leading_dialog_message_textView);
        messageView.setText(profile.getMessage());

        Button registButton = (Button) view.findViewById(R.id.regist_profile_leading_dialog_regist_button);
        registButton.setText(profile.getRegisterText());
        registButton.setOnClickListener(new RegisterButtonClickListener(this));

        Button laterButton = (Button) view.findViewById(R.id.regist_profile_leading_dialog_later_button);
        laterButton.setText(profile.getLaterText());
        laterButton.setOnClickListener(new LaterButtonClickListener(this));

        Button denyButton = (Button) view.findViewById(R.id.regist_profile_leading_dialog_deny_button);
        denyButton.setText(profile.getDenyText());
        denyButton.setOnClickListener(new DenyButtonClickListener(this));

        return view;
    }

    /**
     * Resets the saved pv count to 0, opens the attribute registration screen, then dismisses the
     * dialog.
     */
    final void onRegisterClicked() {
        new LeadingDialogStore(getActivity()).savePvCount(0);
        startActivity(AttributeInfoRegistActivity.newIntent(getActivity()));
        dismiss();
    }

    /**
     * Marks the prompt as postponed and resets the pv count to 0, unlike deny, which leaves the
     * count as it is.
     */
    final void onLaterClicked() {
        LeadingDialogStore leadingDialogStore = new LeadingDialogStore(getActivity());
        leadingDialogStore.markLater();
        leadingDialogStore.savePvCount(0);
        dismiss();
    }

    /**
     * Only marks the prompt as denied; the pv count is not reset.
     */
    final void onDenyClicked() {
        new LeadingDialogStore(getActivity()).markDenied();
        dismiss();
    }

    /**
     * 取得はPvProfile.needShowRegistProfileLeadingDialog()の後を想定。
     *
     * @return プロフィール登録促進ダイアログ用パラメータ
     */
    private Profile getProfile() {
        // Throws IllegalStateException when the store has nothing saved, so the caller must check
        // whether the dialog should be shown first.
        Profile profile = new LeadingDialogStore(getActivity()).load();
        if (profile == null) {
            throw new IllegalStateException("RegistProfileLeadingDialogFragmentを使用する前に、" +
                    "jp.co.telvezo.unlimitedcontents.model.profile.PvProfile.needShowRegistProfileLeadingDialog()" +
                    "でチェックをしてください。");
        }
        return profile;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host of any other type is logged and then rethrown as a ClassCastException.
            contentsListActivity = (ContentsListActivity) activity;
        } catch (ClassCastException e) {
            AppLog.error(TAG, e.getMessage());
            throw new ClassCastException("このFragmentはContentsListActivityからの使用しか考慮していません。");
        }
    }

    /**
     * DialogFragmentが使用する自作ダイアログを作成する。
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The Dialog built by the superclass is discarded, and the custom one is returned in its
        // place.
        super.onCreateDialog(savedInstanceState);
        return createDialog();
    }
}
