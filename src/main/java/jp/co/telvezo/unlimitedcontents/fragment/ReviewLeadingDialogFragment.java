/*
 * Shows a full-screen dialog that asks the user to review the app, using texts loaded from
 * ReviewDialogStorage. onAttach requires a ContentsListActivity host. onCreateDialog builds the
 * view and wires three buttons to listeners that call back into onReviewClick, onLaterClick or
 * onDenyClick. Each of these handlers records the choice through a new ReviewDialogStorage and
 * then dismisses the dialog. Back presses and taps outside do not close the dialog.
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

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.review.Review;
import jp.co.telvezo.unlimitedcontents.model.review.ReviewDialogStorage;

public class ReviewLeadingDialogFragment extends DialogFragment {

    private static final String TAG = "ReviewLeadingDialogFragment";

    /**
     * Set in onAttach; onReviewClick uses it to open the store page.
     */
    private ContentsListActivity mContentsListActivity;

    private View buildContentView() {
        // Loaded before inflating, so a missing Review throws before any view is built.
        final Review r = loadReviewLeading();

        // Inflated with no parent because the dialog takes the view through setContentView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.review_leading_dialog, null, false);

        TextView tv;

        tv = (TextView)v.findViewById(R.id.review_leading_dialog_title_textView);
        tv.setText(r.getTitle());

        tv = (TextView)v.findViewById(R.id.review_leading_dialog_message_textView);
        tv.setText(r.getMessage());

        Button b;

        b = (Button)v.findViewById(R.id.review_leading_dialog_review_button);
        b.setText(r.getReviewText());
        b.setOnClickListener(new ReviewButtonListener(this));

        b = (Button)v.findViewById(R.id.review_leading_dialog_later_button);
        b.setText(r.getLaterText());
        b.setOnClickListener(new LaterButtonListener(this));

        b = (Button)v.findViewById(R.id.review_leading_dialog_deny_button);
        b.setText(r.getDenyText());
        b.setOnClickListener(new DenyButtonListener(this));

        return v;
    }


    //
    // アプリレビューボタンが押された時の処理。
    //
    final void onReviewClick() {
        final ReviewDialogStorage storage = new ReviewDialogStorage(getActivity());

        // Without a host, neither the store page is opened nor the reviewed flag saved, but the
        // dialog is still dismissed.
        if (mContentsListActivity != null) {
            // ストアページを開く。
            mContentsListActivity.openMarketPage();

            // アプリレビューの実行済みフラグを保存。
            storage.setReviewedFlag();
        }

        dismiss();
    }


    //
    // アプリレビューは後でボタンが押された時の処理。
    //
    final void onLaterClick() {
        final ReviewDialogStorage storage = new ReviewDialogStorage(getActivity());

        // アプリレビューは後でを選択したことを保存。
        storage.setLaterSelected();

        dismiss();
    }


    //
    // アプリレビューしないボタンが押された時の処理。
    //
    final void onDenyClick() {
        final ReviewDialogStorage storage = new ReviewDialogStorage(getActivity());

        // アプリレビューしないフラグを保存。
        storage.setDeniedFlag();

        dismiss();
    }


    /**
     * Throws IllegalStateException when storage holds no Review. Callers must first check
     * Review#needShowReviewLeadingDialog(), as the message says.
     */
    private Review loadReviewLeading() {
        final ReviewDialogStorage storage = new ReviewDialogStorage(getActivity());
        final Review r = storage.load();
        if (r == null) {
            throw new IllegalStateException("ReviewLeadingDialogFragmentを使用する前に、jp.co.telvezo.unlimitedcontents.model.review.Review#needShowReviewLeadingDialog()でチェックをしてください。");
        }
        return r;
    }


    //==============================================================================================
    //
    // Override
    //
    //==============================================================================================
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host of any other type is logged and then rejected with a new ClassCastException.
            mContentsListActivity = (ContentsListActivity)activity;
        } catch (ClassCastException e) {
            AppLog.error(TAG, e.getMessage());
            throw new ClassCastException("このFragmentはContentsListActivityからの使用しか考慮していません。");
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class's dialog is ignored; a plain Dialog is built in its place.
        super.onCreateDialog(savedInstanceState);

        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to run before setContentView, or Android throws, so the window is set
        // up first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.setContentView(buildContentView());
        // 戻るボタンによるキャンセルを許可しない。
        dialog.setCancelable(false);
        // ダイアログの外側を タップしたとき キャンセルされないようにする。
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
