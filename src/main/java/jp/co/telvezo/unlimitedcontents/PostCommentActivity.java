/*
 * Runs the review-posting screen for the book, book info and page passed in the intent.
 * SelectCategoryFragment is shown first; on a phone, picking a category swaps in
 * PostCommentFragment, while the tablet layout shows both from the start. confirmPost rejects a
 * blank comment and otherwise asks for confirmation. submitWithRegion scales the crop to
 * REGION_RESOLUTION units and runs PostCommentTask. After a successful post, if the SNS switch was
 * on, the review is shared to Twitter or Facebook, whichever CommunicationAuth reports.
 * submitWithRegion stores the comment in a field, and buildPostText reads it from there for the
 * share.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.CommunicationAuth;
import jp.co.telvezo.unlimitedcontents.fragment.PostCommentFragment;
import jp.co.telvezo.unlimitedcontents.fragment.SelectCategoryFragment;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.review.PostCommentTask;
import jp.co.telvezo.unlimitedcontents.review.PostResult;
import jp.co.telvezo.unlimitedcontents.review.PostReviewFlow;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * クチコミ投稿画面。カテゴリー選択(SelectCategoryFragment)のあと、ページの切り抜きとコメント入力
 * (PostCommentFragment)、確認、投稿と進み、投稿できたら SNS にも共有する。
 * Started by PersonalCommunicationUtils.startPostComment with the book, book info and page.
 */
public class PostCommentActivity extends Activity {

    private static final String TAG = "PostCommentActivity";

    /**
     * The crop is sent in units of 1/REGION_RESOLUTION of the page width and height, the form
     * that the review detail decodes (x = width / resolution * x1).
     */
    private static final int REGION_RESOLUTION = 1000;

    /**
     * SharedPreferences file and key that hold the SNS switch between visits.
     */
    private static final String PREFS_NAME = "prefs_post_comment";
    private static final String KEY_POST_WITH_SNS = "key_post_with_sns";

    private Book book;
    private BookInfo bookInfo;
    private int page;
    /**
     * Stays 1 until onCategorySelected(Long) replaces it, so a post made before any choice uses
     * category 1.
     */
    private long selectedCategoryId = 1L;
    /** Text of the review being posted, kept for the SNS share. */
    private String comment;

    /**
     * Facebook SDK callback manager; onActivityResult passes every result on to it.
     */
    private CallbackManager callbackManager;
    /**
     * Created in onCreate and stopped in onDestroy.
     */
    private AccessTokenTracker tokenTracker;

    /**
     * Both the onCreate add and the phone replace use this tag, so it finds the form in either
     * layout; it is null while no form is attached.
     */
    private PostCommentFragment findPostCommentFragment() {
        return (PostCommentFragment) getFragmentManager().findFragmentByTag("PostCommentFragment");
    }

    /**
     * カテゴリーが選ばれたら、そのカテゴリーでコメント入力へ進む。
     */
    public void onCategorySelected(Long categoryId) {
        // The Long is unboxed here, so a null categoryId would throw.
        selectedCategoryId = categoryId;
        // On tablets the form is already beside the categories: only its category changes.
        if (isTwoPane()) {
            // On tablets the form already exists, so only its category is updated and no
            // transaction is made.
            findPostCommentFragment().showCategory(categoryId);
            return;
        }
        // Back returns to the category list.
        getFragmentManager().beginTransaction()
                .replace(R.id.select_category_container, newPostCommentFragment(), "PostCommentFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Fills the arguments bundle that newInstance created, so that bundle must already exist.
     */
    private PostCommentFragment newPostCommentFragment() {
        PostCommentFragment fragment = PostCommentFragment.newInstance();
        Bundle args = fragment.getArguments();
        args.putParcelable(PostCommentFragment.bookKey, book);
        args.putInt(PostCommentFragment.pageKey, page);
        args.putString(PostCommentFragment.bookTitleKey, book.getText());
        args.putLong("selected_category_id", selectedCategoryId);
        return fragment;
    }

    /**
     * The tablet layout has a second container for the form.
     */
    private boolean isTwoPane() {
        // True only in the tablet layout, where R.id.post_comment_container is present.
        return findViewById(R.id.post_comment_container) != null;
    }

    /**
     * 投稿ボタン: 切り抜きのパラメータで投稿の確認へ進む。
     */
    public void onCategorySelected(HashMap trimParams) {
        // This overload takes the crop parameters and only forwards them to confirmPost.
        confirmPost(trimParams);
    }

    /**
     * 空のコメントは受け付けない。それ以外は確認ダイアログを出し、OK で投稿する。
     */
    public void confirmPost(HashMap trimParams) {
        PostCommentFragment fragment = findPostCommentFragment();
        // The comment is trimmed first, so a comment of only spaces counts as blank.
        if (fragment.getComment().trim().length() == 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.error_blank)
                    .setNegativeButton(R.string.ok, null)
                    .show();
            return;
        }
        // The positive button's listener receives the same trimParams for the actual post.
        new AlertDialog.Builder(this)
                .setMessage(R.string.personal_communication_post_comment_confirm)
                .setPositiveButton(R.string.ok, new PostCommentDialogListener(this, trimParams))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * 切り抜き(ページ画像上のピクセル x1, y1, x2, y2 と画像の幅 bw・高さ bh)を REGION_RESOLUTION
     * 単位に直して投稿する。投稿できたら、SNS 連携がオンなら共有する。
     */
    public void submitWithRegion(HashMap trimParams) {
        PostCommentFragment fragment = findPostCommentFragment();
        comment = fragment.getComment();
        // The switch state is read now, so toggling it while the post is sending has no effect.
        final boolean share = fragment.isSnsChecked();
        final int bw = (Integer) trimParams.get("bw");
        final int bh = (Integer) trimParams.get("bh");
        // Multiplying before dividing keeps precision in integer maths. Example: x1 = 200 on an
        // 800-pixel-wide image gives 200 * 1000 / 800 = 250, and the fraction is truncated. All
        // six values must be Integer, or the casts fail.
        final int x1 = (Integer) trimParams.get("x1") * REGION_RESOLUTION / bw;
        final int y1 = (Integer) trimParams.get("y1") * REGION_RESOLUTION / bh;
        final int x2 = (Integer) trimParams.get("x2") * REGION_RESOLUTION / bw;
        final int y2 = (Integer) trimParams.get("y2") * REGION_RESOLUTION / bh;
        // PostCommentTask supplies the flow through buildFlow and reports back through
        // handleResult.
        new PostCommentTask(this) {
            @Override
            protected PostReviewFlow buildFlow() {
                return new PostReviewFlow(PostCommentActivity.this, book.getContentId(), page,
                        selectedCategoryId, comment, x1, y1, x2, y2, REGION_RESOLUTION);
            }

            @Override
            protected void handleResult(PostResult result) {
                // The base handling runs first; the share happens only on PostResult.SUCCESS.
                super.handleResult(result);
                if (share && PostResult.SUCCESS.equals(result)) {
                    shareToSns();
                }
            }
        }.execute();
    }

    /**
     * SNS に共有する文: コメントと本の題名。
     */
    public String buildPostText() {
        // Example: comment "Great read" and title "Book" give "Great read Book".
        return comment + " " + book.getText();
    }

    private void shareToSns() {
        // If the provider is neither Twitter nor Facebook, nothing is shared.
        AuthProvider provider = CommunicationAuth.getAuthProvider();
        if (AuthProvider.TWITTER.equals(provider)) {
            // updateStatus blocks on the network, so it runs on its own thread.
            new Thread(new TweetPostTask(this, createTwitter())).start();
        } else if (AuthProvider.FACEBOOK.equals(provider)) {
            JSONObject post = new JSONObject();
            try {
                // If put fails, the error is only logged and the request is still sent, without a
                // message.
                post.put("message", buildPostText());
            } catch (JSONException e) {
                AppLog.error(TAG, e.getMessage());
            }
            // Posts to the user's own feed using the current Facebook token, without waiting for
            // the result.
            GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), "me/feed", post,
                    new PostCommentRequestCallback(this)).executeAsync();
        }
    }

    /**
     * twitter4j の Twitter を、Twitter ログインのセッションとアプリのキーから作る。
     */
    public static Twitter createTwitter() {
        com.twitter.sdk.android.core.TwitterSession session =
                com.twitter.sdk.android.Twitter.getSessionManager().getActiveSession();
        com.twitter.sdk.android.core.TwitterAuthConfig authConfig = com.twitter.sdk.android.core.TwitterCore.getInstance().getAuthConfig();
        // Joins the app's consumer key and secret with the user's access token and secret from the
        // active Twitter session.
        ConfigurationBuilder builder = new ConfigurationBuilder()
                .setOAuthConsumerKey(authConfig.getConsumerKey())
                .setOAuthConsumerSecret(authConfig.getConsumerSecret())
                .setOAuthAccessToken(session.getAuthToken().token)
                .setOAuthAccessTokenSecret(session.getAuthToken().secret);
        return new TwitterFactory(builder.build()).getInstance();
    }

    /**
     * Facebook への投稿の許可を求める。
     */
    public void requestPublishPermission() {
        // The result returns through onActivityResult to callbackManager.
        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }

    /**
     * SNS 連携スイッチの状態を保存する。
     */
    public void saveToggleState(boolean checked) {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns only after the value is stored.
        prefs.edit().putBoolean(KEY_POST_WITH_SNS, checked).commit();
    }

    /**
     * 保存した SNS 連携スイッチの状態。保存がなければ false。
     */
    public boolean loadToggleState() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_POST_WITH_SNS, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, Facebook login results would never reach the SDK.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_comment);

        book = getIntent().getParcelableExtra("intent_key_book");
        bookInfo = getIntent().getParcelableExtra("intent_key_book_info");
        // The page defaults to 1 when the intent has no page.
        page = getIntent().getIntExtra("intent_key_page", 1);

        callbackManager = CallbackManager.Factory.create();
        // Tracking starts when the tracker is made.
        tokenTracker = new PostCommentTokenTracker(this);

        // On re-creation the fragment manager restores the fragments itself, so adding them again
        // would create duplicates.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction()
                    .add(R.id.select_category_container, SelectCategoryFragment.newInstance());
            if (isTwoPane()) {
                transaction.add(R.id.post_comment_container, newPostCommentFragment(), "PostCommentFragment");
            }
            transaction.commit();
        }
        // Either button may be missing from a layout, hence the null checks.
        View cancelView = findViewById(R.id.button_cancel_post_comment);
        if (cancelView != null) {
            cancelView.setOnClickListener(new BackKeyClickListener(this));
        }
        View postView = findViewById(R.id.button_post_comment);
        if (postView != null) {
            postView.setOnClickListener(new PostCommentClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops listening for token changes once the screen goes away.
        tokenTracker.stopTracking();
        super.onDestroy();
    }
}
