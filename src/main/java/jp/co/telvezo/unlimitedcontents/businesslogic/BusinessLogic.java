/*
 * Coordinates contents list loading, ranking refresh, subscription checks and the upload of
 * locally recorded usage data, all through static methods. Loading goes fetchContentsList, then a
 * favorites lookup, then updateRankings, and a boolean flag in the package-named SharedPreferences
 * decides whether local data is wiped and the server list fetched in full. Network work runs
 * through RetryConnection subclasses with executeSafely, and a null result is always handled as a
 * failure. Each sender checks the user login itself, and sequenceUpdateProcess starts several
 * unjoined sync threads before it loads the list on the caller's thread.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.ContentsListActivity;
import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.PvRankingManager;
import jp.co.telvezo.unlimitedcontents.ReviewsRankingManager;
import jp.co.telvezo.unlimitedcontents.api.ApiResult;
import jp.co.telvezo.unlimitedcontents.api.LicenseDateResult2;
import jp.co.telvezo.unlimitedcontents.api.RecorderResponse;
import jp.co.telvezo.unlimitedcontents.database.BookReadPageDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentAbilityFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentListItemFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentSummaryFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.HistoryDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.NoUserLoginException;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.error.InternalException;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookReadPage;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.DateHolder;
import jp.co.telvezo.unlimitedcontents.model.Favorite;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.LaunchTime;
import jp.co.telvezo.unlimitedcontents.model.ReviewCategory;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.model.ranking.PvRankingContent;
import jp.co.telvezo.unlimitedcontents.model.ranking.ReviewsRankingContent;

/**
 * ビジネスロジックの最上位
 */
public class BusinessLogic {
    private static final String logTag = "BusinessLogic";
    static final String firstLaunchKey = "KEY_FIRST_LAUNCH";
    /**
     * Key of the boolean flag that records whether a non-empty server contents list has been saved
     * since the last reset.
     */
    private static final String forceContentsListKey = "KEY_GETTED_FORCE_CONTENTS_LIST";

    /**
     * Used by the ranking, category, certification and read-record tasks; sendSettings,
     * sendBookmarkList and sendHistoryList pass the literals 3 and 3000L instead.
     */
    private static final int timeoutMs = 3000;
    private static final int retryCount = 3;
    /**
     * Maximum number of items in one upload in sendBookmarkList and sendHistoryList.
     */
    private static final int batchSize = 500;

    /**
     * Private constructor, because every member is static.
     */
    private BusinessLogic() {
    }

    // コンテンツリストのバージョン情報を返す
    public static long getContentsListVersion(Context context) {
        return ContentsListHelper.getContentsListVersion(context);
    }


    // コンテンツリストを取得する
    public static ContentsListLauncher openContentsList(
            final ContentsListActivity activity, final boolean isFreshLaunch) {
        ContentsListLauncher launcher = new ContentsListLauncher();
        return launcher.startLoading(activity, isFreshLaunch);
    }

    // コンテンツリストを更新する
    public static ContentCatalog refreshContentsList(
            final Context context) {
        // Clearing the flag first makes fetchContentsList wipe local data and skip the
        // local-versus-server version comparison, so a qualifying logged-in user with a dated
        // server version always gets a fresh server fetch.
        setForceContentsListFetched(context, false);
        return loadContentsList(context);
    }

    // コンテンツリストの取得
    static ContentCatalog loadContentsList(Context context) {
        // Can throw InternalException from fetchContentsList when the server returns a null
        // catalog or a null content list.
        ContentCatalog serverList = fetchContentsList(context);
        ArrayList<Favorite> statusList = ContentAbilityFacade.getInstance().queryContentDetails(serverList.getAllContents());
        // FavoriteManager gets statuses for all contents of the catalog, whether it came from
        // local storage or the server, while the ranking update that follows receives only
        // getOtherBooks.
        FavoriteManager.getInstance().setFavorites(statusList);
        // ランキングの更新
        updateRankings(context, serverList.getOtherBooks());
        return serverList;
    }

    // サーバのコンテンツ情報のバージョン
    public static DateHolder fetchServerContentsListInfo(Context context) {
        // Returns null when ContentsListHelper throws ContentsListException, and fetchContentsList
        // treats that like a version without a date: it falls back to the local list.
        DateHolder listVersion = null;
        try {
            listVersion = ContentsListHelper.fetchContentsListVersion(context);
        } catch (ContentsListException e) {
        }
        return listVersion;
    }

    // コンテンツリストを取得する
    private static ContentCatalog fetchContentsList(Context context) {
        ContentCatalog contentsList;
        // Without a logged-in user only the locally stored list is used, and no threads or network
        // calls start.
        if (fetchUserLogin() == null) {
            contentsList = ContentsListHelper.loadContentsList(context);
        } else {
            // Started and never joined, so it runs alongside the rest of this method.
            Thread firstLaunchThread = new Thread(new NotifyUserRunnable(context));
            firstLaunchThread.start();

            boolean forceFetched = isForceContentsListFetched(context);
            // On the first fetch after a reset, local databases, thumbnails, book files and game
            // files are wiped, and deleteAllLocalData blocks until all four of its threads finish.
            if (!forceFetched) {
                deleteAllLocalData(context);
            }

            // 1.5 サーバにあるコンテンツリスト情報を取得
            DateHolder listVersion = fetchServerContentsListInfo(context);
            // A missing server version, or one with no date, keeps the local list and leaves the
            // flag and the saved version unchanged.
            if (listVersion == null) {
                contentsList = ContentsListHelper.loadContentsList(context);
            } else if (listVersion.getDate() == null) {
                contentsList = ContentsListHelper.loadContentsList(context);
            } else {

                // コンテンツリストバージョンをサーバと比較
                if (forceFetched) {
                    // ローカルのコンテンツリストバージョン
                    long version = getContentsListVersion(context);
                    AppLog.info(logTag, "localContentsListVersion: " + version);
                    AppLog.info(logTag, "ServerVersion: " + listVersion.getDate().getTime());
                    // The comparison runs only when the flag is set: local 5000 against server
                    // 4000 returns the local list at once, while local 4000 against server 5000
                    // goes on to fetch from the server.
                    if (version >= listVersion.getDate().getTime()) {
                        // ローカルの方が新しい
                        return ContentsListHelper.loadContentsList(context);
                    }
                }

                // The login is read again here; a blank GUID blocks the server fetch unless the
                // company code is exactly android-default.
                if (fetchUserLogin() == null) {
                    contentsList = ContentsListHelper.loadContentsList(context);
                } else if (org.apache.commons.lang3.StringUtils.isBlank(fetchUserLogin().getGuid())
                        && !"android-default".equals(fetchUserLogin().getCompanyCode())) {
                    contentsList = ContentsListHelper.loadContentsList(context);
                } else {
                    // 2. コンテンツリストを取得する
                    contentsList = ContentsListHelper.refreshContentsList(context);

                    // 2.5 コンテンツリストをチェック
                    if (contentsList == null) {
                        // A null catalog or a null content list throws with code [002], and
                        // neither the version nor the flag is saved.
                        throw new InternalException("[002]");
                    } else if (contentsList.getAllContents() == null) {
                        throw new InternalException("[002]");
                    } else {
                        // Only a non-empty list saves the server version and sets the flag; an
                        // empty one is replaced by the local list, so if the flag was still unset
                        // the next call wipes local data again.
                        if (!contentsList.getAllContents().isEmpty()) {
                            // 2.8 該当のバージョン情報を保存
                            ContentsListHelper.saveContentsListVersion(context, listVersion);
                            // 2.9 フラグをセット
                            if (!forceFetched) {
                                setForceContentsListFetched(context, true);
                            }
                        } else {
                            AppLog.info(logTag, "serverList.getAllContents().isEmpty()");
                            contentsList = ContentsListHelper.loadContentsList(context);
                        }
                    }
                }
            }
        }
        return contentsList;
    }

    // コンテンツリスト全取得済みかどうか
    // 記録無し = 未取得と判断
    private static boolean isForceContentsListFetched(Context context) {
        // A missing key reads as false, so a fresh install counts as not yet fetched and triggers
        // a wipe.
        SharedPreferences store = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        return store.getBoolean(forceContentsListKey, false);
    }

    // コンテンツリスト全取得フラグ上書き保存
    static void setForceContentsListFetched(Context context, boolean isFetched) {
        SharedPreferences store = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the caller continues.
        store.edit().putBoolean(forceContentsListKey, isFetched).commit();
    }

    // 未送信データをサーバへ送信する
    public static void syncUserData(final UserLogin userLogin, final Context context) {

        // Each sender checks the user itself and returns early for a null user or a blank company
        // code or GUID, so all four are always called in this order; an unsuccessful send does not
        // stop the next one unless it throws.
        sendSettings(userLogin, context);
        sendBookReadRecords(userLogin, context);
        sendBookmarkList(userLogin, context);
        sendHistoryList(userLogin, context);
    }

    // サブスクチェックを行う
    // return:サブスクのチェック成功
    static boolean checkAndUpdateSubscriptionOwned(
            final Activity activity, final UserLogin user) {
        AppLog.info(logTag, "doCheckAndUpdateSubscriptionOwnedStatus");

        // True only when the company code is android-subscription, the store check succeeds and
        // the certification result is non-null with getSuccess true; user and its company code
        // must be non-null.
        boolean isSucceed = false;
        if (user.getCompanyCode().equals("android-subscription")) {
            // サブスクに加入しているかの最新状態に更新
            final CheckResult certificationResult
                    = new SubscriptionChecker().check(activity);
            // A failed store check skips certification and leaves the result false.
            if (certificationResult.status == CheckStatus.CHECK_SUCCEED) {
                AppLog.info(logTag, "CheckSubscriptionOwnedResultCode.CHECK_SUCCEED");
                // Subscribed users get CertificationTask and others get CertificationNoRetryTask,
                // both built with 3 retries and 3000 ms and both with the activity as context.
                if (certificationResult.subscribed) {
                    AppLog.info(logTag, "license is owned");

                    LicenseDateResult2 certification = (LicenseDateResult2) new CertificationTask(
                            activity, retryCount, timeoutMs,
                            user, activity).executeSafely();

                    isSucceed = certification != null && certification.getSuccess();
                } else {
                    AppLog.info(logTag, "license is not owned");

                    LicenseDateResult2 certification = (LicenseDateResult2) new CertificationNoRetryTask(
                            activity, retryCount, timeoutMs,
                            user, activity).executeSafely();

                    isSucceed = certification != null && certification.getSuccess();
                }
            } else {
                AppLog.info(logTag, "CheckSubscriptionOwnedResultCode failed");
            }
        }
        return isSucceed;
    }

    // UserLoginを返す
    public static UserLogin fetchUserLogin() {
        AppLog.info(logTag, "fetchUserLogin");
        // Returns null after logging when no login is stored or the facade throws
        // IllegalStateException; any other exception propagates to the caller.
        UserLogin userLogin = null;
        UserLoginDatabaseFacade databaseFacade = UserLoginDatabaseFacade.getInstance();
        try {
            userLogin = databaseFacade.getCurrentUser();
        } catch (final NoUserLoginException e) {
            AppLog.error(logTag, e.getMessage());
        } catch (final IllegalStateException e) {
            AppLog.error(logTag, e.getMessage());
        }
        return userLogin;
    }

    // コンテンツタップ時
    public static void onContentsTap(Activity activity, AbstractContent content) {
        AppLog.info(logTag, "contentsTap");
        new ContentsTapHandler().contentsTap(activity, content);
    }

    //ゲームをタップ時
    public static void onGameTap(Activity activity, Game game) {
        new ContentsTapHandler().gameTap(activity, game);
    }


    /**
     * ランキング更新処理
     */
    private static void updateRankings(final Context context, final List<Book> books) {

        // PVランキングを更新
        ArrayList<PvRankingContent> pvRankingList = fetchPvRanking(context, books);
        // A null or empty PV ranking leaves the currently dispatched PV ranking in place.
        if (pvRankingList != null && !pvRankingList.isEmpty()) {
            PvRankingManager.getInstance().dispatchRanking(pvRankingList);
        }

        // レビューランキングの更新
        // カテゴリIdリスト取得
        List<ReviewCategory> reviewCategories = fetchContentsCategories(context);

        // Categories are saved before any ranking is fetched, even if every ranking request later
        // fails.
        if (reviewCategories != null && !reviewCategories.isEmpty()) {
            // カテゴリIDリストを保存
            DatabaseFacade.getInstance().saveReviewCategories(reviewCategories);

            // Old review rankings are cleared just before the first non-empty category result, so
            // they stay if every category returns null or empty; with categories A empty, B and C
            // non-empty, the rankings are cleared once, then B and C are published.
            boolean isFirst = true;

            // カテゴリIDリストを回す
            for (final ReviewCategory category : reviewCategories) {
                // カテゴリ別レビューランキング取得
                ArrayList<ReviewsRankingContent> reviewsRankingList = fetchReviewsRanking(context, category, books);

                // ランキング情報登録
                if (reviewsRankingList != null && !reviewsRankingList.isEmpty()) {
                    if (isFirst) {
                        // ランキング情報を破棄する
                        ReviewsRankingManager.getInstance().initReviewsRanking();
                    }
                    isFirst = false;

                    ReviewsRankingManager.getInstance().publish(category, reviewsRankingList);
                }
            }
        }
    }

    //　PVランキングの取得
    private static ArrayList<PvRankingContent> fetchPvRanking(Context context, List<Book> books) {
        // A null result from executeSafely passes through, and updateRankings skips dispatch for
        // it.
        final ArrayList<PvRankingContent> pvRankingList = (ArrayList<PvRankingContent>) new PvRankingTask(
                context, retryCount, timeoutMs, books, context).executeSafely();
        return pvRankingList;
    }

    // カテゴリIDリストを取得する
    private static List<ReviewCategory> fetchContentsCategories(final Context context) {
        // A null result here passes through, and updateRankings then skips saving categories and
        // all review rankings.
        final List<ReviewCategory> reviewCategories = (List<ReviewCategory>) new ContentsCategoryFetchTask(
                context, retryCount, timeoutMs, context).executeSafely();
        return reviewCategories;
    }


    // カテゴリ別レビューランキングを取得する
    private static ArrayList<ReviewsRankingContent> fetchReviewsRanking(final Context context,
                                                                        final ReviewCategory category, final List<Book> books) {
        // Each category is its own retrying request that carries the same book list, so N
        // categories mean N requests.
        final long categoryId = category.getReviewCategoryId();
        final ArrayList<ReviewsRankingContent> reviewsRankingList
                = (ArrayList<ReviewsRankingContent>) new ReviewsRankingTask(context, retryCount, timeoutMs,
                books, context, categoryId).executeSafely();
        return reviewsRankingList;
    }

    // *****      以下データ同期処理系      *****
    private static void startQueuedSync(final Context context) {
        // Fire-and-forget: the thread is never joined and its outcome is not checked.
        Thread syncRunnable = new Thread(new RefreshSubscriptionRunnable(context));
        syncRunnable.start();
    }

    // バックグラウンド処理
    private static void startBackgroundSync(final Context context) {
        // Also never joined; it runs alongside the contents list load in sequenceUpdateProcess.
        Thread thread = new Thread(new ClearStatusRunnable(context));
        thread.start();
    }

    static void sendBookReadRecords(final UserLogin userLogin, final Context context) {
        // A null user or a blank company code or GUID skips sending, and the read-page records
        // stay for a later call.
        if (userLogin == null
                || org.apache.commons.lang3.StringUtils.isBlank(userLogin.getCompanyCode())
                || org.apache.commons.lang3.StringUtils.isBlank(userLogin.getGuid())) {
            return;
        }

        BookReadPageDatabaseFacade db = BookReadPageDatabaseFacade.getInstance();
        Map bookToPageNumMap = db.getReadPageCountMap();
        if (bookToPageNumMap.size() == 0) {
            AppLog.info(logTag, "BookReadPage no record");
        } else {
            // The whole page-count map goes in one request; a null or false result leaves the
            // records untouched.
            Boolean apiResult = (Boolean) new ReadRecordSendTask(context, retryCount, timeoutMs,
                    userLogin, bookToPageNumMap, context)
                    .executeSafely();
            if (apiResult != null && apiResult) {
                // Page counts are reset only after the server has confirmed the send.
                db.resetReadPages();
                final String DATE_FORMAT = "yyyy-MM-dd";
                final SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.JAPANESE);
                // nowDate starts as the current time and is replaced by the parsed last send date;
                // the limit is the first day of the current month at midnight, from
                // DateUtils.truncate.
                Date nowDate = new Date();

                // 比較する基準日
                Date limitDate = org.apache.commons.lang3.time.DateUtils.truncate(new Date(), Calendar.MONTH);

                //　最終送信日を取得
                BookReadPage lastSendBook = BookReadPageDatabaseFacade.getInstance().getLastReadPage();
                if (lastSendBook == null) {
                    AppLog.error(logTag, "lastSendBook == null");
                } else {
                    // A last send date in an earlier month parses to a day before the limit, so
                    // all read-page rows are cleared; a date within the current month keeps them.
                    String lastSendDate = lastSendBook.getLastSendDate();
                    //　エラー時に削除されないように現在日時のままにする
                    try {
                        // If parsing fails, nowDate stays at the current time, which is not before
                        // the start of the month, so the rows are kept.
                        nowDate = sdf.parse(lastSendDate);
                    } catch (ParseException e) {
                        AppLog.warn(logTag, e.getMessage());
                    }
                    // DBから削除
                    if (limitDate.after(nowDate))
                        BookReadPageDatabaseFacade.getInstance().clearAll();
                }
            }
        }
    }

    static void sendSettings(final UserLogin userLogin, final Context context) {
        if (userLogin == null
                || org.apache.commons.lang3.StringUtils.isBlank(userLogin.getCompanyCode())
                || org.apache.commons.lang3.StringUtils.isBlank(userLogin.getGuid())) {
            return;
        }

        // 送信データ取得
        Map settingsMap = new HashMap<>();
        ContentSummaryFacade db = ContentSummaryFacade.getInstance();
        List<LaunchTime> contentSummaries = db.getContentSummaries();

        for (final LaunchTime data : contentSummaries) {
            // A content ID that appears twice keeps only its last count, because HashMap.put
            // overwrites the earlier one.
            settingsMap.put(data.getContentId(), data.getCount());
        }

        // With no summaries nothing is sent; summaries are cleared only after a non-null ApiResult
        // whose getSuccess is true.
        if (!settingsMap.isEmpty()) {
            // 送信処理
            final ApiResult result = (ApiResult) new SettingsSendTask(
                    context, 3, 3000L, userLogin, settingsMap, context)
                    .executeSafely();
            // 送信済みデータをクリア
            if (result != null && result.getSuccess()) {
                db.clearAll();
            }
        }
    }

    static void sendBookmarkList(final UserLogin userLogin, final Context context) {
        if (userLogin == null
                || (org.apache.commons.lang3.StringUtils.isBlank(userLogin.getCompanyCode())
                || org.apache.commons.lang3.StringUtils.isBlank(userLogin.getGuid()))) {
            return;
        }

        // 500件ずつ送信し、失敗した時点で未送信分を残す
        List bookmarkList = ContentListItemFacade.getInstance().getItems();
        // Batches step by the size of the previous batch: 1200 items go as [0,500), [500,1000) and
        // [1000,1200), and if the second fails startIndex is 500, so only the first 500 are
        // deleted and the rest wait for the next sync.
        if (!bookmarkList.isEmpty()) {
            int startIndex = 0;
            int unitCount = 0;
            RecorderResponse recorderResponse = null;
            for (int i = 0; i < bookmarkList.size(); i += unitCount) {
                startIndex = i;
                int endIndex = i + batchSize
                        <= bookmarkList.size() ? i + batchSize : bookmarkList.size();
                // Copying the subList gives the task its own list, apart from the backing list
                // that is later passed to deleteItems.
                List unitList = new ArrayList<>(bookmarkList.subList(i, endIndex));
                unitCount = unitList.size();

                recorderResponse = (RecorderResponse) new BookmarkSendTask(
                        context, 3, 3000L, context, unitList, userLogin)
                        .executeSafely();
                // The loop stops at the first null or unsuccessful response, so later batches are
                // not tried.
                if (recorderResponse == null || !recorderResponse.isSuccess()) {
                    break;
                }
            }

            // recorderResponse holds the last batch tried, so success here means every batch
            // succeeded.
            if (recorderResponse != null && recorderResponse.isSuccess()) {
                ContentListItemFacade.getInstance().clearItems();
            } else {
                // If the first batch failed, startIndex is 0 and nothing is deleted.
                ContentListItemFacade.getInstance().deleteItems(bookmarkList.subList(0, startIndex));
            }
        }
    }

    static void sendHistoryList(final UserLogin userLogin, final Context context) {
        if (userLogin == null
                || (org.apache.commons.lang3.StringUtils.isBlank(userLogin.getCompanyCode())
                || org.apache.commons.lang3.StringUtils.isBlank(userLogin.getGuid()))) {
            return;
        }

        // 500件ずつ送信し、失敗した時点で未送信分を残す
        List historyList = HistoryDatabaseFacade.getInstance().getAll();
        // Same batching and partial deletion as sendBookmarkList, using HistorySendTask and the
        // history table.
        if (!historyList.isEmpty()) {
            int startIndex = 0;
            int unitCount = 0;
            RecorderResponse recorderResponse = null;
            for (int i = 0; i < historyList.size(); i += unitCount) {
                startIndex = i;
                int endIndex = i + batchSize
                        <= historyList.size() ? i + batchSize : historyList.size();
                List unitList = new ArrayList<>(historyList.subList(i, endIndex));
                unitCount = unitList.size();

                recorderResponse = (RecorderResponse) new HistorySendTask(context, 3, 3000L, context, unitList, userLogin).executeSafely();
                if (recorderResponse == null || !recorderResponse.isSuccess()) {
                    break;
                }
            }

            if (recorderResponse != null && recorderResponse.isSuccess()) {
                HistoryDatabaseFacade.getInstance().clearAll();
            } else {
                // Deletes only the batches sent before the failed one; the failed and unsent
                // history stays stored.
                HistoryDatabaseFacade.getInstance().deleteAll(historyList.subList(0, startIndex));
            }
        }
    }

    private static void deleteAllLocalData(Context context) {
        // Runs four clean-ups in parallel, then blocks until each thread ends.
        AppLog.info(logTag, "allDelete start");

        Thread cacheClearThread = new Thread(new CacheClearRunnable());
        cacheClearThread.start();

        //　サムネファイルの削除
        Thread cleanThumbnail = new Thread(new FileCleanRunnable(context));
        cleanThumbnail.start();

        //　BookViewerのキャッシュ削除
        Thread bookViewer = new Thread(new BookViewerCleanRunnable(context));
        bookViewer.start();

        //　ゲームファイルの削除
        Thread game = new Thread(new MiscCleanRunnable(context));
        game.start();

        // Joining all four keeps the contents list fetch from starting until the clean-up is done;
        // an interrupt during one join is printed, and the remaining threads are still joined.
        Thread[] threads = {cacheClearThread, cleanThumbnail, bookViewer, game};
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        AppLog.info(logTag, "allDelete end");
    }


    static ContentCatalog sequenceUpdateProcess(Context context) {
        // Six threads and a pending-info push are started without being joined, then the contents
        // list loads on the caller's thread, so syncs may still be running when the catalog is
        // returned.
        AppLog.info(logTag, "start sequenceUpdateProcess");
        // 1.　設定情報送信
        Thread settingsSyncThread = new Thread(new SettingsSyncRunnable(context));
        settingsSyncThread.start();

        // 2.　ローカル情報送信
        Thread localSyncThread = new Thread(new LocalSyncRunnable(context));
        localSyncThread.start();

        Thread refreshUserThread = new Thread(new UserRefreshRunnable(context));
        refreshUserThread.start();

        Thread userInitThread = new Thread(new UserInitRunnable(context));
        userInitThread.start();

        startQueuedSync(context);

        InfoHelper.pushPendingInfo();

        startBackgroundSync(context);
        return loadContentsList(context);
    }

}
