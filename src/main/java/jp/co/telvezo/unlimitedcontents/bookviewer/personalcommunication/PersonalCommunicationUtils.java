/*
 * Static helpers for the review screens: display formatting for counts, titles and dates,
 * asynchronous crop-image loading, navigation to the comment posting screen, and the like flow.
 * handleFavoriteClick decides what a like tap does. For an authenticated premium user it starts
 * FavoriteRegisterTask, whose background step calls registerFavorite and then saveFavoriteState.
 * registerFavorite needs an access token already stored in the database.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.telvezo.unlimitedcontents.PostCommentActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.a.BitmapWorkerDrawable;
import jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication.a.BitmapWorkerTask;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

public class PersonalCommunicationUtils {

    /**
     * Largest count shown. formatCount displays anything above it, or below zero, as this value.
     */
    private static final int MAX_DISPLAY_COUNT = 99999;
    private static final int RETRY_COUNT = 3;
    /**
     * Retry count and a 3000 ms interval passed to ContentFetchTask.
     */
    private static final int RETRY_INTERVAL_MS = 3 * 1000;

    public static String formatCount(int count) {
        // 上限を超える値や負の値は上限値で表示する
        count = (count > MAX_DISPLAY_COUNT) || (count < 0) ? MAX_DISPLAY_COUNT : count;
        // Uses grouping separators and a minimum width of 3 in the default locale. In an English
        // locale, 5 gives "  5", 1234 gives "1,234", and both 100000 and -1 give "99,999".
        return String.format("%1$,3d", count);
    }

    public static String removeNewlines(String text) {
        // Each newline becomes two spaces, so "A\nB" shows as "A  B" on a single line.
        return text.replaceAll("\n", "  ");
    }

    public static String formatDate(Date date) {
        // A missing date is shown as the epoch, formatted in the device's default time zone,
        // rather than failing.
        if(date == null) {
            date = new Date(0);
        }
        // Creating the formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return simpleDateFormat.format(date);
    }

    public static void loadCropImage(final int page, final int top, final int bottom, final int left, final int right,
                              final int resolution, String cacheId, ImageView cropImageView, Context context,
                              Book selectedBook, BookInfo bookInfo, Bitmap placeholderImage) {
        // A new task starts only when BitmapWorkerTask.cancelPotentialWork allows it. The drawable
        // wrapping the placeholder and the task is installed before execution, so the view shows
        // the placeholder while the crop loads and stays tied to that task.
        if (BitmapWorkerTask.cancelPotentialWork(cacheId, cropImageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(cropImageView, context, selectedBook, bookInfo, cacheId);
            final BitmapWorkerDrawable drawable = new BitmapWorkerDrawable(context.getResources(), placeholderImage, task);
            cropImageView.setImageDrawable(drawable);
            task.execute(page, top, bottom, left, right, resolution);
        }
    }

    // 投稿画面へ遷移
    public static void startPostComment(Activity activity, Book selectedBook, BookInfo bookInfo, int page) {
        // The extras keys must match what PostCommentActivity reads.
        Intent intent = new Intent(activity, PostCommentActivity.class);
        intent.putExtra("intent_key_book", selectedBook);
        intent.putExtra("intent_key_page", page);
        intent.putExtra("intent_key_book_info", bookInfo);
        activity.startActivity(intent);
    }

    // 各ユーザーの書評に対する「いいね」ボタンを押した際の処理
    protected static void handleFavoriteClick(PersonalCommunication review, PersonalCommunicationActivity activity, TextView countView, LinearLayout likeButton) {
        // The checks run in order. The user's own review gets a non-cancellable conflict dialog,
        // an already liked review is ignored, and an unauthenticated or non-premium user is sent
        // to activity.handleLike. Only the remaining case sends the like.
        if( review.isMyself() ){
            // いいねできない旨のダイアログを表示
            Dialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_id_personal_communication_favorite_conflict)
                    .setMessage(R.string.personal_communication_favorite_conflict)
                    .setNegativeButton(R.string.ok,null)
                    .setCancelable(false)
                    .create();

            // 外タップでキャンセルさせない
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } else if( review.isLiked() ){
            // 既にいいね済みの場合は何もしない
            return;

        } else if( !CommunicationAuth.isAuthenticated() || !isPremiumUser(activity) ) {
            // 未ログイン・スタンダードユーザーの場合はログインしてもらう
            activity.handleLike(review, countView, likeButton);
        } else{
            registerFavoriteAsync(review, activity, countView, likeButton);
        }
    }

    protected static boolean isPremiumUser(Context context) {
        // Premium here means only that a profile has been saved in ProfileStore.
        return new ProfileStore(context).isProfileSaved();
    }

    static int registerFavorite(PersonalCommunication review, Context context) throws IllegalStateException {
        final long personalCommunicationId = review.getPersonalCommunicationId();
        final TabuhoAccessToken accessToken = DatabaseFacade.getInstance().getAccessToken();
        // Throws when no non-blank access token is stored. handleFavoriteClick reaches
        // registerFavoriteAsync only after CommunicationAuth.isAuthenticated() returns true.
        if( accessToken == null || org.apache.commons.lang3.StringUtils.isBlank(accessToken.getAccessToken())) {
            throw new IllegalStateException("これは開発期間中に修正されるべき問題です。このメソッドを使うときにはtabuho_access_token取得済となるように制御してください。");
        }

        RetryConnection<Boolean> connection =
                new ContentFetchTask(context, RETRY_COUNT, RETRY_INTERVAL_MS, personalCommunicationId, accessToken, context);
        // The value stays -1 when executeWithRetry returns null. Any non-null result counts as 201
        // Created, and an HttpResponseException supplies the server's status, such as 409 or 401.
        int result_code = -1;
        try {
            if (connection.executeWithRetry() != null) {
                result_code = HttpURLConnection.HTTP_CREATED;
            }
        }catch(HttpResponseException e){
            result_code = e.getResponseCode();
        }
        return result_code;
    }

    static void saveFavoriteState(PersonalCommunication review){
        // Persists the liked state through DatabaseFacade. FavoriteRegisterTask calls this on its
        // background thread after a 201 or 409.
        DatabaseFacade.getInstance().likeCommunication(review);
    }

    /**
     * バックグランドで通信しつつダイアログに進捗状況を表示してユーザインターフェースを操作する
     */
    public static void registerFavoriteAsync(final PersonalCommunication review, final PersonalCommunicationActivity activity, TextView countView, LinearLayout likeButton){
        // Each call creates a new task, because an AsyncTask instance can execute only once.
        FavoriteRegisterTask task = new FavoriteRegisterTask(activity, review, countView, likeButton);
        task.execute();
    }

}
