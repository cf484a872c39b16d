/*
 * Drives BusinessLogic.onContentsTap from a favourites screen against the local server and checks
 * whether a tap ends in the book viewer or in a dialog, and which login status is saved
 * afterwards. setUp rebuilds the databases, starts the screen and marks the terms as agreed. Each
 * test then seeds a login row through saveUser, and some also bind the account through LoginApi,
 * before tapping. When the gate's outcome arrives later, waitForViewerOrDialog idles the main
 * looper and polls for a started viewer or a new dialog, and typeIntoLoginDialog fills in and
 * submits the login dialog. tearDown ends the screen and closes the session, so the next test
 * starts from empty databases.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.R;
import jp.co.telvezo.unlimitedcontents.api.LoginApi;
import jp.co.telvezo.unlimitedcontents.bookviewer.BookViewerActivity;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.favorite.FavoriteActivity;
import jp.co.telvezo.unlimitedcontents.model.Book;
import jp.co.telvezo.unlimitedcontents.model.LoginStatus;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.LocalServer;

/** Opening a content through the login, licence and terms gate, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenContentGateTest {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000 = 86,400,000), used to place licence and
     * last-login dates relative to now.
     */
    private static final long DAY = 86400000L;

    /**
     * Built again in setUp and ended in tearDown, so no test sees another test's screen.
     */
    private ActivityController<FavoriteActivity> screen;
    /**
     * The screen's activity: taps, dialogs and started-activity checks all go through it.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        // Starts the local server once for the class; the identify, login and catalogue calls made
        // by the gate reach it.
        LocalServer.start();
    }

    @Before
    public void setUp() {
        // Destroying before init drops rows left by an earlier test, so each test starts with no
        // saved login.
        DatabaseInitializer.destroy();
        DatabaseInitializer.init(RuntimeEnvironment.getApplication());
        // The home screen sets this at launch.
        FavoriteManager.getInstance().setMainThread(Looper.getMainLooper().getThread());
        // setup() takes the activity through create, start and resume, so the gate's dialogs have
        // a live window to show in.
        screen = Robolectric.buildActivity(FavoriteActivity.class).setup();
        activity = screen.get();
        // With this flag true, taps go past the terms dialog; only the terms-and-consent test sets
        // it back to false, and that test then reads the gate's write to the same key.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();
    }

    /** The screen stops hearing the favourites and the catalogue, and the databases are closed. */
    @After
    public void tearDown() throws InterruptedException {
        // The screen is taken down through pause and stop before destroy, and it is ended before
        // the databases are closed.
        screen.pause().stop().destroy();
        AppSession.close();
    }

    /** A new device's login as the app makes it (identify from the server, status NONE), with the given account. */
    private UserLogin saveUser(String userId, String password) throws Exception {
        UserLogin user = Authentication.createUserLogin(activity);
        // A null userId leaves the account fields unset, so a tap finds no account and shows the
        // login dialog, as the tests that pass null expect.
        if (userId != null) {
            // The dialog key "telvezo-corp-reader01" is this company code, a hyphen and the user
            // id, so a typed key and a saved row name the same account.
            user.setCompanyCodeForBilling("telvezo-corp");
            user.setUserId(userId);
            user.setPassword(password);
        }
        // fetchUserLogin later reads back this row; tests that change fields on the returned
        // object save it again.
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        return user;
    }

    /** Other tests share the server: this device takes the account over, as a re-login with rewrite would. */
    private void bindToThisDevice(String userId, String password) throws Exception {
        UserLogin device = Authentication.createUserLogin(activity);
        device.setCompanyCode("telvezo-corp");
        device.setUserId(userId);
        device.setPassword(password);
        // Runs before the gate logs in, so when the saved or typed credentials are sent the server
        // already ties the account to this device.
        new LoginApi().login(device, true, activity);
    }

    private static Book book(int id, String code) {
        Book book = new Book();
        book.setId(id);
        book.setContentCode(code);
        // An empty agreement text leads straight to the viewer with no consent dialog; the
        // terms-and-consent test sets a non-empty text to get one.
        book.setConsentAgreement("");
        // As every content of the catalogue has; the gate saves the content's agreement.
        book.setUpdatedAt(new Date());
        return book;
    }

    /** Runs the main looper until the viewer is started or a dialog other than the given one shows. */
    private Intent waitForViewerOrDialog(AlertDialog before) throws InterruptedException {
        // At most 300 rounds of 50 ms, about 15 seconds. A timeout also returns null, the same as
        // a dialog, so callers that expect the viewer assert non-null.
        for (int i = 0; i < 300; i++) {
            // Idling runs callbacks posted to the main looper, which is how results from
            // background work reach the screen.
            shadowOf(Looper.getMainLooper()).idle();
            // Peeking leaves the intent queued, so the caller can still take it with
            // getNextStartedActivity.
            Intent started = shadowOf(activity).peekNextStartedActivity();
            if (started != null) {
                return started;
            }
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // The earlier dialog is excluded by identity, and a ProgressDialog is skipped because
            // it only shows progress. A dialog that is no longer showing does not end the wait.
            if (latest != before && latest != null && !(latest instanceof ProgressDialog) && latest.isShowing()) {
                return null;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Assumes the latest dialog is the login dialog. It returns that dialog so callers can tell a
     * later dialog apart from it.
     */
    private AlertDialog typeIntoLoginDialog(String key, String password) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.userid_editText)).setText(key);
        ((EditText) dialog.findViewById(R.id.password_editText)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // One idle lets the click's immediate work run; anything that finishes later needs
        // waitForViewerOrDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void usableLoginOpensTheBookInTheViewer() throws Exception {
        // Status LOGIN, a last login of now and a licence one day ahead make the saved login
        // usable, so the tap needs no server round trip.
        UserLogin user = saveUser("reader01", "pass0001");
        user.setLoginStatus(LoginStatus.LOGIN);
        user.setLastLoginDate(new Date());
        user.setLicenseDate(new Date(System.currentTimeMillis() + DAY));
        UserLoginDatabaseFacade.getInstance().saveUser(user);

        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));

        // Read straight after the tap with no waiting, so on this path the viewer is started
        // before onContentsTap returns.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("mt-2025-04", ((Book) viewer.getParcelableExtra("selected_book")).getContentId());
    }

    @Test
    public void loginDialogChecksTheKeyThenLogsInAndOpensTheBook() throws Exception {
        // No account is saved, so the tap opens the login dialog.
        saveUser(null, null);
        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));

        // An empty key field fails the key's own split check and the dialog comes back.
        AlertDialog first = typeIntoLoginDialog("", "pass0001");
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new showing dialog, not the submitted one, shows the empty key was refused and the
        // dialog was raised again.
        assertTrue(again != first && again.isShowing());

        bindToThisDevice("reader01", "pass0001");
        typeIntoLoginDialog("telvezo-corp-reader01", "pass0001");
        // Passing the reshown dialog excludes it, so only the viewer or a new dialog ends the
        // wait.
        Intent viewer = waitForViewerOrDialog(again);
        assertNotNull(viewer);
        assertEquals(BookViewerActivity.class.getName(), viewer.getComponent().getClassName());
        UserLogin saved = BusinessLogic.fetchUserLogin();
        assertEquals(LoginStatus.LOGIN, saved.getLoginStatus());
        assertTrue(saved.isUsable());
    }

    @Test
    public void wrongPasswordShowsTheCannotUseDialogAndNothingOpens() throws Exception {
        saveUser(null, null);
        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));
        // The wrong password is sent for an account the server knows, so the failure comes from
        // the login and not from the key check.
        AlertDialog login = typeIntoLoginDialog("telvezo-corp-reader01", "wrong");

        assertNull(waitForViewerOrDialog(login));
        assertEquals(LoginStatus.CANNOT_USE, BusinessLogic.fetchUserLogin().getLoginStatus());
        assertEquals(activity.getString(R.string.msg_cannot_use),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void expiredLicenceShowsTheServersPurchaseTextAndNothingOpens() throws Exception {
        // The launch's catalogue download on a new device keeps the server's purchase wording.
        UserLogin user = saveUser(null, null);
        BusinessLogic.refreshContentsList(activity);
        user.setCompanyCodeForBilling("telvezo-corp");
        user.setUserId("expired01");
        user.setPassword("pass0002");
        UserLoginDatabaseFacade.getInstance().saveUser(user);

        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));

        // Null is passed because there is no earlier dialog to exclude; the first error dialog
        // ends the wait.
        assertNull(waitForViewerOrDialog(null));
        assertEquals(LoginStatus.LICENSE_ERROR, BusinessLogic.fetchUserLogin().getLoginStatus());
        // The message is the purchase text kept from the catalogue download, not an app string.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("読み放題のご購入方法を選んでください"));
        assertFalse(BusinessLogic.fetchUserLogin().isUsable());
    }

    @Test
    public void aSecondFailedLoginWithinTheServersGraceDaysKeepsUseLimit() throws Exception {
        saveUser("reader01", "pass0001");
        bindToThisDevice("reader01", "pass0001");
        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));
        assertNotNull(waitForViewerOrDialog(null));
        // Takes the first viewer intent off the queue so later peeks see only what the following
        // taps start.
        shadowOf(activity).getNextStartedActivity();
        // A day on, the password has been changed elsewhere: each tap logs in again and fails.
        UserLogin user = BusinessLogic.fetchUserLogin();
        // The last login is set to 25 hours ago (DAY plus 3,600,000 ms, one hour), so the next tap
        // logs in again with the changed password.
        user.setLastLoginDate(new Date(System.currentTimeMillis() - DAY - 3600000L));
        user.setGuid("");
        user.setPassword("changed");
        UserLoginDatabaseFacade.getInstance().saveUser(user);

        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));
        assertNull(waitForViewerOrDialog(null));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_use_limit, 7, 7), shadowOf(first).getMessage().toString());
        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));
        // Excluding the first dialog makes the second tap show a new one. The status stays
        // USE_LIMIT after two failures.
        assertNull(waitForViewerOrDialog(first));
        assertEquals(LoginStatus.USE_LIMIT, BusinessLogic.fetchUserLogin().getLoginStatus());
    }

    @Test
    public void anAccountWithoutAContractShowsE2002AndNothingOpens() throws Exception {
        saveUser("nocontract01", "pass0004");
        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));

        assertNull(waitForViewerOrDialog(null));
        assertEquals(LoginStatus.NO_CONTRACT, BusinessLogic.fetchUserLogin().getLoginStatus());
        // The account logs in but has no contract; the check is on the dialog title, the
        // no-contract error id.
        assertEquals(activity.getString(R.string.error_id_no_contract),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void trialFromTheLoginDialogGivesADayAndOpensTheBook() throws Exception {
        saveUser(null, null);
        BusinessLogic.onContentsTap(activity, book(101, "mt-2025-04"));
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button of the login dialog starts the trial instead of a login.
        login.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        Intent viewer = waitForViewerOrDialog(login);
        assertNotNull(viewer);
        assertEquals(BookViewerActivity.class.getName(), viewer.getComponent().getClassName());
        long left = BusinessLogic.fetchUserLogin().getLicenseDate().getTime() - System.currentTimeMillis();
        // Just after the trial starts, a licence one day ahead leaves slightly under DAY. For
        // example, if checked 5,000 ms later, left is 86,395,000, which is within the one-hour
        // margin below DAY.
        assertTrue(left > DAY - 3600000L && left <= DAY);
    }

    @Test
    public void termsThenConsentAreAskedOnceAndTheBookOpens() throws Exception {
        UserLogin user = saveUser("reader01", "pass0001");
        user.setLoginStatus(LoginStatus.LOGIN);
        user.setLastLoginDate(new Date());
        // An unlimited licence leaves the licence date unset without blocking use, so only the
        // terms and consent decide the outcome.
        user.setLicenseUnlimited(true);
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        prefs.edit().putBoolean("PREFS_KEY_TERMS_AGREEMENT", false).commit();
        Book book = book(101, "mt-2025-04");
        book.setConsentAgreement("本サービスの利用規約に同意のうえご利用ください。");

        BusinessLogic.onContentsTap(activity, book);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("PREFS_KEY_TERMS_AGREEMENT", false));
        // Accepting the terms stores the flag but does not open the book, so a second tap is
        // needed.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        BusinessLogic.onContentsTap(activity, book);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The consent dialog shows the book's own agreement text.
        assertEquals(book.getConsentAgreement(), shadowOf(consent).getMessage().toString());
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting marks the book itself as agreed, and only then is the viewer started.
        assertTrue(book.isAgreement());
        assertEquals(BookViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
