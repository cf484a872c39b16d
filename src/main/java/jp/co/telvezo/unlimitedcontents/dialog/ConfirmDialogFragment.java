/*
 * Builds a title-less confirmation dialog from a layout, a message view and two button ids chosen
 * by the caller. The factory methods store these ids and the message in the arguments Bundle,
 * onCreateDialog reads them back to inflate and wire the view, and both buttons dismiss the dialog
 * before forwarding to the DialogListener given to setListener.
 */
package jp.co.telvezo.unlimitedcontents.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * ユーザの確認を求めるダイアログクラス.
 *
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * Keys of the arguments Bundle; each value written in newInstance is read back under the same
     * key in onCreateDialog.
     */
    private static final String LAYOUT_RES_ID_KEY = "arg_layout_resource_id";
    private static final String MESSAGE_VIEW_ID_KEY = "arg_message_text_view_id";
    private static final String OK_BUTTON_ID_KEY = "arg_ok_button_id";
    private static final String CANCEL_BUTTON_ID_KEY = "arg_cancel_button_id";
    private static final String MESSAGE_KEY = "arg_message";

    /**
     * Read by OkClickListener and CancelClickListener. It lives only in memory, unlike the
     * arguments, so a fragment recreated by the framework has a null listener and its buttons just
     * dismiss.
     */
    DialogListener listener;

    /**
     * ダイアログ表示枠のインスタンスを生成します。
     *
     * @param layoutResId 表示枠のレイアウトリソースID
     * @param messageViewId メッセージを表示させる文字列Viewリソースid
     * @param okButtonId OKボタンリソースid
     * @param cancelButtonId キャンセルボタンリソースid
     * @param message メッセージ文字列
     * @return 生成したインスタンス
     */
    public static ConfirmDialogFragment newInstance(int layoutResId,
                                                    int messageViewId,
                                                    int okButtonId,
                                                    int cancelButtonId,
                                                    String message) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt(LAYOUT_RES_ID_KEY, layoutResId);
        args.putInt(MESSAGE_VIEW_ID_KEY, messageViewId);
        args.putInt(OK_BUTTON_ID_KEY, okButtonId);
        args.putInt(CANCEL_BUTTON_ID_KEY, cancelButtonId);
        args.putString(MESSAGE_KEY, message);
        // The framework keeps arguments when it recreates the fragment, so onCreateDialog can
        // rebuild the same dialog.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 汎用ダイアログのインスタンスを生成します。
     *
     * @param layoutResId 表示枠のレイアウトリソースID
     * @param message メッセージ文字列
     * @return 生成したインスタンス
     */
    public static ConfirmDialogFragment newInstance(int layoutResId, String message) {
        // Uses the fixed tabuho_dialog ids, so the layout passed in must contain a message view
        // and both buttons with exactly these ids.
        return newInstance(
            layoutResId,
            R.id.tabuho_dialog_message_textView,
            R.id.tabuho_dialog_ok_button,
            R.id.tabuho_dialog_cancel_button,
            message);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final Dialog dialog = new Dialog(getActivity());
        // A window feature must be requested before setContentView, which is why this comes first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), this.getArguments().getInt(LAYOUT_RES_ID_KEY), null);

        // Found on the inflated view; an id missing from the layout gives null and setText then
        // throws.
        TextView messageTextView = (TextView) view.findViewById(this.getArguments().getInt(MESSAGE_VIEW_ID_KEY));
        messageTextView.setText(this.getArguments().getString(MESSAGE_KEY));

        dialog.setContentView(view);

        // Looked up through the dialog, so this works only after setContentView.
        Button cancelButton = (Button) dialog.findViewById(this.getArguments().getInt(CANCEL_BUTTON_ID_KEY));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        Button okButton = (Button) dialog.findViewById(this.getArguments().getInt(OK_BUTTON_ID_KEY));
        okButton.setOnClickListener(new OkClickListener(this));

        return dialog;
    }
}
