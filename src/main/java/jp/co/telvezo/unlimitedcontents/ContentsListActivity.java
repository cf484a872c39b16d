/*
 * Drives the main content-list screen. It lays out topic, recommendation, book-tab, game and
 * ranking fragments, then swaps them for populated ones when a registered singleton delivers a new
 * content catalog, version, info list or ranking. resetScreen dismisses dialogs, installs empty
 * fragments and asks BusinessLogic to open the list; the catalog callback then fills the list
 * fields that the menus, search, ranking and deep-link paths read. While paused, catalog rebuilds
 * and start-up prompts are only recorded in needsRebuild or marked pending, and onResume replays
 * them. After a catalog arrives, at most one start-up prompt is picked in priority order, and
 * returning from a screen opened through startActivity resets the screen unless loading is still
 * running.
 */
package jp.co.telvezo.unlimitedcontents;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fabric.sdk.android.Fabric;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.businesslogic.CompanyLogoCache;
import jp.co.telvezo.unlimitedcontents.businesslogic.CompanyLogoListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.ContentAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.ContentsListLauncher;
import jp.co.telvezo.unlimitedcontents.businesslogic.SpecChecker;
import jp.co.telvezo.unlimitedcontents.businesslogic.TermsAgreeListener;
import jp.co.telvezo.unlimitedcontents.businesslogic.ThumbnailDownloadTask;
import jp.co.telvezo.unlimitedcontents.businesslogic.TopicProvider;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.favorite.FavoriteActivity;
import jp.co.telvezo.unlimitedcontents.fragment.BooksFragment;
import jp.co.telvezo.unlimitedcontents.fragment.ContentClickListener;
import jp.co.telvezo.unlimitedcontents.fragment.GameAndAppsFragment;
import jp.co.telvezo.unlimitedcontents.fragment.InfoDialogFragment;
import jp.co.telvezo.unlimitedcontents.fragment.RankingContentsFragment;
import jp.co.telvezo.unlimitedcontents.fragment.RecommendContentsFragment;
import jp.co.telvezo.unlimitedcontents.fragment.RegistProfileLeadingDialogFragment;
import jp.co.telvezo.unlimitedcontents.fragment.ReviewLeadingDialogFragment;
import jp.co.telvezo.unlimitedcontents.fragment.TopicsFragment;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookBackNumberContainer;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.Info;
import jp.co.telvezo.unlimitedcontents.model.ProfileStore;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.RurubuCorner;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.profile.LeadingDialogStore;
import jp.co.telvezo.unlimitedcontents.model.profile.Profile;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;
import jp.co.telvezo.unlimitedcontents.model.review.Review;
import jp.co.telvezo.unlimitedcontents.model.review.ReviewDialogStorage;
import jp.co.telvezo.unlimitedcontents.model.version.ForceUpdateType;
import jp.co.telvezo.unlimitedcontents.model.version.Version;
import jp.co.telvezo.unlimitedcontents.popup.BackNumberPopup;
import jp.co.telvezo.unlimitedcontents.search.SearchActivity;
import jp.co.telvezo.unlimitedcontents.thumbnail.ThumbnailDownloadManager;
import jp.co.telvezo.unlimitedcontents.util.AppUtils;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Implements the callback interfaces of the singleton managers; registerListeners in onCreate and
 * unregisterListeners in onDestroy pair each of the six addListener or addObserver calls with its
 * matching remove.
 */
public class ContentsListActivity extends Activity implements
        ModelChangeListener, InfoListObserver, PvRankingListener,
        TopicProvider, ContentAgreeListener, CompanyLogoListener,
        TermsAgreeListener, ReviewsRankingListener, ChangeListener, ContentClickListener {

    private static final String TAG = "ContentsListActivity";

    /** 情報表示画面からの遷移リクエストコード. */
    private static final int INFO_REQUEST_CODE = 1000;

    /** Fragment tags. */
    private static final String TOPICS_FRAGMENT_TAG =
            "topicsFragment";
    private static final String RECOMMEND_CONTENTS_FRAGMENT_TAG =
            "recommendContentsFragment";
    /**
     * Book containers use this tag with the slot index appended, so slots 0 to 6 are tagged
     * "booksFragment0" through "booksFragment6" in both resetScreen and rebuildFragments.
     */
    private static final String BOOKS_FRAGMENT_TAG =
            "booksFragment";

    private static final String GAME_AND_APPS_FRAGMENT_TAG =
            "gameAndAppsFragment";

    /** サムネイルのダウンロードタスク. */
    private ThumbnailDownloadTask thumbnailTask;

    /** メニューバーのニュースタイマ（2秒おきに呼ばれる.）. */
    private Timer refreshTimer;

    /** ニュータイマーからのコールバック. */
    ScrollTimerTask refreshTask;

    /** スタートアップ. */
    private ContentsListLauncher startupState;

    /** 強制フィーチャーの制御クラス. */
    UpdateState forceFeatureController;

    /**
     * Serves as both the initial delay and the period of the refresh timer, so the first tick
     * comes 2000 ms after startRefreshTimer and later ticks every 2000 ms.
     */
    private static final int REFRESH_INTERVAL_MS = 2000;
    /**
     * onCreate compares this with the lowercased path of a VIEW intent's URI, so a path written as
     * "/PARAMS" also matches; query parameters are read only on a match.
     */
    private static final String DEEP_LINK_PATH = "/params";

    /**
     * Seven tab-title views paired by index with BOOK_CONTAINER_VIEW_IDS: slot i shows the i-th
     * book key in sorted order, so an eighth or later tab key gets no slot.
     */
    private final static int[] BOOK_TAB_NAME_VIEW_IDS = {
            R.id.books_tabName_textView_1,
            R.id.books_tabName_textView_2,
            R.id.books_tabName_textView_3,
            R.id.books_tabName_textView_4,
            R.id.books_tabName_textView_5,
            R.id.books_tabName_textView_6,
            R.id.books_tabName_textView_7 };

    /**
     * resetScreen fills all seven of these containers with empty BooksFragments, while
     * rebuildFragments fills only as many as there are book keys, capped at seven.
     */
    private final static int[] BOOK_CONTAINER_VIEW_IDS = {
            R.id.books_container_1,
            R.id.books_container_2,
            R.id.books_container_3,
            R.id.books_container_4,
            R.id.books_container_5,
            R.id.books_container_6,
            R.id.books_container_7 };

    /** INFOリスト表示用ダイアログ. */
    private InfoDialogFragment infoDialog;
    /** 表示中のダイアログフラグメント. */
    private DialogFragment currentDialogFragment;
    /** 強制情報更新ダイアログ. */
    private Dialog forceInfoDialog;

    /** 誘導ダイアログ. */
    private ReviewLeadingDialogFragment reviewLeadingDialog;

    private RegistProfileLeadingDialogFragment registProfileDialog;

    /** APKアップデートダイアログ. */
    private Dialog apkUpdateDialog;
    /**
     * Latest version info delivered by onModelChanged(Version); resetScreen nulls it, and
     * invokeForceFeatureOnStartIfNeeded compares it with the installed version through
     * Version.decideForceUpdate.
     */
    private Version apkUpdateInfo;

    /** リセットフラグ. */
    boolean isResetting;
    /** コンテンツリストを取得できていない間の一時的な描画用コンテンツリスト. */
    private ContentCatalog lastContentsBundle;
    /** PVランキング. */
    private ArrayList<PvRankingContent> pvRankings;
    /** DeepLink用コンテンツコード. */
    private String deepLinkContentCode;
    /** DeepLink用ページNo. */
    private int deepLinkPageNum;

    /**
     * Replaced by a new instance in resetScreen (empty topics) and in onModelChanged (catalog
     * topics); startRefreshTimer scrolls its list back to the first item.
     */
    TopicsFragment topicsFragment;
    private RecommendContentsFragment recommendContentsFragment;
    /**
     * Keyed by the catalog's tab keys from getBooksByTab; the keys are sorted to pick display
     * slots, and the text after the first underscore becomes each tab's title.
     */
    private Map<String, BooksFragment> booksFragments;
    private GameAndAppsFragment gameAndAppsFragment;
    /** フラグメント再生成が必要かどうか. */
    private boolean needsRebuild;

    /**
     * The content last tapped or opened by a deep link; onResume moves a matching book to the
     * front of its tab and refreshes badges for it, and onTermsAgreed re-opens it.
     */
    private AbstractContent selectedContent;

    /** インフォアクションビューの更新用. */
    TextView hotlistHotTextView;

    /** バックナンバーリスト保持用コンテナ. */
    private BackNumberPopup bookImagePopup;

    /** 各コンテンツリスト. */
    private ArrayList<Info> infoList = new ArrayList<Info>();
    /**
     * Flat list of every content in the last rendered catalog; hasContentsChanged compares new
     * catalogs against it, the deep-link lookup scans it and openSearch passes it on.
     */
    private ArrayList<AbstractContent> contentList = new ArrayList<AbstractContent>();
    private ArrayList<Game> gameList = new ArrayList<Game>();
    /**
     * Books handed to the rurubu corner screen by openRurubuCorner; replaced only when a catalog
     * is rendered.
     */
    private ArrayList<Book> rurubuList = new ArrayList<Book>();
    /**
     * Pinned topics from the catalog; getTopics returns this list itself, and the settings,
     * favourite, rurubu, ranking and search screens all receive it.
     */
    private ArrayList<Topic> topicList = new ArrayList<Topic>();

    /** スクリーンリセットが初回実行かどうか. */
    private boolean isFirstLoad = true;
    /** コンテンツリスト読み込みが終了済みかどうか. */

    private boolean contentsLoaded = false;
    /** 端末仕様がアプリの動作環境を下回っているかどうか. */

    private boolean specUnavailable = false;
    /** ポーズ中に復帰処理の必要が発生しているかどうか. */
    boolean needsReload = false;
    /** ポーズ中かどうか. */
    boolean paused = false;
    /** レビューランキング. */
    private Map<ReviewCategory, ArrayList<ReviewsRankingContent>> reviewsRankingMap = new HashMap<>();

    /**
     * Set by the startActivity override and cleared by onActivityResult, resetScreen and onResume;
     * when onResume finds it set and startup is not loading, the screen is reset.
     */
    private boolean startedExternalActivity;


    /**
     * Hides all seven tab titles and containers first, so slots left over from an earlier, larger
     * catalog do not stay visible. When booksFragments is null everything stays hidden and no
     * runnable is posted.
     */
    private void showBookTabs() {
        setViewsVisibility(BOOK_TAB_NAME_VIEW_IDS, View.GONE);
        setViewsVisibility(BOOK_CONTAINER_VIEW_IDS, View.GONE);
        if (booksFragments != null) {
            int count;
            // Caps the visible slot count at the array length: nine book keys give count 7, three
            // keys give 3, leaving slots four to seven hidden.
            if (booksFragments.size() > BOOK_TAB_NAME_VIEW_IDS.length) {
                count = BOOK_TAB_NAME_VIEW_IDS.length;
            } else {
                count = booksFragments.size();
            }
            setViewsVisibility(
                    Arrays.copyOfRange(BOOK_TAB_NAME_VIEW_IDS, 0, count),
                    View.VISIBLE);
            setViewsVisibility(
                    Arrays.copyOfRange(BOOK_CONTAINER_VIEW_IDS, 0, count),
                    View.VISIBLE);
            // The ContentsListLoadRunnable is posted 1 ms later on this thread's looper instead of
            // running inline, so it cannot run before the calling method, such as
            // rebuildFragments, has built and committed its transaction.
            Handler handler = new Handler();
            handler.postDelayed(new ContentsListLoadRunnable(this), 1L);
        }
    }

    /**
     * Titles use the same sorted key order that rebuildFragments uses for containers, so tab i
     * labels container i; keys "2_Comics" and "1_Travel" sort to "1_Travel", "2_Comics" and
     * display as "Travel", "Comics". Missing title views are skipped.
     */
    final void updateBookTabNames() {
        List<String> keys = getSortedBookKeys();
        for (int i = 0;
             i < keys.size()
                     && i < BOOK_TAB_NAME_VIEW_IDS.length; i++) {
            TextView textView = (TextView) findViewById(BOOK_TAB_NAME_VIEW_IDS[i]);
            if (textView != null)
                textView.setText(stripTabPrefix(keys.get(i)));
        }
    }

    /**
     * Returns a new list each time: empty when booksFragments is null, otherwise the keys in
     * natural String order, which is what ties key i to BOOK_CONTAINER_VIEW_IDS[i] and
     * BOOK_TAB_NAME_VIEW_IDS[i].
     */
    private List<String> getSortedBookKeys() {
        List<String> keys;
        if (booksFragments == null) {
            keys = new ArrayList<>();
        } else if (booksFragments.keySet() == null) {
            keys = new ArrayList<>();
        } else {
            keys = new ArrayList<>();
            Iterator it = booksFragments.keySet().iterator();
            while (it.hasNext()) {
                keys.add((String) it.next());
            }
            Collections.sort(keys);
        }
        return keys;
    }

    /**
     * 表示を再構築する.
     */
    private void rebuildFragments() {
        // コンテンツリストの表示状態を復旧する.
        showBookTabs();

        // Replaces each container's fragment with the instances onModelChanged just built, reusing
        // the same tags that resetScreen used for the empty placeholders.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.topics_container, topicsFragment,
                TOPICS_FRAGMENT_TAG)
                .replace(R.id.recommend_container,
                        recommendContentsFragment, RECOMMEND_CONTENTS_FRAGMENT_TAG)
                .replace(R.id.game_and_apps_container, gameAndAppsFragment, GAME_AND_APPS_FRAGMENT_TAG);

        // Containers beyond the key count keep the empty fragments from resetScreen, but
        // showBookTabs has already hidden them.
        List<String> keys = getSortedBookKeys();
        for (int i = 0;
             i < keys.size()
                     && i < BOOK_CONTAINER_VIEW_IDS.length; i++) {
            transaction.replace(BOOK_CONTAINER_VIEW_IDS[i], booksFragments.get(keys.get(i)), BOOKS_FRAGMENT_TAG + i);
        }
        // The PV ranking swap joins this transaction, so a single commit changes every section at
        // once.
        addPvRankingFragment(transaction);
        transaction.commit();

        // On phones showSavedAppTitle rewires the title and menu items; the timer, stopped in
        // onModelChanged before this rebuild, restarts; the ranking icon reflects the ranking data
        // held now.
        showSavedAppTitle();
        startRefreshTimer();
        updateRankingIcon();
    }

    /**
     * Shows the icon when either the review ranking map or the PV ranking list has entries;
     * INVISIBLE rather than GONE keeps its layout space. openRanking tests the same two
     * conditions, so a hidden icon and a tap that does nothing match.
     */
    private void updateRankingIcon() {
        ImageView iconRankingImageView = (ImageView) findViewById(R.id.icon_ranking_image_view);

        boolean reviewsRankingExists = reviewsRankingMap != null && !reviewsRankingMap.isEmpty();
        boolean pvRankingExists = pvRankings != null && !pvRankings.isEmpty();

        iconRankingImageView.setVisibility((reviewsRankingExists || pvRankingExists) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * スペックエラーダイアログを表示する.
     */
    private void showSpecErrorDialog() {
        // The OK button with ContentsListFinishDialogListener is the only way out, since outside
        // taps are disabled; onCreate returns right after showing it and sets specUnavailable so
        // onResume skips its work.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_id_lack_spec)
                .setMessage(R.string.lack_spec)
                .setPositiveButton(R.string.ok, new ContentsListFinishDialogListener(this));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * ルルブコーナー表示.
     */
    final void openRurubuCorner() {
        // Goes through the overridden startActivity, so returning from the rurubu corner marks
        // startedExternalActivity and can reset the screen in onResume.
        Intent intent = new Intent(this, RurubuCornerActivity.class);
        intent.putExtra("KEY_RURUBU_LIST", rurubuList);
        intent.putExtra("KEY_SHOW_ON_SETTING_LIST", topicList);
        startActivity(intent);
    }

    final void openFavorite() {
        Intent intent = new Intent(this, FavoriteActivity.class);
        intent.putExtra("KEY_SHOW_ON_SETTING_LIST", topicList);
        startActivity(intent);
    }

    /**
     * ランキング表示.
     */
    final void openRanking() {

        // When neither ranking has entries the method returns without feedback, matching the
        // hidden ranking icon.
        boolean reviewsRankingExists = reviewsRankingMap != null && !reviewsRankingMap.isEmpty();
        boolean pvRankingExists = pvRankings != null && !pvRankings.isEmpty();

        if (!reviewsRankingExists && !pvRankingExists) {
            return;
        }

        Intent intent = RankingCornerActivity.createIntent(
                this, pvRankings, reviewsRankingMap, topicList);
        startActivity(intent);
    }

    /**
     * Called from onPause and onConfigurationChanged. Before dismissing, each book list whose
     * adapter reports a position for the popup's anchor view scrolls to it, so the tapped cover
     * stays in view once the popup closes.
     */
    private void dismissBookPopup() {
        if (bookImagePopup != null && bookImagePopup.isShowing()) {
            View targetView = bookImagePopup.getParentView();

            if (booksFragments != null) {
                for (BooksFragment booksFragment : booksFragments.values()) {

                    RecyclerView recyclerView = booksFragment.getRecyclerView();
                    // -1 means the list gives no adapter position for that view, so that list is
                    // not scrolled.
                    int position = recyclerView.getChildAdapterPosition(targetView);
                    if (position != -1)
                        recyclerView.scrollToPosition(position);
                }
            }
            bookImagePopup.dismiss();
        }
    }

    /**
     * 選択されたコンテンツの表示状態を更新する.
     */
    private void refreshSelectedContent() {
        // Called from onResume after a content may have been opened elsewhere; updates the
        // recommendation badge and every books fragment's view for that content, and does nothing
        // when nothing is selected.
        if (selectedContent == null) {
            return;
        }
        if (recommendContentsFragment != null) {
            recommendContentsFragment.updateBadge(selectedContent);
        }
        if (booksFragments != null) {
            for (BooksFragment booksFragment : booksFragments.values()) {
                booksFragment.updateView(selectedContent);
            }
        }
    }

    /**
     * Cancels downloads only on a task that has not FINISHED, but always drops the reference so
     * the next startThumbnailsDownload begins with a new task.
     */
    private void cancelThumbnailTask() {
        if (thumbnailTask != null
                && !thumbnailTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            thumbnailTask.cancelDownloads();
        }
        thumbnailTask = null;
    }

    /**
     * 選択されたコンテンツを先頭に並び替える.
     */
    private void sortBooksBySelected() {
        // Moves the selected book to index 0 in the first tab that holds it and stops there, so
        // other tabs keep their order. Books [A,B,C,D] with C selected give index 2, the list
        // [C,A,B,D], and updateContents receives 0 and 3, covering positions 0 to 2, the only ones
        // whose book changed.
        AppLog.info("ContentsListActivity", "sort IN");
        if (selectedContent == null) {
            AppLog.info("ContentsListActivity", "selectedContent == null");
            return;
        }
        if (booksFragments == null) {
            AppLog.info("ContentsListActivity", "booksFragmentMap == null");
            return;
        }

        for (BooksFragment booksFragment : booksFragments.values()) {
            ArrayList<Book> books = booksFragment.getBooks();
            if (books == null) {
                AppLog.info("ContentsListActivity", "books == null");
                continue;
            }
            int selectedBookIndex = findSelectedBookIndex(books);
            if (selectedBookIndex != -1) {
                moveBookToFront(books, selectedBookIndex);

                booksFragment.updateContents(books, 0, selectedBookIndex + 1);
                break;
            }
        }
        AppLog.info("ContentsListActivity", "sort OUT");
    }

    /**
     * プレフィックスを除去したタブ名を提供する.
     *
     * @param text タブ文字列
     * @return プレフィックスを除去した文字列
     */
    private String stripTabPrefix(String text) {
        // Null, empty or blank text becomes "" by StringUtils.isBlank; otherwise everything up to
        // and including the first underscore is dropped, so "3_New_Releases" becomes
        // "New_Releases", and text without an underscore is returned unchanged.
        if (org.apache.commons.lang3.StringUtils.isBlank(text)) {
            text = "";
        } else {
            int index = text.indexOf("_");
            if (index != -1) {
                text = text.substring(index + 1);
            }
        }
        return text;
    }

    /**
     * Adds to the caller's transaction rather than committing. With no rankings the title row and
     * container become GONE and nothing is replaced, so the placeholder from resetScreen stays
     * hidden; otherwise both are shown and a RankingContentsFragment replaces the placeholder
     * without a tag.
     */
    private void addPvRankingFragment(FragmentTransaction transaction) {
        View directory = (View) findViewById(R.id.pv_ranking_title_row);
        View container = (View) findViewById(R.id.pv_ranking_container);

        if (pvRankings == null || pvRankings.isEmpty()) {
            directory.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            directory.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            transaction.replace(R.id.pv_ranking_container,
                    RankingContentsFragment.newInstance2(pvRankings));
        }
    }

    /**
     * インフォメニューのセットアップを行う.
     *
     * @param infoView infoViewのレイアウト
     */

    private void setupHotlist(final View infoView) {

        // The badge view is kept in a field so that updateHotlistVisibility, which onInfosChanged
        // calls again later, can update it; it is refreshed once right away from the current info
        // list.
        hotlistHotTextView = (TextView) infoView.findViewById(R.id.hotlist_hot);
        updateHotlistVisibility();

        new ContentsListItemClickListener(
                this, infoView, getString(R.string.menu_title_info));
    }

    /**
     * バックナンバーリストのダイアログを表示する.
     *
     * @param view 表示
     * @param container バックナンバーリスト
     */
    private void showBookPopup(final View view,
                               final BookBackNumberContainer container) {

        // The popup reuses the drawable already in the tapped cell's image view, and
        // bookImagePopup keeps the latest popup so dismissBookPopup can close it.
        ImageView imageView = (ImageView) view.findViewById(R.id.book_imageView);
        bookImagePopup = new BackNumberPopup(
                ContentsListActivity.this,
                view, container,
                imageView.getDrawable());
        bookImagePopup.show();
    }

    /**
     * 選択されたコンテンツが含まれているなら
     * リストの先頭に移動する.
     *
     * @param books コンテンツリスト
     * @param index 選択されたコンテンツが含まれる位置
     */
    private void moveBookToFront(final ArrayList<Book> books, final int index) {
        // Checks again that the selection is a Book and that the book at index matches it with
        // isSameBook, so a mismatched index leaves the list untouched; otherwise
        // remove-then-insert-at-0 shifts positions 0 through index-1 up by one.
        if (selectedContent == null
                || !(selectedContent instanceof Book)) {
            return;
        }
        Book book = books.get(index);
        if (book.isSameBook((Book) selectedContent)) {
            books.remove(index);
            books.add(0, book);
        }
    }

    private void startThumbnailsDownload(final List<AbstractContent> contents) {
        AppLog.info("ContentsListActivity", "startThumbnailsDownload !!!");
        // The previous task is cancelled first, so this activity holds at most one
        // ThumbnailDownloadTask; it runs on the shared ExecutorHolder.EXECUTOR instead of through
        // execute().
        cancelThumbnailTask();
        thumbnailTask = new ThumbnailDownloadTask(contents, this);
        thumbnailTask.executeOnExecutor(ExecutorHolder.EXECUTOR);
    }

    /**
     * 強制アップデート用ダイアログを表示する.
     *
     * @param updateType 強制種別
     * @param version バージョン情報
     */
    private void showForceApkUpdateDialog(final ForceUpdateType updateType,
                                          final Version version) {
        // NO_NEED is logged as an error and nothing is shown; the one caller,
        // invokeForceFeatureOnStartIfNeeded, already filters this type out.
        if (ForceUpdateType.NO_NEED.equals(updateType)) {
            AppLog.error(TAG, "showForceApkUpdateDialog: NO_NEED...");
            return;
        }

        // 表示処理.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back presses and outside taps cannot close it. FORCE leaves only the update button;
        // OPTION also adds a neutral "later" button whose null listener just lets the dialog
        // dismiss.
        builder.setCancelable(false)
                .setTitle(R.string.force_apk_update_dialog_title)
                .setPositiveButton(
                        R.string.force_apk_update_dialog_button_update,

                        new ContentsListRetryClickListener(this));
        if (ForceUpdateType.FORCE.equals(updateType)) {
            builder.setMessage(getString(
                    R.string.force_apk_update_dialog_message_force,
                    version.toString()));
        }
        if (ForceUpdateType.OPTION.equals(updateType)) {
            builder.setMessage(getString(
                    R.string.force_apk_update_dialog_message_option,
                    version.toString()));
            builder.setNeutralButton(
                    R.string.force_apk_update_dialog_button_later, null);
        }
        apkUpdateDialog = builder.create();
        apkUpdateDialog.setCanceledOnTouchOutside(false);
        apkUpdateDialog.show();
    }

    /**
     * 情報画面を表示する.
     *
     * @param isForceMode 強制フィーチャーかどうか
     */
    void showInfoDialog(final boolean isForceMode) {
        // リスト生成.
        ArrayList<Info> list;
        // A null info list is replaced by an empty one, so the info screen still opens, just
        // without entries.
        if (infoList != null) {
            list = infoList;
        } else {
            list = new ArrayList<Info>();
        }

        // Tablets show an InfoDialogFragment and phones open InfoActivity. In force mode, tablets
        // go on through the dismiss listener, while phones use startActivityForResult with
        // INFO_REQUEST_CODE, which onActivityResult answers by trying the pending deep link.
        if (SpecChecker.isTablet(this)) {
            infoDialog = InfoDialogFragment.newInstance(list);

            if (isForceMode) {
                // 強制フラグがある場合のみはダイアログが閉じるときに処理を進める.
                infoDialog.setOnDismissListener(
                        new ContentsListRefreshCallback(this));
            }
            infoDialog.show(getFragmentManager(), "dialog");
        } else {
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra("key_info_list", list);

            if (isForceMode) {
                // startActivityForResult does not pass through the overridden
                // startActivity(Intent), so startedExternalActivity is not set here;
                // onActivityResult clears it anyway.
                startActivityForResult(intent, INFO_REQUEST_CODE);
            } else {
                startActivity(intent);
            }
        }

    }

    /**
     * A null array is ignored and ids with no view in the current layout are skipped, so partial
     * layouts do not throw.
     */
    private void setViewsVisibility(final int[] viewIds, final int visibility) {
        if (viewIds == null) {
            return;
        }
        for (int id : viewIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }


    /**
     * アクションメニュのセットアップを行う.
     *
     * @param logoBitmap ロゴ画像
     */
    void setupActionBar(final Bitmap logoBitmap) {
        // Runs only on tablets; phones wire the same three action-bar items in showSavedAppTitle,
        // so each device class sets up its menus on exactly one of the two paths.
        if (SpecChecker.isTablet(this)) {
            AppUtils.setupActionBarLogo(getActionBar(), logoBitmap);

            // 設定メニュ.
            View settingsItem = getActionBar().getCustomView().findViewById(
                    R.id.action_bar_settings);
            settingsItem.setVisibility(View.VISIBLE);
            setupSettingsMenu(settingsItem);

            // Infoメニュ.
            View infoItem = getActionBar().getCustomView().findViewById(
                    R.id.action_bar_info);
            infoItem.setVisibility(View.VISIBLE);
            setupHotlist(infoItem);

            // 検索メニュ.
            View searchItem = getActionBar().getCustomView().findViewById(
                    R.id.action_bar_search);
            searchItem.setVisibility(View.VISIBLE);
            setupSearchMenu(searchItem);
        }
    }

    /**
     * 設定メニューのセットアップを行う.
     *
     * @param menuView 表示するViewオブジェクト
     */
    private void setupSettingsMenu(final View menuView) {
        new ContentsListFirstActionListener(
                this, menuView, getString(R.string.menu_title_setting));
    }

    /**
     * 検索メニューのセットアップを行う.
     *
     * @param menuView 表示するViewオブジェクト
     */
    private void setupSearchMenu(final View menuView) {
        new ContentsListSecondActionListener(
                this, menuView, getString(R.string.menu_title_search));
    }

    /**
     * 新旧リストを比較し、差分があるかどうか調べる.
     * <p/>
     *
     * @param newContentList 新リスト
     * @return 差分が無ければ<code>false</code>
     */
    private boolean hasContentsChanged(final ArrayList<AbstractContent> newContentList) {

        // A null list on either side counts as no change. Different sizes count as a change;
        // otherwise items are compared pairwise in order with isSameContent, so [A,B] against
        // [A,C] is true at index 1 and [A,B] against [B,A] is true because order matters.
        if (this.contentList == null || newContentList == null) {
            return false;
        }
        if (this.contentList.size() != newContentList.size()) {
            return true;
        }
        for (int i = 0; i < this.contentList.size(); i++) {
            if (!this.contentList.get(i).isSameContent(newContentList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 選択済みコンテンツが登録されているかどうかを調べる.
     * 見つかった場合はその位置を返す.
     *
     * @param books コンテンツリスト
     * @return 登録されている場合は位置、無い場合は-1
     */
    private int findSelectedBookIndex(final ArrayList<Book> books) {
        // Linear scan counting items until the first isSameBook match; returns -1 when nothing is
        // selected, the selection is not a Book, or no book matches. A selection matching the
        // third book returns 2.
        if (selectedContent == null) {
            return -1;
        }
        int index = 0;
        if (selectedContent instanceof Book) {
            boolean exists = false;
            for (Book book : books) {
                if (book.isSameBook((Book) selectedContent)) {
                    exists = true;
                    break;
                }
                index++;
            }
            if (!exists) {
                return -1;
            }

        } else {
            return -1;
        }
        return index;
    }

    /**
     * 強制記事が存在するかどうか.
     *
     * @return 強制記事が存在する場合<code>true</code>
     */
    private boolean hasForceInfo() {
        // Any index other than -1 from AppUtils.findFirstValidIndex counts as a forced article
        // waiting to be shown.
        return AppUtils.findFirstValidIndex(infoList) != -1;
    }

    /**
     * 強制記事を表示する.
     */
    private void showForceInfoDialog() {
        // 表示処理.
        forceInfoDialog = new AlertDialog.Builder(this).setCancelable(false)
                .setMessage(R.string.force_info_dialog_message)
                .setPositiveButton(R.string.ok,
                        new ContentsListReloadClickListener(this)).create();
        // Not cancelable and closed to outside taps, so the OK button's
        // ContentsListReloadClickListener is the only way forward.
        forceInfoDialog.setCanceledOnTouchOutside(false);
        forceInfoDialog.show();

    }

    /**
     * アプリ起動時に強制フィーチャーが発生しているかどうか.
     */
    final void invokeForceFeatureOnStartIfNeeded() {
        // Does nothing until forceFeatureController.isReadyToFinish() is true. While paused it
        // only marks pending, and onResume calls back here when isPending() reports it; stop()
        // runs before the decision, and resetScreen calls start() again.
        if (!forceFeatureController.isReadyToFinish()) {
            return;
        }
        if (paused) {
            forceFeatureController.markPending();
            return;
        }
        AppLog.info(TAG, "invokeForceFeatureOnStaringIfNeed() start decision.");


        forceFeatureController.stop();
        // Compares the installed version from this context with apkUpdateInfo, which
        // onModelChanged(Version) stores.
        ForceUpdateType updateType = Version.decideForceUpdate(Version.fromContext(this), apkUpdateInfo);

        // The first matching branch wins and later prompts are not tried this time: with a forced
        // article present, the deep link, profile and review prompts are all skipped.
        // startDeepLinkContentIfNeeded is also reached from onActivityResult.
        if (!ForceUpdateType.NO_NEED.equals(updateType)) {
            AppLog.info(TAG, "apk update!");
            showForceApkUpdateDialog(updateType, apkUpdateInfo);
        } else if (hasForceInfo()) {
            showForceInfoDialog();
        } else if (startDeepLinkContentIfNeeded()) {
            // deepLinkContent表示
        } else if (showRegistProfileDialogIfNeeded()) {
            // プロフィール登録
        } else if (showReviewLeadingDialogIfNeeded()) {
            // app storeでのレビューを促す
        }
    }

    /**
     * Returns false when no profile prompt configuration is stored or a profile is already saved;
     * otherwise profile.shouldShow decides from the stored later flag, denied flag and page-view
     * count.
     */
    private boolean showRegistProfileDialogIfNeeded() {

        LeadingDialogStore store = new LeadingDialogStore(this);

        Profile profile = store.load();
        if (profile == null) {
            AppLog.info(TAG, "showRegistProfileDialogIfNeed: profile == null");
            return false;
        }

        ProfileStore profileStore = new ProfileStore(this);
        if (profileStore.isProfileSaved()) {
            return false;
        }

        if (profile.shouldShow(store.isLater(), store.isDenied(), store.getPvCount())) {
            registProfileDialog = new RegistProfileLeadingDialogFragment();
            registProfileDialog.show(getFragmentManager(), "registProfileLeadingDialogFragment");
            return true;
        }
        return false;

    }

    /**
     * DeepLink用コンテンツ表示をする.
     *
     * @return コンテンツ起動ができた場合は<code>true</code>
     */
    final boolean startDeepLinkContentIfNeeded() {
        // Returns true as soon as a code is present, whether or not the content is found, because
        // startDeepLinkContent then shows an error dialog; either way the code is consumed.
        if (!hasDeepLinkContent()) {
            return false;
        }

        startDeepLinkContent();
        return true;

    }

    private boolean hasDeepLinkContent() {
        return !TextUtils.isEmpty(deepLinkContentCode);
    }

    /**
     * DeepLink用コンテンツ表示をする.
     */
    private void startDeepLinkContent() {

        // Matches the code exactly against each content id in contentList; the match is copied
        // into a new Book whose bind is set to the page number, e.g. code "A1" with page 12 opens
        // a Book with setBind(12), and is stored as selectedContent.
        boolean found = false;
        for (AbstractContent content : contentList) {
            if (content.getContentId().equals(deepLinkContentCode)) {
                Book book = new Book();
                book.copyFrom(content);
                book.setBind(deepLinkPageNum);
                BusinessLogic.onContentsTap(this, book);
                selectedContent = book;
                found = true;
                break;
            }
        }

        // With no match, including an empty contentList before any catalog is rendered, a
        // non-cancelable error dialog is shown instead.
        if (!found) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.error_id_fail_content_start)
                    .setMessage(R.string.failed_content_start)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DismissDialogClickListener(this))
                    .create();
            dialog.show();
        }

        // Cleared on both outcomes so a link is handled only once.
        deepLinkContentCode = null;
        deepLinkPageNum = 0;

    }


    private boolean showReviewLeadingDialogIfNeeded() {

        // Returns review.shouldShow over the stored reviewed, later and denied flags and the two
        // timestamps; the first launch time is saved once in onCreate.
        ReviewDialogStorage reviewDialogStorage = new ReviewDialogStorage(this);

        Review review = reviewDialogStorage.load();
        if (review == null) {
            AppLog.info(TAG, "showReviewLeadingDialogIfNeed: review == null");
            return false;
        }

        boolean reviewed = reviewDialogStorage.isReviewed();
        boolean laterSelected = reviewDialogStorage.isLaterSelected();
        boolean denied = reviewDialogStorage.isDenied();
        long firstLaunchTime = reviewDialogStorage.getFirstLaunchTime();
        long laterSelectedTime = reviewDialogStorage.getLaterSelectedTime();

        boolean shouldShow = review.shouldShow(reviewed, laterSelected, denied, firstLaunchTime, laterSelectedTime);

        if (shouldShow) {

            reviewLeadingDialog = new ReviewLeadingDialogFragment();
            reviewLeadingDialog.show(getFragmentManager(), "reviewLeadingDialog");
        }

        return shouldShow;
    }

    /**
     * タイトル表示をセットアップする.
     */
    private void fetchTitleIfNeeded() {
        // Tablets start CompanyIconLoadTask, while phones read the saved title at once; onResume
        // calls this again when needsReload was set during a pause.
        if (SpecChecker.isTablet(this)) {
            new CompanyIconLoadTask(this).execute();
        } else {
            showSavedAppTitle();
        }

    }

    /**
     * 保存済みの本棚アプリタイトルを表示する.
     */
    private void showSavedAppTitle() {
        // Phones only; the title comes from SharedPreferences named after the package, key
        // "app_title_name", defaulting to "". Each call, including the one from rebuildFragments,
        // sets up the three menu items again.
        if (!SpecChecker.isTablet(this)) {
            String preferenceName = this.getPackageName();
            SharedPreferences prefs = this.getSharedPreferences(
                    preferenceName, MODE_PRIVATE);
            String title = prefs.getString("app_title_name", "");
            AppUtils.setupActionBarTitle(getActionBar(), title);

            // 設定メニュ.
            View settingsItem = getActionBar().getCustomView().findViewById(
                    R.id.action_bar_settings);
            settingsItem.setVisibility(View.VISIBLE);
            setupSettingsMenu(settingsItem);

            // Infoメニュ.
            View infoItem = getActionBar().getCustomView().findViewById(
                    R.id.action_bar_info);
            infoItem.setVisibility(View.VISIBLE);
            setupHotlist(infoItem);

            // 検索メニュ.
            View searchItem = getActionBar().getCustomView().findViewById(
                    R.id.action_bar_search);
            searchItem.setVisibility(View.VISIBLE);
            setupSearchMenu(searchItem);
        }
    }

    /**
     * コンテンツリストが再度表示できるようにする.
     */
    private void resetScreen() {

        // Hides the scroll view and dismisses every tracked dialog, nulling each reference so a
        // dialog from the previous load cannot outlive the reset.
        View scrollView = findViewById(R.id.scrollView1);
        scrollView.setVisibility(View.GONE);

        if (infoDialog != null) {
            infoDialog.dismiss();
            infoDialog = null;
        }

        if (currentDialogFragment != null) {
            currentDialogFragment.dismiss();
            setCurrentDialogFragment(null);
        }
        if (apkUpdateDialog != null) {
            apkUpdateDialog.dismiss();
            apkUpdateDialog = null;
        }
        if (forceInfoDialog != null) {
            forceInfoDialog.dismiss();
            forceInfoDialog = null;
        }
        if (reviewLeadingDialog != null) {
            reviewLeadingDialog.dismiss();
            reviewLeadingDialog = null;
        }

        // Resetting this makes the next catalog in onModelChanged rebuild the fragments even when
        // its contents equal the previous list.
        contentsLoaded = false;

        // タイトル設定.
        super.getActionBar().setTitle("");
        fetchTitleIfNeeded();
        AppUtils.init(super.getResources());

        // Pause and return flags are cleared because the reset replaces whatever work they had
        // deferred.
        paused = false;
        startedExternalActivity = false;
        needsReload = false;


        // コンテンツ表示.
        ArrayList<Topic> newsList = new ArrayList<Topic>();
        ArrayList<AbstractContent> emptyList = new ArrayList<AbstractContent>();
        ArrayList<AbstractContent> gameEmptyList = new ArrayList<AbstractContent>();
        // The timer stops here; rebuildFragments restarts it once real content is shown.
        stopRefreshTimer();
        topicsFragment = TopicsFragment.newInstance(newsList);
        recommendContentsFragment = RecommendContentsFragment
                .newInstance(emptyList);

        // A new, empty map replaces the old one; it is sized for the seven slots and filled only
        // when a catalog arrives.
        booksFragments = new HashMap<>(BOOK_TAB_NAME_VIEW_IDS.length);
        gameAndAppsFragment = GameAndAppsFragment.newInstance(gameEmptyList);

        FragmentTransaction transaction = super.getFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.topics_container, topicsFragment,
                TOPICS_FRAGMENT_TAG)
                .replace(R.id.recommend_container,
                        recommendContentsFragment,
                        RECOMMEND_CONTENTS_FRAGMENT_TAG)
                .replace(R.id.game_and_apps_container, gameAndAppsFragment,
                        GAME_AND_APPS_FRAGMENT_TAG);
        // Every book container and the PV ranking container get empty BooksFragments, so no
        // fragment from the previous load stays on screen while the new list loads.
        for (int i = 0;
             i < BOOK_CONTAINER_VIEW_IDS.length; i++) {
            transaction.replace(BOOK_CONTAINER_VIEW_IDS[i],
                    BooksFragment.newInstance(new ArrayList<Book>()), BOOKS_FRAGMENT_TAG + i);
        }
        transaction.replace(R.id.pv_ranking_container, BooksFragment
                .newInstance(new ArrayList<Book>()));
        transaction.commit();

        // 最新バージョン情報
        apkUpdateInfo = null;

        // The controller is started and isResetting set before openContentsList runs; while
        // isResetting is true, onItemClick ignores taps.
        forceFeatureController.start();

        isResetting = true;

        // スタートアップ状態.
        startupState = BusinessLogic.openContentsList(this, isFirstLoad);

        isFirstLoad = false;
    }

    /**
     * ハットマーク表示の可否を更新する.
     */
    private void updateHotlistVisibility() {
        // runOnUiThread runs ContentsListBadgeUpdater at once on the UI thread and posts it from
        // other threads; without a badge view nothing happens.
        if (hotlistHotTextView != null) {

            runOnUiThread(new ContentsListBadgeUpdater(this));
        }
    }

    /**
     * 未読の情報数を数える.
     *
     * @return 未読の情報数
     */
    final int countUnreadInfo() {
        // Counts infos whose isNewInfo is true, and a null list gives 0; five infos with two new
        // ones return 2.
        int count = 0;
        if (infoList != null) {
            for (Info info : infoList) {
                count = info.isNewInfo() ? count + 1 : count;
            }
        }
        return count;
    }

    /**
     * onCreate calls this before resetScreen, so callbacks caused by openContentsList already
     * reach this activity.
     */
    private void registerListeners() {
        ModelChangeNotifier.getInstance().addListener(this);
        InfoListManager.getInstance().addObserver(this);
        CompanyLogoCache.getInstance().addListener(this);
        ChangeListenerHub.getInstance().addListener(this);
        PvRankingManager.getInstance().addListener(this);
        ReviewsRankingManager.getInstance().addListener(this);
    }

    private void unregisterListeners() {
        ModelChangeNotifier.getInstance().removeListener(this);
        InfoListManager.getInstance().removeObserver(this);
        CompanyLogoCache.getInstance().removeListener(this);
        ChangeListenerHub.getInstance().removeListener(this);
        PvRankingManager.getInstance().removeListener(this);
        ReviewsRankingManager.getInstance().removeListener(this);
    }


    @Override
    public void onRefresh2() {
        // The work is handed to the UI thread because the notifying manager may call from another
        // thread.
        runOnUiThread(new ContentsListUpdateRunnable(this));
    }


    /**
     * resetScreen dismisses whatever fragment was registered here and then passes null.
     */
    public void setCurrentDialogFragment(DialogFragment dialogFragment) {
        this.currentDialogFragment = dialogFragment;
    }

    @Override
    public void onLogoReady(Bitmap logoBitmap) {
        AppLog.info(TAG, "onCompleteCompanyLogoDownload");
        // The bitmap is forwarded to ContentsListBitmapRunnable on the UI thread.
        runOnUiThread(new ContentsListBitmapRunnable(this, logoBitmap));
    }



    @Override
    public void onItemClick(View view, final AbstractContent abstractContent) {
        // Taps are ignored while isResetting. Rurubu corners and back-number containers are
        // handled here and do not change selectedContent; any other content becomes the selection,
        // which onTermsAgreed re-opens later.
        if (isResetting) {
            return;
        }

        if (abstractContent instanceof RurubuCorner) {
            // ルルブコーナーを開く.
            openRurubuCorner();
            return;
        }
        if (abstractContent instanceof BookBackNumberContainer) {
            // バックナンバー一覧を表示する.
            showBookPopup(view, (BookBackNumberContainer) abstractContent);
            return;
        }

        selectedContent = abstractContent;
        BusinessLogic.onContentsTap(this, selectedContent);
    }

    @Override
    public void onInfosChanged(ArrayList<Info> infos) {
        AppLog.info(TAG, "infoList.size() = " + infos.size());

        // Keeps the delivered list itself rather than a copy, then refreshes the unread badge.
        infoList = infos;
        updateHotlistVisibility();
    }

    @Override
    public void onAgreeSelected(AbstractContent content) {
        // Opens the content handed in by the callback, not selectedContent.
        BusinessLogic.onContentsTap(this, content);
    }

    @Override
    public void onPublish(ReviewCategory reviewCategory, ArrayList<ReviewsRankingContent> list) {
        // Recreates the map if it is null. A null category or an empty list is ignored, so that
        // category keeps its older entry until onInitReviewsRanking clears the map; a later
        // publish for the same category replaces the entry.
        if (null == this.reviewsRankingMap) {
            this.reviewsRankingMap = new HashMap<>();
        }
        if (reviewCategory == null || list == null || list.isEmpty()) {
            return;
        }

        this.reviewsRankingMap.put(reviewCategory, list);
    }


    @Override
    public void onModelChanged(Version version) {

        // Stores the version before posting ContentsListRefreshRunnable to the UI thread, so the
        // runnable sees the new value.
        apkUpdateInfo = version;

        runOnUiThread(new ContentsListRefreshRunnable(this));
    }

    @Override
    public void onModelChanged(ContentCatalog catalog) {
        boolean catalogIncomplete = false;
        AppLog.info(TAG, "update");

        // The three singleton caches are cleared on every catalog delivery, including the fallback
        // case below.
        IntKeyedCache.getInstance().clear();
        ContentRegistry.getInstance().clear();
        ThumbnailDownloadManager.getInstance().clear();

        // A null catalog reuses the last rendered one, flagged incomplete: it still drives
        // thumbnails and a first render after a reset, but cannot trigger a rebuild by comparing
        // equal to itself.
        if (catalog == null && lastContentsBundle != null) {
            catalog = lastContentsBundle;
            catalogIncomplete = true;
        }

        // A catalog with no contents skips rendering, but the force-feature steps after this block
        // still run.
        if (catalog != null && catalog.getAllContents() != null
                && !catalog.getAllContents().isEmpty()) {

            startThumbnailsDownload(catalog.getAllContents());

            // Rebuilds when a fresh catalog differs from contentList, or when nothing has been
            // rendered since the last reset; after resetScreen the first catalog always rebuilds,
            // while a later identical one only restarts thumbnails.
            if ((!catalogIncomplete
                    && hasContentsChanged(catalog.getAllContents()))
                    || !contentsLoaded) {
                stopRefreshTimer();
                contentsLoaded = true;
                topicsFragment =
                        TopicsFragment.newInstance(catalog.getTopics());
                recommendContentsFragment = RecommendContentsFragment
                        .newInstance(catalog.getContents());
                // The map is cleared and refilled so tabs missing from the new catalog disappear.
                booksFragments.clear();
                for (Map.Entry<String, ArrayList<Book>> entry : catalog
                        .getBooksByTab().entrySet()) {
                    booksFragments.put(entry.getKey(),
                            BooksFragment.newInstance(entry.getValue()));
                }
                gameAndAppsFragment =
                        GameAndAppsFragment.newInstance(catalog.getCornerContents());

                // While paused the rebuild is deferred through needsRebuild, and onResume performs
                // it.
                if (!paused) {
                    rebuildFragments();
                    needsRebuild = false;
                } else {
                    needsRebuild = true;
                }
                // リストの再構築.
                contentList = catalog.getAllContents();
                gameList = catalog.getGames();
                rurubuList = catalog.getBooks();
                topicList = catalog.getPinnedTopics();
                AppLog.info(TAG, "rurubus.size() = " + rurubuList.size());
                lastContentsBundle = catalog;
            }
        }
        // Runs whether or not anything was rendered, so the start-up prompt decision follows every
        // catalog delivery.
        forceFeatureController.markRendered();

        // 強制アップデート確認.
        invokeForceFeatureOnStartIfNeeded();
        runOnUiThread(new ContentsListCheckRunnable(this));

    }

    @Override
    public void onRefresh() {
        AppLog.info(TAG, "notifyLostTriggerGetNewVersion");
        // ContentsListDelayedRunnable is handed to the UI thread.
        runOnUiThread(new ContentsListDelayedRunnable(this));
    }

    @Override
    public void onRankingUpdated(ArrayList<PvRankingContent> rankings) {
        // Only stored; the rankings appear at the next rebuildFragments through
        // addPvRankingFragment and updateRankingIcon.
        pvRankings = rankings;
    }

    @Override
    public void onInitReviewsRanking() {
        if (null == reviewsRankingMap) {
            reviewsRankingMap = new HashMap<>();
        }

        // Empties the map so onPublish can fill each category afresh.
        reviewsRankingMap.clear();
    }

    public void openMarketPage() {
        Intent marketIntent;
        // Opens this app's store details page through an ACTION_VIEW intent with a market: URI; it
        // goes through the overridden startActivity, so returning sets up a reset.
        marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri
                .parse("market://details?id=jp.co.telvezo.unlimitedcontents"));
        startActivity(marketIntent);
    }

    @Override
    public void onTermsAgreed() {
        // Re-opens the content selected before the terms prompt appeared.
        BusinessLogic.onContentsTap(this, selectedContent);
    }

    /**
     * 選択項目トピックリスト提供.
     *
     * @return topicList トピックリスト
     */
    @Override
    public ArrayList<Topic> getTopics() {
        // Returns the field itself, so callers share the same list object.
        return topicList;
    }

    public ArrayList<Game> getGameList() {
        return gameList;
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first because onActivityResult runs before onResume, so a return from
        // InfoActivity does not reset the screen.
        startedExternalActivity = false;

        // INFO_REQUEST_CODE tries the pending deep link; otherwise data is launched as an activity
        // only when both request and result codes are 0 and data is not null, and that launch sets
        // startedExternalActivity again.
        if (requestCode == INFO_REQUEST_CODE) {
            startDeepLinkContentIfNeeded();
        } else if (requestCode == 0
                && requestCode == resultCode
                && data != null) {
            startActivity(data);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // An open back-number popup is closed when the configuration changes.
        dismissBookPopup();

    }

    /**
     * {@inheritDoc}.
     * <ul><li>端末スペック確認</li>
     * <li>レイアウトセット</li>
     * <li>本棚起動scheme処理</li></ul>
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The spec check comes first: on failure onCreate returns before registering listeners,
        // creating forceFeatureController or calling resetScreen, which is why onResume returns
        // early when specUnavailable is set.
        specUnavailable = false;

        if (!SpecChecker.isAvailableSpec(this)) {
            AppLog.info(TAG, "non availableSpec");
            showSpecErrorDialog();
            specUnavailable = true;
            return;

        }


        ReviewDialogStorage sotrage = new ReviewDialogStorage(this);
        // Stored only if absent, so it keeps the first launch time that
        // showReviewLeadingDialogIfNeeded later reads.
        sotrage.saveFirstLaunchTimeIfAbsent();


        IntKeyedCache.getInstance().clear();
        ContentRegistry.getInstance().clear();
        ThumbnailDownloadManager.getInstance().clear();
        // FavoriteManager is given the main looper's thread.
        FavoriteManager.getInstance().setMainThread(getMainLooper().getThread());
        AppLog.info(TAG, "onCreate IN");

        // Listeners are registered before setContentView and resetScreen so that no callback from
        // the first load is missed.
        registerListeners();

        setContentView(R.layout.contents_list);

        // ルルブバナー
        ImageView rurubuTabView = (ImageView) this.findViewById(R.id.icon_rurubu_image_view);
        if (rurubuTabView != null) {
            // Each banner is wired only if its view exists in the current layout.
            rurubuTabView.setOnClickListener(new ContentsListClickListener(this));
        }

        // お気に入りバナー
        ImageView favoriteImageView = (ImageView) this.findViewById(R.id.icon_favorite_image_view);
        if (favoriteImageView != null) {
            favoriteImageView.setOnClickListener(new ContentsListRefreshClickListener(this));
        }

        // ランキングボタン
        ImageView rankingImageView = (ImageView) this.findViewById(R.id.icon_ranking_image_view);
        if (rankingImageView != null) {
            rankingImageView.setOnClickListener(new ContentsListToggleClickListener(this));
        }
        View rankingButton = findViewById(R.id.pv_ranking_more_button);
        if (rankingButton != null) {
            rankingButton.setOnClickListener(new ContentsListToggleClickListener2(this));
        }

        // ポートレート固定.
        if (!SpecChecker.isTablet(this)) {
            // Non-tablets are locked to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // SQLCIPHER - DO NOT REMOVE.
        SQLiteDatabase.loadLibs(this);

        // 強制アップデート
        forceFeatureController = new UpdateState();

        // コンテンツリスト初期化.
        resetScreen();

        com.facebook.FacebookSdk.sdkInitialize(this.getApplicationContext());


        // Set up Twitter.
        /** Consumer Key. */
        String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
        /** Consumer Secret. */
        String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

        final TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_CONSUMER_KEY, TWITTER_CONSUMER_SECRET);
        Fabric.with(this, new com.twitter.sdk.android.Twitter(authConfig));

        // Only VIEW intents whose path lowercases to "/params" are read; a query such as
        // content_code=A1&page_num=12 stores code "A1" and page 12, and the link opens later,
        // after a catalog is rendered and the prompt chain reaches it.
        Intent intent = getIntent();
        String action = intent.getAction();

        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();

            if (uri != null && uri.getPath().toLowerCase().equals(DEEP_LINK_PATH)) {
                String contentCode = uri.getQueryParameter("content_code");
                String pageNum = uri.getQueryParameter("page_num");
                AppLog.info(TAG, String.format("content_code : %s, page_num : %s", contentCode, pageNum));
                deepLinkContentCode = contentCode;
                try {
                    // A missing or non-numeric page_num throws NumberFormatException, which is
                    // logged, and the page keeps its current value, 0 on a new activity.
                    deepLinkPageNum = Integer.parseInt(pageNum);
                } catch (NumberFormatException e) {
                    AppLog.warn(TAG, e.getMessage());
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        AppLog.info(TAG, "onDestroy");

        // Cancels thumbnail downloads, removes every listener and clears the shared singletons, so
        // nothing keeps delivering to this activity after it is destroyed.
        cancelThumbnailTask();
        unregisterListeners();
        CompanyLogoCache.getInstance().clearAll();
        FavoriteManager.getInstance().reset();
        ChangeListenerHub.getInstance().clearListeners();
        PvRankingManager.getInstance().clearListeners();
        super.onDestroy();
        stopRefreshTimer();

        if (reviewsRankingMap != null) {
            reviewsRankingMap.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        AppLog.info(TAG, "onPause");
        super.onPause();
        dismissBookPopup();
        // Sets paused so catalog rebuilds and start-up prompts are deferred, and stops the timer
        // so it does not tick while the screen is hidden.
        paused = true;
        stopRefreshTimer();
    }

    @Override
    protected void onResume() {
        AppLog.info(TAG, "onResume");
        super.onResume();

        // 動作環境外の端末では初期化されていないため何もしない.
        if (specUnavailable) {
            return;
        }

        paused = false;
        // Deferred work replays in order: a fragment rebuild, then the title reload, then a
        // pending start-up prompt, each flag cleared afterwards.
        if (needsRebuild) {
            rebuildFragments();
        }
        needsRebuild = false;
        if (needsReload) {
            fetchTitleIfNeeded();
        }
        needsReload = false;

        if (forceFeatureController.isPending()) {
            invokeForceFeatureOnStartIfNeeded();
        }
        forceFeatureController.clearPending();

        // The last selected book moves to the front of its tab and its badges refresh, then the
        // timer restarts.
        sortBooksBySelected();
        refreshSelectedContent();
        startRefreshTimer();

        // 他画面から戻り、読み込み中でなければリセット.
        if (startedExternalActivity && !startupState.isLoading()) {
            resetScreen();
        }
        startedExternalActivity = false;


    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch through this override, from the menus, ranking, market page or forwarded
        // result data, marks the screen for a reset when the user returns.
        super.startActivity(intent);
        AppLog.info(TAG, "startActivity");
        startedExternalActivity = true;
    }

    private void startRefreshTimer() {
        // Does nothing while a task exists, so repeated calls never stack timers. The Handler is
        // created on the calling thread and passed to ScrollTimerTask, while the Timer runs on its
        // own thread; a populated topics list is scrolled back to the top.
        if (refreshTask == null) {
            refreshTimer = new Timer();
            refreshTask = new ScrollTimerTask(this, new Handler());
            refreshTimer.schedule(refreshTask, REFRESH_INTERVAL_MS,
                    REFRESH_INTERVAL_MS);

            // 最初にトップに戻す.
            if (topicsFragment != null) {
                RecyclerView listView = topicsFragment.getRecyclerView();
                if (listView != null && listView.getAdapter() != null
                        && listView.getAdapter().getItemCount() > 0) {
                    listView.smoothScrollToPosition(0);
                }
            }
        }
    }

    private void stopRefreshTimer() {
        // Cancels and nulls both the Timer and the task; a cancelled Timer cannot be scheduled
        // again, which is why startRefreshTimer creates a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * 設定画面表示.
     */
    final void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        // Topics are passed as a parcelable list under the same key the other screens use.
        intent.putParcelableArrayListExtra(
                "KEY_SHOW_ON_SETTING_LIST", topicList);
        startActivity(intent);
    }

    /**
     * 検索画面表示.
     */
    final void openSearch() {
        // Passes the full content list and pinned topics to the search screen; returning from it
        // resets the screen like any other screen opened this way.
        startActivity(
                SearchActivity.createIntent(this, contentList, topicList));
    }

}
