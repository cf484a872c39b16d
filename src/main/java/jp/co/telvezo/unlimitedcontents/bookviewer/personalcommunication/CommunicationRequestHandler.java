/*
 * Holds a comment action the user asked for while not yet signed in or not premium, and replays it
 * once the host activity resumes. The activity marks a request with setPendingAuth, setPendingLike
 * or setPendingSkip before sending the user off to sign in or register. onResume then calls
 * dispatch, which re-checks sign-in and premium status. If both pass, it reloads reviews with this
 * object as the callback, and onResult acts on the pending request and then clears it.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;

/**
 * 保留中のコメント関連リクエストの通信処理.
 */
public class CommunicationRequestHandler implements ReviewsLoadListener {

    /** 親Activityに対するreference. */
    private final PersonalCommunicationActivity activity;

    /** 処理保留中かどうか. */
    private boolean pendingAuth;
    /**
     * The flags are not exclusive. When several are set, onResult handles only the first of auth,
     * like and skip, and drops the rest.
     */
    private boolean pendingLike;
    private boolean pendingSkip;

    /** コメント通信.情報保持用. */
    private PersonalCommunication pendingCommunication;
    /**
     * Views of the liked comment's bubble, kept so the like can be registered against them after
     * the reload.
     */
    private TextView pendingTextView;
    private LinearLayout pendingLayout;

    /** 通信中ダイアログ. */
    private ProgressDialog progressDialog;

    /**
     * コンストラクタ.
     *
     * @param act 親Activity
     */
    protected CommunicationRequestHandler(PersonalCommunicationActivity act) {
        activity = act;
        resetState();
    }

    /**
     * 保留中のリクエストをリセットします.
     */
    private void resetState() {
        pendingAuth = false;
        pendingLike = false;
        pendingSkip = false;
        pendingCommunication = null;
        pendingTextView = null;
        pendingLayout = null;
    }

    /**
     * 保留中のリクエストをディスパッチングします.
     */
    protected void dispatch() {

        // 1つもない場合はそのまま終了
        if (!(pendingAuth || pendingLike || pendingSkip)) {
            return;
        }

        // 1度再確認
        if (CommunicationAuth.isAuthenticated() && PersonalCommunicationUtils.isPremiumUser(activity)) {
            // 通信中ダイアログを表示してコメントを取得する
            String progressMessage = activity.getString(
                    R.string.personal_communication_transmitting_network_data);
            // A new dialog is made on each dispatch and dismissed in onResult. It cannot be
            // cancelled, so the user waits for the load to finish.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(progressMessage);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            activity.loadReviews(
                    DatabaseFacade.getInstance().getPrimaryReviewCategories(),
                    this);
        } else {
            // 保留中のリクエストを破棄
            resetState();
        }
    }

    @Override
    public void onResult(ReviewsResult result) {
        // 通信終了
        progressDialog.dismiss();

        if (result.isSuccess()) {
            // Example: with pendingAuth and pendingLike both true, only onPostRequested runs, and
            // resetState then drops the like.
            if (pendingAuth) {
                activity.onPostRequested();
            } else if (pendingLike) {
                PersonalCommunicationUtils.registerFavoriteAsync(pendingCommunication,
                        activity, pendingTextView, pendingLayout);
            } else if (pendingSkip) {
                // なにもしない
            }
        } else {
            // エラーメッセージ出して終わり
            Dialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.personal_communication_transmitting_network_data_error)
                    .setNegativeButton(R.string.close, null)
                    .create();
            // Shown after a failed load. resetState below runs without waiting for this dialog, so
            // the request is gone either way.
            dialog.setOnDismissListener(new RequestErrorDismissListener(this));
            dialog.show();
        }

        // 保留中のアクションは、結果が返ってきた時点でもうない
        resetState();
    }

    /**
     * コメントをlike処理として対処待ちにします.
     *
     * @param communication       処理対象のコメント
     * @param likeTextView        ふきだし下の「イイネ」アイコン
     * @param userTextViewsLayout ふきだし下の「ユーザID表示レイアウト」
     */
    protected void setPendingLike(PersonalCommunication communication,
                                  TextView likeTextView,
                                  LinearLayout userTextViewsLayout) {
        pendingLike = true;
        pendingCommunication = communication;
        pendingTextView = likeTextView;
        pendingLayout = userTextViewsLayout;
    }

    /**
     * 投稿を認証待ちにします.
     */
    protected void setPendingAuth() {
        pendingAuth = true;
    }

    /**
     * スキップ処理として対処待ちにします.
     */
    protected void setPendingSkip() {
        pendingSkip = true;
    }

    /**
     * 投稿を促すダイアログのOK: 投稿を認証待ちにします.
     */
    protected void dismiss() {
        setPendingAuth();
    }

    /**
     * 履歴タブのダイアログのOK: スキップ処理として対処待ちにします.
     */
    protected void dismissAndSuppress() {
        setPendingSkip();
    }

    /**
     * 保留中のリクエストをキャンセルします.
     */
    protected void cancel() {
        // 状態をリセット
        resetState();
    }

}
