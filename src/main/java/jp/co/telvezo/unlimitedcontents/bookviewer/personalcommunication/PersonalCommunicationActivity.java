/*
 * Hosts the reader-comments screen for one book and page. It builds the list fragment and, in the
 * two-pane layout, the detail fragment, and it loads reviews on their behalf. Like, unlike, post
 * and history-tab requests pass through sign-in and premium checks, and a failed check shows a
 * confirm dialog whose OK listener leads onward. requestExtAuth and requestAttributeRegist park a
 * like in requestHandler before leaving, and onResume calls dispatch to replay it on return. A
 * tapped page image ends the activity with that page as its result.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer.personalcommunication;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.AttributeInfoRegistActivity;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.VolleyManager;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.extauth.ExtAuthActivity;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookInfo;
import jp.co.telvezo.unlimitedcontents.model.PersonalCommunication;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;

/**
 * 読者の声メイン画面.
 */
public class PersonalCommunicationActivity extends Activity
        implements ReviewListListener, OnCropImageTappedListener {

    private static final String TAG = "PersonalCommunicationActivity";

    private static final String SELECTED_BOOK_KEY = "selected_book";
    private static final String BOOK_INFO_KEY = "book_info";
    private static final String CURRENT_PAGE_KEY = "current_page";
    /**
     * Page used when the launching Intent carries no page extra.
     */
    private static final int DEFAULT_PAGE = 1;

    Book book;
    private BookInfo bookInfo;
    private int currentPage;

    /**
     * Lives from onCreate to onDestroy, which cancels it and sets it to null. onResume relies on
     * it being present.
     */
    CommunicationRequestHandler requestHandler;

    /**
     * The sign-in prompts' OK listeners reach requestHandler by this name.
     */
    CommunicationRequestHandler registrationPrompt;

    /**
     * 起動用Intentを生成します.
     */
    public static Intent newIntent(Context context, Book book, BookInfo bookInfo, int page) {
        // Book and BookInfo are put as Parcelable extras under the same keys that onCreate reads
        // back; the page falls back to DEFAULT_PAGE if it is absent.
        Intent intent = new Intent(context, PersonalCommunicationActivity.class);
        intent.putExtra(SELECTED_BOOK_KEY, book);
        intent.putExtra(BOOK_INFO_KEY, bookInfo);
        intent.putExtra(CURRENT_PAGE_KEY, page);
        return intent;
    }

    private void showExAuthDialog(DialogInterface.OnClickListener clickListener) {
        showConfirmDialog(clickListener, R.string.personal_communication_confirm_ex_auth, null);
    }

    /**
     * message and title are string resource ids, and a null title leaves the dialog untitled.
     * Cancel has no listener, so it only closes the dialog.
     */
    private void showConfirmDialog(final DialogInterface.OnClickListener clickListener,
                                   int message,
                                   Integer title) {
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, clickListener)
                .setNegativeButton(R.string.cancel, null)
                .create();
        if (title != null) {
            dialog.setTitle(getString(title));
        }
        dialog.show();
    }

    private void showUnauthorizedDialog(DialogInterface.OnClickListener clickListener) {
        showConfirmDialog(clickListener, R.string.personal_communication_unauthorized,
                R.string.error_id_personal_communication_unauthorized);
    }

    /**
     * 保留中のイイネを登録し、拡張認証画面を起動します。
     *
     * @param personalComm 対象のコメント
     * @param likeImageView ふきだし下の「イイネ」アイコン
     * @param usersLayout ふきだし下の「ユーザID表示レイアウト」
     */
    final void requestExtAuth(PersonalCommunication personalComm,
                              TextView likeImageView,
                              LinearLayout usersLayout) {

        // The like is parked before leaving, so that onResume can replay it through dispatch on
        // the return from sign-in.
        requestHandler.setPendingLike(personalComm, likeImageView, usersLayout);

        Intent intent = ExtAuthActivity.createIntent(this);
        // onActivityResult only forwards to super, so the replay depends on onResume rather than
        // on this request code.
        startActivityForResult(intent, 1);
    }

    /**
     * 保留中のイイネを登録し、属性情報登録画面を起動します。
     *
     * @param personalComm 対象のコメント
     * @param likeImageView ふきだし下の「イイネ」アイコン
     * @param usersLayout ふきだし下の「ユーザID表示レイアウト」
     */
    final void requestAttributeRegist(PersonalCommunication personalComm,
                                      TextView likeImageView,
                                      LinearLayout usersLayout) {

        requestHandler.setPendingLike(personalComm, likeImageView, usersLayout);

        // Started without a result. The parked like is again picked up by dispatch when this
        // activity resumes.
        Intent intent = AttributeInfoRegistActivity.newIntent(this);
        startActivity(intent);

    }

    @Override
    public void onPostRequested() {
        // Checks run in this order: sign-in, then premium, then the page image on disk. Example: a
        // user who is signed in but not premium is sent to attribute registration. A user who is
        // signed in and premium, with no image file, sees the not-found error.
        if (CommunicationAuth.isAuthenticated()) {
            if (PersonalCommunicationUtils.isPremiumUser(this)) {
                // ページ画像が存在する場合のみ投稿画面へ進む
                File imageFile = BookStorage.getPageFile(this, book, currentPage);
                // Posting goes ahead only when the current page's image file is on disk.
                if (imageFile.exists()) {
                    PersonalCommunicationUtils.startPostComment(this, book, bookInfo, currentPage);
                } else {
                    // ページ画像が存在しない場合はエラーダイアログを表示
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.error_id_personal_communication_image_not_found)
                            .setMessage(R.string.personal_communication_image_not_found)
                            .setNegativeButton(R.string.ok, null)
                            .setCancelable(false)
                            .show();
                }
            } else {
                // The registration and sign-in prompts share the same ex-auth message and differ
                // only in their OK listener.
                DialogInterface.OnClickListener listener = new RegisterAttributeClickListener(this);
                showExAuthDialog(listener);
            }
        } else {
            // 未認証の場合、拡張認証を誘導します
            DialogInterface.OnClickListener listener = new ExtAuthClickListener(this);
            showExAuthDialog(listener);
        }

    }

    @Override
    public void onCropImageTapped(int selectedPage) {

        // The chosen page goes back under key_selected_page with RESULT_OK, and the activity
        // finishes.
        Intent result = new Intent();

        result.putExtra("key_selected_page", selectedPage);

        setResult(RESULT_OK, result);
        finish();

    }

    @Override
    public void onReviewSelected(long communicationId, List<ReviewCategory> reviewCategories) {
        // 詳細フラグメントが表示されていれば更新し、なければ置き換える
        PersonalCommunicationDetailFragment fragment =
                (PersonalCommunicationDetailFragment) getFragmentManager()
                    .findFragmentById(R.id.detail_container);
        // A detail fragment sits in detail_container only after the two-pane branch of onCreate,
        // and there it is refreshed in place. In one pane, the list is replaced and the change is
        // added to the back stack, so Back returns to the list.
        if (fragment != null) {
            fragment.loadReview(communicationId, reviewCategories);
        } else {
            fragment = PersonalCommunicationDetailFragment.newInstanceWithId(book, bookInfo,
                    communicationId);
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void loadReviews(List<ReviewCategory> reviewCategories, ReviewsLoadListener callback) {
        // restartLoader with this id drops any earlier load under the same id, so only the latest
        // callback receives a result.
        getLoaderManager().restartLoader(
                3,
                null,
                new ReviewsLoaderCallbacks(this, reviewCategories, callback));
    }

    /**
     * 認証状態を確認し、必要なら確認ダイアログを表示します。
     *
     * @param personalComm 対象のコメント
     * @param likeImageView ふきだし下の「イイネ」アイコン
     * @param usersLayout ふきだし下の「ユーザID表示レイアウト」
     */
    protected void handleLike(PersonalCommunication personalComm
            , TextView likeImageView
            , LinearLayout usersLayout) {

        // Signed-in premium users get no dialog here. Otherwise the OK listener is chosen by which
        // check failed, with sign-in checked first.
        if (!CommunicationAuth.isAuthenticated()) {
            // 未認証の場合
            DialogInterface.OnClickListener listener = new FirstOptionAListener(this,
                    personalComm,
                    likeImageView,
                    usersLayout);
            showExAuthDialog(listener);
        } else if (!PersonalCommunicationUtils.isPremiumUser(this)) {
            DialogInterface.OnClickListener listener = new SecondOptionAListener(this,
                    personalComm,
                    likeImageView,
                    usersLayout);
            showExAuthDialog(listener);
        }
    }

    @Override
    public void onHistoryTabSelected() {
        // Same order of checks as handleLike, but with the skip listeners and no comment to carry.
        if (!CommunicationAuth.isAuthenticated()) {
            // 未認証の場合
            DialogInterface.OnClickListener listener = new SkipExtAuthClickListener(this);
            showExAuthDialog(listener);
        } else if (!PersonalCommunicationUtils.isPremiumUser(this)) {
            DialogInterface.OnClickListener listener = new SkipRegisterAttributeClickListener(this);
            showExAuthDialog(listener);
        }
    }

    /**
     * 認証状態を確認し、必要なら未認証ダイアログを表示します。
     *
     * @param personalComm 対象のコメント
     * @param likeImageView ふきだし下の「イイネ」アイコン
     * @param usersLayout ふきだし下の「ユーザID表示レイアウト」
     */
    protected void handleUnlike(PersonalCommunication personalComm
            , TextView likeImageView
            , LinearLayout usersLayout) {

        // Unlike uses the titled unauthorized dialog rather than the ex-auth prompt. The listener
        // is chosen in the same order as in handleLike.
        if (!CommunicationAuth.isAuthenticated()) {
            // 未認証の場合
            DialogInterface.OnClickListener listener = new FirstOptionBListener(this,
                    personalComm,
                    likeImageView,
                    usersLayout);
            showUnauthorizedDialog(listener);
        } else if (!PersonalCommunicationUtils.isPremiumUser(this)) {
            DialogInterface.OnClickListener listener = new SecondOptionBListener(this,
                    personalComm,
                    likeImageView,
                    usersLayout);
            showUnauthorizedDialog(listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_communication);

        // 画像専用キャッシュをクリア
        BitmapCacheManager.getInstance().clearCache();

        requestHandler = new CommunicationRequestHandler(this);
        // registrationPrompt refers to the same handler object as requestHandler, so pending state
        // set through either one is shared.
        registrationPrompt = requestHandler;

        // Called for its effect with this activity; the returned instance is not kept.
        VolleyManager.getInstance(this);

        book = getIntent().getParcelableExtra(SELECTED_BOOK_KEY);
        bookInfo = getIntent().getParcelableExtra(BOOK_INFO_KEY);
        currentPage = getIntent().getIntExtra(CURRENT_PAGE_KEY, DEFAULT_PAGE);

        // Fragments restored from saved state are already attached.
        if (savedInstanceState != null) {
            // Adding the fragments again here would put a second copy into each container.
            return;
        }

        // 2pane or 1pane を判定して適切なFragmentを表示
        if (findViewById(R.id.fragment_container) != null) {
            // このコンテナがある場合は1paneで一覧のみを表示
            PersonalCommunicationListFragment first =
                    PersonalCommunicationListFragment.newInstance(book, bookInfo);

            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, first)
                    .commit();
        } else {
            PersonalCommunicationListFragment first =
                    PersonalCommunicationListFragment.newInstance(book, bookInfo);
            PersonalCommunicationDetailFragment second =
                    PersonalCommunicationDetailFragment.newInstance(book, bookInfo);

            getFragmentManager().beginTransaction()
                    .add(R.id.list_container, first)
                    .add(R.id.detail_container, second)
                    .commit();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel clears any parked request before the handler is dropped.
        requestHandler.cancel();
        requestHandler = null;

        // 画像キャッシュを初期化
        BitmapCacheManager.getInstance().clearCache();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from sign-in or registration. dispatch
        // returns at once when nothing is parked.
        requestHandler.dispatch();

    }

}
