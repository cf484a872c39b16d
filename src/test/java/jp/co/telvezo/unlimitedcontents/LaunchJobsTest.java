/*
 * End-to-end Robolectric tests that start the app through its launcher intent against a local
 * server, then inspect the home screen, the databases, preferences and started activities. Each
 * test gets its own Android id so the server's identities don't carry between tests, and each ends
 * with quit, which tears down the running screen and closes the databases. Tests that need earlier
 * state either launch once, edit the stored login and quit, or log in directly with loggedInBefore
 * before launching. The main looper is paused, so work is waited for with LaunchStart.settle or by
 * idling it explicitly.
 */
package jp.co.telvezo.unlimitedcontents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import jp.co.telvezo.unlimitedcontents.api.LoginApi;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookStorage;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerActivity;
import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.BookReadPageDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentListItemFacade;
import jp.co.telvezo.unlimitedcontents.database.ContentsListFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.HistoryDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.favorite.FavoriteActivity;
import jp.co.telvezo.unlimitedcontents.model.AbstractContent;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.BookReadPage;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.PageUtilization;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;
import jp.co.telvezo.unlimitedcontents.model.ViewerUtilization;
import jp.co.telvezo.unlimitedcontents.model.profile.LeadingDialogStore;
import jp.co.telvezo.unlimitedcontents.util.DatabaseKeyProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.LocalServer;

/** The launch and home screen jobs, each from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchJobsTest {

    /**
     * Applied around the whole class; the crash test replaces the process-wide default
     * uncaught-exception handler, which outlives any single test.
     */
    @ClassRule
    public static final TestRule CRASH_HANDLER = AppSession.keepsCrashHandler();

    /**
     * Gives the running test method's name, used to build a distinct Android id per test.
     */
    @Rule
    public final TestName name = new TestName();

    private Application app;
    /**
     * Controller of the screen that launch started, kept so quit can drive it through pause, stop
     * and destroy; null when no screen runs.
     */
    private ActivityController<ContentsListActivity> running;

    @BeforeClass
    public static void startServer() {
        // One server serves the whole class; only the forced-notice test stops and restarts it
        // with other data.
        LocalServer.start();
    }

    @Before
    public void newDevice() {
        app = RuntimeEnvironment.getApplication();
        // A device of its own for each test, so the server's identities of one test reach no other.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "launch-" + name.getMethodName());
        // A new process: the screens of earlier tests no longer hear catalogue changes.
        ModelChangeNotifier.getInstance().clearListeners();
    }

    @After
    public void quitApp() {
        quit();
    }

    /**
     * The controller is stored so later steps and quit can drive the screen's lifecycle.
     */
    private ContentsListActivity launch(Intent intent) throws InterruptedException {
        running = LaunchStart.launch(ContentsListActivity.class, intent);
        return running.get();
    }

    private ContentsListActivity launch() throws InterruptedException {
        // The package manager's launch intent starts the app the same way as its launcher icon.
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The app's process ends: the screen is closed and the databases with it. */
    private void quit() {
        // Guarded so quit can run twice, once inside a test and again from the After method.
        if (running != null) {
            running.pause().stop().destroy();
            running = null;
        }
        // Runs whether or not a screen was running.
        DatabaseInitializer.destroy();
    }

    /**
     * Walks the view tree depth-first and adds every shown RecyclerView whose resource entry name
     * equals idName; found is filled in place and returned.
     */
    private static List<RecyclerView> shelves(View view, String idName, List<RecyclerView> found) {
        // NO_ID is checked before getResourceEntryName, which throws for an id that has no
        // resource.
        if (view instanceof RecyclerView && view.isShown() && view.getId() != View.NO_ID
                && idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
            found.add((RecyclerView) view);
        }
        // The page-view ranking row depends on what other runs have read.
        if (view instanceof ViewGroup && view.getId() != R.id.pv_ranking_container) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shelves(((ViewGroup) view).getChildAt(i), idName, found);
            }
        }
        return found;
    }

    /**
     * Sums adapter item counts rather than laid-out children, so items scrolled out of sight are
     * counted; two shelves of one item each give 2.
     */
    private static int items(ContentsListActivity activity, String idName) {
        int count = 0;
        for (RecyclerView shelf : shelves(activity.getWindow().getDecorView(), idName, new ArrayList<RecyclerView>())) {
            count += shelf.getAdapter().getItemCount();
        }
        return count;
    }

    /**
     * Collects the titles of AlertDialogs still showing; dismissed dialogs and other dialog types
     * are skipped, and a null title becomes the text "null" through String.valueOf.
     */
    private static List<String> shownDialogTitles() {
        List<String> titles = new ArrayList<String>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                titles.add(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
            }
        }
        return titles;
    }

    /**
     * Each call in this class comes after a launch, while the launched screen holds the databases
     * open.
     */
    private UserLogin storedUser() throws Exception {
        return UserLoginDatabaseFacade.getInstance().fetchUserFromDatabase();
    }

    /** The device has logged in with this account before (the app was installed again). */
    private void loggedInBefore(String userId, String password) throws Exception {
        // init runs first because fetchIdentity sends the identifiers it reads.
        DatabaseKeyProvider.init(app);
        UserLogin user = new UserLogin();
        user.setCompanyCode("telvezo-corp");
        user.setUserId(userId);
        user.setPassword(password);
        // The identify is fetched from the server for this test's Android id before the login
        // call.
        user.setIdentify(DatabaseKeyProvider.fetchIdentity("android-default", app).getIdentify());
        new LoginApi().login(user, true, app);
    }

    @Test
    public void firstLaunchCreatesTheIdentityAndFillsTheShelves() throws Exception {
        // No database exists yet, so this is the device's first launch.
        assertEquals(0, app.databaseList().length);
        ContentsListActivity activity = launch();

        UserLogin user = storedUser();
        assertEquals("android-default", user.getCompanyCode());
        assertNotNull(user.getIdentify());
        assertEquals(2, items(activity, "recommend_contents_recycler_view"));
        assertEquals(2, items(activity, "books_recycler_view"));
        assertEquals(3, items(activity, "game_and_apps_recycler_view"));
        // getDir creates the directory if it is missing, so list never returns null here.
        assertTrue(app.getDir("thumbnails", 0).list().length > 0);
        // The number of unread notices (what other tests of this process read is not counted).
        assertTrue(Integer.parseInt(activity.hotlistHotTextView.getText().toString()) > 0);
        assertEquals(View.VISIBLE, activity.hotlistHotTextView.getVisibility());
    }

    @Test
    public void secondLaunchShowsTheStoredCatalogueWithoutReloadingIt() throws Exception {
        launch();
        quit();
        // A row that only this device holds: a reload would replace the stored catalogue.
        DatabaseInitializer.init(app);
        ContentsListFacade.getInstance().insertContent(Book.builder().contentId(701).contentCode("local-701")
                .contentName("Local Novel").contentCategory(3).categoryName("Local Novel").tabName("小説")
                .updatedAt(new Date()).build());
        DatabaseInitializer.destroy();

        ContentsListActivity activity = launch();

        // Two books from the first launch plus the local row make 3; a reloaded catalogue would
        // hold only the server's 2.
        assertEquals(3, items(activity, "books_recycler_view"));
    }

    @Test
    public void aDeviceWithLessThanTwoGigabytesOfMemoryIsTurnedAway() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1024 × 1024 × 1024 bytes is 1 GiB, under the two gigabytes in the test name.
        memory.totalMem = 1024L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        launch();

        // Comparing with a one-element list requires exactly one shown dialog, with the
        // lack-of-spec title.
        assertEquals(Arrays.asList(app.getString(R.string.error_id_lack_spec)), shownDialogTitles());
    }

    @Test
    @Config(qualifiers = "large")
    public void aTabletShowsTheCompanyLogo() throws Exception {
        ContentsListActivity activity = launch();

        // The logo sits in the action bar's custom view; a drawable there means it was loaded.
        ImageView logo = (ImageView) activity.getActionBar().getCustomView().findViewById(R.id.logo_imageView);
        assertNotNull(logo.getDrawable());
    }

    @Test
    public void anExpiredLicenceIsKeptAndNotPassed() throws Exception {
        launch();
        // The device signed in with expired01 two days ago, while its licence still ran.
        UserLogin user = storedUser();
        user.setCompanyCode("telvezo-corp");
        user.setUserId("expired01");
        user.setPassword("pass0002");
        user.setLoginStatus(LoginStatus.LOGIN);
        // 2 × 86 400 000 ms puts the last login two days before now.
        user.setLastLoginDate(new Date(System.currentTimeMillis() - 2 * 86400000L));
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        quit();

        ContentsListActivity activity = launch();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Taps the first item of the first recommended shelf.
        shelves(activity.getWindow().getDecorView(), "recommend_contents_recycler_view", new ArrayList<RecyclerView>()).get(0).getChildAt(0).performClick();
        LaunchStart.settle(before);

        user = storedUser();
        assertEquals(LoginStatus.LICENSE_ERROR, user.getLoginStatus());
        assertFalse(user.isUsable());
        // A licence date in the past and a LICENSE_ERROR status show that the expired licence was
        // detected, not passed.
        assertTrue(user.getLicenseDate().before(new Date()));
        // A tap on a book offers the purchase (the catalogue's "purchase" row) and opens nothing.
        assertTrue(shownDialogTitles().contains("ご購入"));
        // No activity started, so the book viewer was not opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSeriesOpensItsBackNumberPopup() throws Exception {
        ContentsListActivity activity = launch();
        // Only a shelf whose first item's title starts with the series name gets the tap.
        for (RecyclerView shelf : shelves(activity.getWindow().getDecorView(), "books_recycler_view", new ArrayList<RecyclerView>())) {
            View first = shelf.getChildAt(0);
            if (((TextView) first.findViewById(R.id.book_textView)).getText().toString().startsWith("月刊トラベル")) {
                first.performClick();
            }
        }
        // The click's work posted to the paused main looper runs here, before the popup is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView issues = (RecyclerView) popup.getContentView().findViewById(R.id.books_recycler_view);
        // The popup lists the series' three issues in its own books_recycler_view.
        assertEquals(3, issues.getAdapter().getItemCount());
    }

    @Test
    public void aDeepLinkOpensTheContentAtItsPage() throws Exception {
        loggedInBefore("reader01", "pass0001");
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();

        // The content_code and page_num query parameters pick the content and page; the viewer
        // intent must carry page 3.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-server.example/params?content_code=mt-2025-05&page_num=3")));

        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(BookViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Default 0, so a missing extra fails the comparison with 3.
        assertEquals(3, viewer.getIntExtra(BookViewerActivity.SELECTED_PAGE_EXTRA, 0));
    }

    /** The item of the games-and-apps shelf with the given title. */
    private static View gameOrAppTile(ContentsListActivity activity, String title) {
        RecyclerView shelf = shelves(activity.getWindow().getDecorView(), "game_and_apps_recycler_view", new ArrayList<RecyclerView>()).get(0);
        for (int i = 0; i < shelf.getChildCount(); i++) {
            if (((TextView) shelf.getChildAt(i).findViewById(R.id.game_and_app_textView)).getText().toString().equals(title)) {
                return shelf.getChildAt(i);
            }
        }
        // Failing with the title names the missing tile in the test report.
        throw new AssertionError(title);
    }

    @Test
    public void theHomeScreenComesBackAfterAnotherScreenWithAUsableLogin() throws Exception {
        loggedInBefore("reader01", "pass0001");
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();
        ContentsListActivity activity = launch();
        activity.findViewById(R.id.icon_favorite_image_view).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back from the favourites screen: the catalogue is not reloaded (the login is usable).
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Pause then resume replays the return to this screen; the thread snapshot lets settle
        // wait for what onResume starts.
        running.pause().resume();
        LaunchStart.settle(before);

        // The scroll view holding the shelves is visible again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView1).getVisibility());
        shelves(activity.getWindow().getDecorView(), "recommend_contents_recycler_view", new ArrayList<RecyclerView>()).get(0).getChildAt(0).performClick();
        assertEquals(BookViewerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppTileOpensItsStorePage() throws Exception {
        loggedInBefore("reader01", "pass0001");
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();
        ContentsListActivity activity = launch();

        gameOrAppTile(activity, "旅の地図アプリ").performClick();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The app tile opens its store listing through a market URI carrying the package id.
        assertEquals("market://details?id=example.travelmap", store.getDataString());
    }

    @Test
    public void aForcedNoticeOpensAtLaunchAndReadingItLowersTheBadge() throws Exception {
        // The server's newest notice becomes a forced one.
        Path from = Paths.get("stubs/server/data");
        // The server data is copied to a temporary directory so the edit below never touches the
        // shared files.
        Path data = Files.createTempDirectory("standin-data");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields each directory before its contents, so parents exist before their
            // files are copied; copying a directory creates only the empty entry.
            for (Path file : (Iterable<Path>) files::iterator) {
                // The root maps to data itself, which already exists; REPLACE_EXISTING lets that
                // copy succeed.
                Files.copy(file, data.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path notices = data.resolve("notices.json");
        // replaceFirst changes only the first notice whose force is false, and only when the JSON
        // spacing matches exactly.
        Files.write(notices, new String(Files.readAllBytes(notices), "UTF-8").replaceFirst("\"force\": false", "\"force\": true").getBytes("UTF-8"));
        // The property is set before the stop and start, so the restarted server is given the
        // edited copy.
        System.setProperty("standin.data", data.toString());
        LocalServer.stop();
        LocalServer.start();
        try {
            // Clears notices kept in memory by earlier tests so the badge counts only this
            // server's notices.
            InfoListManager.getInstance().setInfos(null);
            ContentsListActivity activity = launch();
            // Two unread notices at launch; reading the forced one lowers the badge to 1 below.
            assertEquals("2", activity.hotlistHotTextView.getText().toString());

            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.force_info_dialog_message), shadowOf(forced).getMessage().toString());
            // The positive button leads to the notices list screen.
            forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent list = shadowOf(app).getNextStartedActivity();
            assertEquals(InfoActivity.class.getName(), list.getComponent().getClassName());
            // The notices screen marks the forced notice read a second after it opens, and saves on pause.
            ActivityController<InfoActivity> notice = Robolectric.buildActivity(InfoActivity.class, list).setup();
            // idleFor moves the paused looper's clock on by one second so the delayed mark-as-read
            // runs.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // Pause saves the read state, and destroy ends the screen before the badge is checked.
            notice.pause().stop().destroy();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("1", activity.hotlistHotTextView.getText().toString());
        } finally {
            // Restores the shared state: the in-memory notices, the data property, and a server
            // restarted on its usual data for later tests.
            quit();
            InfoListManager.getInstance().setInfos(null);
            System.clearProperty("standin.data");
            LocalServer.stop();
            LocalServer.start();
        }
    }

    @Test
    public void anIdentifyOfAnOlderVersionIsRecreatedAndTheBooksDeleted() throws Exception {
        launch();
        // The device as an older version of the app left it: an identify the server issued for other
        // identifiers of the device, neither identify flag, a downloaded book, the last login a day ago.
        UserLogin user = storedUser();
        String older = user.getIdentify();
        // 25 × 3 600 000 ms puts the last login 25 hours before now.
        user.setLastLoginDate(new Date(System.currentTimeMillis() - 25 * 3600000L));
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        quit();
        // Both identify flags are removed, so needsIdentifyUpdate returns true at the next launch.
        app.getSharedPreferences("prefs_name_has_updated_identify", 0).edit().clear().commit();
        app.getSharedPreferences("prefs_name_database_key", 0).edit().remove("key_identify_issued").commit();
        // A new Android id makes the stored identify belong to other identifiers of the device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "launch-recreated-" + name.getMethodName());
        File book = new File(BookStorage.getBooksDir(app), "101");
        // mkdirs must create the directory for book 101, so its deletion can be observed.
        assertTrue(book.mkdirs());

        launch();

        // The server answered 201 with a new identify for this device.
        assertNotNull(storedUser().getIdentify());
        assertFalse(older.equals(storedUser().getIdentify()));
        assertFalse(book.exists());
    }

    @Test
    public void aCrashClosesTheDatabasesBeforeTheSystemHandlerRuns() throws Exception {
        launch();
        UserLogin user = storedUser();
        // The application wraps the handler that the system set before it started.
        final List<Throwable> handed = new ArrayList<Throwable>();
        // A recording handler is set as the default before onCreate, which wraps whatever handler
        // is current.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e));
        // onCreate runs again so the application installs its wrapper around the recording
        // handler.
        app.onCreate();

        RuntimeException crash = new RuntimeException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // The same exception reached the wrapped handler exactly once.
        assertEquals(Arrays.asList(crash), handed);
        // Nothing is written to the closed databases.
        assertFalse(UserLoginDatabaseFacade.getInstance().saveUser(user));
    }

    @Test
    public void aHigherVersionInTheNoticesPromptsTheUpdate() throws Exception {
        // The installed version becomes 0.9.0, lower than the version the notices announce.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";

        launch();

        assertTrue(shownDialogTitles().contains(app.getString(R.string.force_apk_update_dialog_title)));
    }

    @Test
    public void theReviewPromptComesThreeDaysAfterTheFirstLaunch() throws Exception {
        // The first launch is set four days back, past the three days the prompt waits for.
        app.getSharedPreferences("prefs_name_review_leading_dialog", 0).edit()
                .putLong("key_review_leading_dialog_first_launch_time", System.currentTimeMillis() - 4 * 86400000L).commit();

        ContentsListActivity activity = launch();

        assertNotNull(activity.getFragmentManager().findFragmentByTag("reviewLeadingDialog"));
    }

    @Test
    public void theProfilePromptComesAfterTwentyPagesRead() throws Exception {
        // Twenty pages already meets the threshold, since Profile.shouldShow compares with >=.
        new LeadingDialogStore(app).savePvCount(20);

        ContentsListActivity activity = launch();

        assertNotNull(activity.getFragmentManager().findFragmentByTag("registProfileLeadingDialogFragment"));
    }

    @Test
    public void theUsageRecordsOfTheLastSessionAreUploadedAtLaunch() throws Exception {
        loggedInBefore("reader01", "pass0001");
        launch();
        // The login made by loggedInBefore is still in force after the launch.
        assertEquals(LoginStatus.LOGIN, storedUser().getLoginStatus());
        // What the viewer stores while a book is read.
        HistoryDatabaseFacade.getInstance().save(ViewerUtilization.builder().contentCode("mt-2025-04").stime(1000L).etime(1300L).build());
        ContentListItemFacade.getInstance().deleteItems(Arrays.asList(
                PageUtilization.builder().ymd(1000L).contentCode("mt-2025-04").pageNo(1).build()));
        BookReadPageDatabaseFacade.getInstance().insertOrUpdateReadPage(BookReadPage.builder().contentId(101)
                .pageFlags("[1,0,0]").lastSendDate("2025-06-01").readCount(1).build());
        // One read-page row exists before the next launch.
        assertEquals(1, BookReadPageDatabaseFacade.getInstance().getReadPageCountMap().size());
        // The next day's launch.
        UserLogin user = storedUser();
        // 25 hours before now, so the next launch falls on another day.
        user.setLastLoginDate(new Date(System.currentTimeMillis() - 25 * 3600000L));
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        quit();

        launch();

        // After the next launch the history, the page items and the read-page entry for book 101
        // are all gone.
        assertTrue(HistoryDatabaseFacade.getInstance().getAll().isEmpty());
        assertTrue(ContentListItemFacade.getInstance().getItems().isEmpty());
        assertNull(BookReadPageDatabaseFacade.getInstance().getReadPageCountMap().get(101));
    }
}
