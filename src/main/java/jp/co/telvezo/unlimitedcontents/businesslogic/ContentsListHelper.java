/*
 * Keeps the stored contents list in step with the server and turns a list of contents into a
 * ContentCatalog for the screens. refreshContentsList fetches the list through a retrying
 * ContentsListTask and keeps local agreement flags for unchanged items. It then replaces the
 * stored list, prunes database rows and book folders for contents no longer listed, and saves the
 * review, purchase and PV profile sheets carried as contents before building the catalog.
 * loadContentsList builds the same catalog from the stored list alone. The list version is a
 * server timestamp from fetchContentsListVersion, kept as milliseconds in the package-named
 * private SharedPreferences by saveContentsListVersion and read back by getContentsListVersion.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.ContentsListVersionResult;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.f.BookComparator;
import jp.co.telvezo.unlimitedcontents.f.ContentRankComparator;
import jp.co.telvezo.unlimitedcontents.f.TopicDateComparator;
import jp.co.telvezo.unlimitedcontents.database.ContentsListFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade2;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.BannerType;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookBackNumberContainer;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.ContentType;
import jp.co.telvezo.unlimitedcontents.model.DateHolder;
import jp.co.telvezo.unlimitedcontents.model.Game;
import jp.co.telvezo.unlimitedcontents.model.Topic;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.model.profile.LeadingDialogStore;
import jp.co.telvezo.unlimitedcontents.model.profile.Profile;
import jp.co.telvezo.unlimitedcontents.model.purchase.PurchaseContent;
import jp.co.telvezo.unlimitedcontents.model.purchase.PurchaseDialogStorage;
import jp.co.telvezo.unlimitedcontents.model.review.Review;
import jp.co.telvezo.unlimitedcontents.model.review.ReviewDialogStorage;
import jp.co.telvezo.unlimitedcontents.parser.PurchaseJsonAnalyzer;
import jp.co.telvezo.unlimitedcontents.parser.PvProfileJsonAnalyzer;
import jp.co.telvezo.unlimitedcontents.parser.ReviewJsonAnalyzer;
import jp.co.telvezo.unlimitedcontents.util.FileUtils;

public class ContentsListHelper {

    private static final String TAG = "GetContentsListHelper";
    /**
     * Timeout and retry limit handed to every RetryConnection task created in this class.
     */
    private static final int TIMEOUT_MILLIS = 3000;
    private static final int RETRY_COUNT = 3;

    /**
     * Key of the saved version inside the SharedPreferences file named after the app package; the
     * value is epoch milliseconds.
     */
    private static final String VERSION_KEY = "contents_list_version";

    static long getContentsListVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns 0 until saveContentsListVersion has stored a value.
        return sp.getLong(VERSION_KEY, 0);
    }

    /**
     * Builds the catalog from the stored contents list, without asking the server.
     */
    static ContentCatalog loadContentsList(Context context) {
        return buildContentsList(ContentsListFacade.getInstance().getContents(), context);
    }

    /**
     * Every content, hidden or not, goes into allContents; only visible ones are then spread over
     * the topic, book, corner and recommendation lists. Books outside the fixed tab are grouped by
     * category name; each group becomes one entry of booksByTab under its tab name. All lists that
     * need an order are sorted at the end, so callers get a finished catalog.
     */
    private static ContentCatalog buildContentsList(ArrayList<AbstractContent> contentsList, Context context) {

        ContentCatalog contentsCatalog = new ContentCatalog(context);
        contentsCatalog.getAllContents().addAll(contentsList);

        Map<String, BookBackNumberContainer> backNumbers = new HashMap<>();

        for (AbstractContent content : contentsCatalog.getAllContents()) {

            // A hidden content stays in allContents but reaches no other list and is never a
            // recommendation.
            if (content.isHidden()) {
                continue;
            }

            switch (content.getContentType()) {
                case Topic: {
                    // トピック
                    Topic topic = (Topic) content;
                    BannerInfo info = BannerInfoLoader.getBanner(topic, context);
                    // A topic without a banner joins neither topic list, but because break only
                    // leaves the switch it can still become a recommendation below.
                    if (info == null) {
                        break;
                    }

                    // Banners of type SHOW_ON_SETTING put the topic in pinnedTopics; every other
                    // banner type puts it in topics.
                    if (!info.getType().equals(BannerType.SHOW_ON_SETTING)) {
                        contentsCatalog.getTopics().add(topic);
                    } else {
                        contentsCatalog.getPinnedTopics().add(topic);
                    }
                    break;
                }
                case Book: {
                    Book bookContent = (Book) content;
                    // Every visible book lands in otherBooks, whichever branch below it then
                    // takes.
                    contentsCatalog.getOtherBooks().add(bookContent);

                    // Books with this tab name go straight into books and skip the category
                    // grouping, so they never appear in booksByTab.
                    if ("るるぶ".equals(bookContent.getTabName())) {
                        contentsCatalog.getBooks().add(bookContent);
                        AppLog.info(TAG, bookContent.getText());
                    } else {
                        // カテゴリ別
                        String category = bookContent.getCategoryName();

                        // The first book of a category creates its container and later books join
                        // it; three books in category "A" end up in one container of size 3.
                        if (!backNumbers.containsKey(category)) {
                            backNumbers.put(category, new BookBackNumberContainer());
                        }
                        backNumbers.get(category).addBook(bookContent);
                    }
                    break;
                }
                case Game:
                    // コーナー
                    contentsCatalog.getCornerContents().add(content);
                    contentsCatalog.getGames().add((Game) content);
                    break;
                case App: {
                    // コーナー
                    contentsCatalog.getCornerContents().add(content);
                    break;
                }
                // Content types not handled above skip the recommendation check, so only Topic,
                // Book, Game and App contents can be recommended.
                default:
                    continue;
            }

            // Checked after the switch so one content can be both in its type list and in the
            // recommendations.
            if (content.hasRecommend()) {
                // おすすめ
                contentsCatalog.getContents().add(content);
            }
        }

        for (Map.Entry<String, BookBackNumberContainer> entry : backNumbers.entrySet()) {

            BookBackNumberContainer backNumberContainer = entry.getValue();
            Book book;
            // A category with two or more books is added as its container, sorted by number, as a
            // single Book; a category with one book adds that book itself, so booksByTab never
            // holds a one-item container.
            if (backNumberContainer.size() > 1) {
                backNumberContainer.sortByNumber();
                book = backNumberContainer;
                AppLog.info(TAG, "add BookBackNumberContainer: " + book.getText());
            } else {
                book = backNumberContainer.getBook(0);
                AppLog.info(TAG, "add Book: " + book.getText());
            }

            // タブ別にバインド
            String tabName = book.getTabName();
            // Entries whose tab name is null are left out of booksByTab.
            if (tabName != null) {
                if (!contentsCatalog.getBooksByTab().containsKey(tabName)) {
                    contentsCatalog.getBooksByTab().put(tabName, new ArrayList<Book>());
                }
                contentsCatalog.getBooksByTab().get(tabName).add(book);
            }
        }

        // The logged time covers only the sorting below.
        long start = System.currentTimeMillis();

        // 並び替え
        Collections.sort(contentsCatalog.getTopics(), new TopicDateComparator());

        // Each tab's list is sorted on its own; books in different tabs are never compared.
        for (ArrayList<Book> books : contentsCatalog.getBooksByTab().values()) {
            Collections.sort(books, new BookComparator());
        }
        Collections.sort(contentsCatalog.getContents(), new ContentRankComparator());

        AppLog.info(TAG, "sort time: " + (System.currentTimeMillis() - start) + "[ms]");

        return contentsCatalog;
    }

    static void saveContentsListVersion(Context context, DateHolder contentsListVersion) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Stores the timestamp as milliseconds so getContentsListVersion can return it as a long;
        // commit writes before returning.
        sp.edit().putLong(VERSION_KEY, contentsListVersion.getDate().getTime()).commit();
    }

    /**
     * 非公開や削除済みの本データを削除する
     */
    private static void deleteUnusedBookFiles(final List<AbstractContent> serverContentsList, Context context) {
        // Returns without deleting anything when the server list is null or empty, so a missing
        // list cannot clear every stored book folder. Otherwise each entry in the books directory
        // is treated as named after a content id and is deleted unless a Book with that id exists
        // and is not hidden; for example folder "42" goes if Book 42 is hidden or absent.
        if (serverContentsList == null || serverContentsList.isEmpty() || context == null) {
            return;
        }
        final File bookDir = BookStorage.getBooksDir(context);
        if (bookDir == null || !bookDir.exists()) {
            return;
        }
        File[] files = bookDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        for (final File file : files) {
            try {
                boolean found = false;
                for (AbstractContent content : serverContentsList) {
                    // The first Book whose id matches decides the outcome; found is true only when
                    // that book is visible.
                    if (ContentType.Book.equals(content.getContentType()) && String.valueOf(content.getId()).equals(file.getName())) {
                        found = !content.isHidden();
                        break;
                    }
                }
                if (!found) {
                    FileUtils.deleteFile(file);
                }
            } catch (NumberFormatException e) {
                AppLog.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Order matters: the new list is stored before user data is synced and before rows, files and
     * dialog sheets are pruned or saved against it, and the catalog is built last from the same
     * server objects. When the fetch yields null (no login or a failed request) the stored list is
     * left as it was and an empty catalog is returned.
     */
    static ContentCatalog refreshContentsList(Context context) {

        long startTime = System.currentTimeMillis();
        AppLog.info(TAG, "getContentsListFromServerAndUpdateDatabase IN");

        ArrayList<AbstractContent> serverContentsList = fetchContentsListFromServer(context);
        if (serverContentsList == null) {
            return new ContentCatalog(context);
        }
        ArrayList<AbstractContent> dbContentsList = ContentsListFacade.getInstance().getContents();
        for (AbstractContent rc : serverContentsList) {
            for (AbstractContent dc : dbContentsList) {
                // An item keeps the stored agreement flag only when it equals a stored item and
                // both have the same updatedAt; an item the server has updated keeps the flag
                // parsed from the server.
                if (rc.equals(dc) && rc.getUpdatedAt().compareTo(dc.getUpdatedAt()) == 0) {
                    rc.setAgreement(dc.isAgreement());
                }
            }
        }

        // Clearing before inserting replaces the stored list whole, so items the server dropped
        // disappear from the table.
        ContentsListFacade.getInstance().clearContents();

        ContentsListFacade.getInstance().insertContents(serverContentsList);

        AppLog.info(TAG, "getContentsListFromServerAndUpdateDatabase contents list save end: " + (System.currentTimeMillis() - startTime) + "[ms]");

        // Runs after the new list is saved, with the login fetched again rather than the one used
        // for the request.
        updateUserLogin(context);

        // 登録分以外のデータを削除する
        DatabaseFacade2.getInstance().deleteContentRelatedRows(serverContentsList);
        // Deletes communication rows for contents not in the new list; the line above does the
        // same for content-related rows in the second database.
        DatabaseFacade.getInstance().deleteCommunicationsNotIn(serverContentsList);
        deleteUnusedBookFiles(serverContentsList, context);

        // 取得したコンテンツをもとに審査評価シートを確認する
        saveReviewContent(serverContentsList, context);

        // 取得したコンテンツをもとに商品購入アンケートを確認する
        savePurchaseContent(serverContentsList, context);

        // 取得したコンテンツをもとにPVプロフィールを確認する
        savePvProfileContent(serverContentsList, context);

        ContentCatalog contentCatalog = buildContentsList(serverContentsList, context);

        AppLog.info(TAG, "getContentsListFromServerAndUpdateDatabase OUT: " + (System.currentTimeMillis() - startTime) + "[ms]");
        return contentCatalog;
    }

    /**
     * Uses the report of the first content whose contentId is "review"; later matches are ignored,
     * and when none exists the storage is not touched.
     */
    private static void saveReviewContent(ArrayList<AbstractContent> serverContentsList, Context context) {

        if (serverContentsList == null) {
            AppLog.error(TAG, "saveReviewContent: serverList == null");
            return;
        }
        if (context == null) {
            AppLog.error(TAG, "saveReviewContent: context == null");
            return;
        }

        for (AbstractContent content : serverContentsList) {
            if ("review".equals(content.getContentId())) {
                // 審査評価シートを処理
                ReviewJsonAnalyzer analyzer = new ReviewJsonAnalyzer();
                final Review review = analyzer.parseReview(content.getReport());
                ReviewDialogStorage storage = new ReviewDialogStorage(context);
                storage.save(review);
                AppLog.info(TAG, "saveReviewContent");
                break;
            }
        }
    }

    /**
     * Same scan as saveReviewContent, for the first content with contentId "purchase", saved
     * through PurchaseDialogStorage.
     */
    private static void savePurchaseContent(ArrayList<AbstractContent> serverContentsList, Context context) {

        if (serverContentsList == null) {
            AppLog.error(TAG, "savePurchaseContent: serverList == null");
            return;
        }
        if (context == null) {
            AppLog.error(TAG, "savePurchaseContent: context == null");
            return;
        }

        for (AbstractContent content : serverContentsList) {
            if ("purchase".equals(content.getContentId())) {
                // 購入アンケートシートを処理
                PurchaseJsonAnalyzer analyzer = new PurchaseJsonAnalyzer();
                final PurchaseContent purchaseContent = analyzer.parsePurchase(content.getReport());
                PurchaseDialogStorage storage = new PurchaseDialogStorage(context);
                storage.save(purchaseContent);
                AppLog.info(TAG, "savePurchaseContent");
                break;
            }
        }
    }

    /**
     * Same scan for the first content with contentId "pv_profile", whose parsed profile goes to
     * LeadingDialogStore.
     */
    private static void savePvProfileContent(ArrayList<AbstractContent> serverContentsList, Context context) {

        if (serverContentsList == null) {
            AppLog.error(TAG, "savePvProfileContent: serverList == null");
            return;
        }
        if (context == null) {
            AppLog.error(TAG, "savePvProfileContent: context == null");
            return;
        }

        for (AbstractContent content : serverContentsList) {
            if ("pv_profile".equals(content.getContentId())) {
                // PVプロフィール情報を保存する
                PvProfileJsonAnalyzer analyzer = new PvProfileJsonAnalyzer();
                final Profile profile = analyzer.parsePvProfile(content.getReport());
                LeadingDialogStore store = new LeadingDialogStore(context);
                store.save(profile);
                AppLog.info(TAG, "savePvProfileContent");
                break;
            }
        }
    }

    /**
     * Returns null both when no UserLogin exists (no request is sent) and when the retrying task
     * itself yields null; refreshContentsList treats either as no server list.
     */
    private static ArrayList<AbstractContent> fetchContentsListFromServer(Context context) {
        long startTime = System.currentTimeMillis();
        AppLog.info(TAG, "getContentsListFromServer IN");

        ArrayList<AbstractContent> contentsList = null;
        UserLogin userLogin = BusinessLogic.fetchUserLogin();
        if (userLogin != null) {
            contentsList = (ArrayList<AbstractContent>) new ContentsListTask(context, RETRY_COUNT, TIMEOUT_MILLIS, userLogin, context).executeSafely();
            AppLog.info(TAG, "getContentsListFromServer OUT: " + (System.currentTimeMillis() - startTime) + "[ms]");
        }
        return contentsList;
    }

    /**
     * Syncs user data only when a login exists; without one it does nothing.
     */
    private static void updateUserLogin(final Context context) {
        UserLogin userLogin = BusinessLogic.fetchUserLogin();
        if (userLogin != null) {
            BusinessLogic.syncUserData(userLogin, context);
        }
    }

    /**
     * Each failure path (no login, empty company code, null task result) logs a warning and throws
     * ContentsListException, so a returned DateHolder always comes from a server response.
     */
    static DateHolder fetchContentsListVersion(final Context context) throws ContentsListException {
        UserLogin userLogin = BusinessLogic.fetchUserLogin();
        if (userLogin == null) {
            AppLog.warn(TAG, "userLogin == null...");
            throw new ContentsListException("userLogin == null...");
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(userLogin.getCompanyCode())) {
            AppLog.warn(TAG, "userLogin.getCompanyCode() is empty...");
            throw new ContentsListException("userLogin.getCompanyCode() is empty...");
        }

        ContentsListVersionResult contentsListVersion =
                (ContentsListVersionResult) new ContentsListVersionTask(context, RETRY_COUNT, TIMEOUT_MILLIS, userLogin.getCompanyCode(), context).executeSafely();
        if (contentsListVersion == null) {
            AppLog.warn(TAG, "contentsListVersion == null");
            throw new ContentsListException("contentsListVersion == null");
        }

        return contentsListVersion.getUpdatedAt();
    }
}
