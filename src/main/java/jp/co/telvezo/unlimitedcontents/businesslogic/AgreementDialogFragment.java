/*
 * Shows a consent dialog for one content, with the content's consent text as the message.
 * newInstance stores the content as a Parcelable in the fragment arguments, and onCreate reads it
 * back so onCreateDialog can use it. onAttach takes the host activity as the ContentAgreeListener.
 * AgreeClickListener, the only button handler, reads the content and listener fields directly.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Parcelable;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;

public class AgreementDialogFragment extends DialogFragment {

    /**
     * newInstance stores the content under this key and onCreate reads it back, so both must use
     * the same key.
     */
    private static final String KEY_SELECTED_CONTENT = "selected content";
    /**
     * Set in onAttach; AgreeClickListener checks it for null before calling it.
     */
    ContentAgreeListener listener;

    AbstractContent content;

    /**
     * Create a new instance of AgreementDialogFragment, providing the
     * selected content as an argument.
     */
    static public AgreementDialogFragment newInstance(AbstractContent content) {
        AgreementDialogFragment f = new AgreementDialogFragment();

        // Supply the content as an argument.
        Bundle args = new Bundle();
        args.putParcelable(KEY_SELECTED_CONTENT, content);

        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception.
        try {
            this.listener = (ContentAgreeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnContentAgreeSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must come from newInstance, because getArguments returns null when no
        // arguments were set.
        Bundle bundle = getArguments();
        Parcelable parcel = bundle.getParcelable(KEY_SELECTED_CONTENT);
        content = (AbstractContent) parcel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog dialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(content.getConsentAgreement())
                .setNegativeButton(R.string.i_do_not_agrre_with_you, null)
                .setPositiveButton(R.string.i_agrre_with_you, new AgreeClickListener(this))
                .create();
        // Touches outside the dialog no longer dismiss it, so the user has to pick a button; this
        // call does not change back-key cancelling.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
