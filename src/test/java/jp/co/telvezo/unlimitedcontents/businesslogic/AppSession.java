package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import jp.co.telvezo.unlimitedcontents.FavoriteManager;
import jp.co.telvezo.unlimitedcontents.InfoListManager;
import jp.co.telvezo.unlimitedcontents.ModelChangeNotifier;
import jp.co.telvezo.unlimitedcontents.api.AuthResponse;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LoginRequest;
import jp.co.telvezo.unlimitedcontents.api.NonceApi;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.LocalServer;

/**
 * Test set-up through the app's own classes: its databases, its login (Authentication.loginWith, as the
 * login dialog leads to) with a licensed account of the stand-in server, and its catalogue fetch.
 */
public final class AppSession {

    private AppSession() {
    }

    /**
     * Logs in as telvezo-corp reader01 (licence running) on a fresh device and a fresh stand-in server
     * (no earlier test's logins or handed-out coupons), and returns the catalogue the server sends.
     */
    public static ContentCatalog loginAndFetchCatalogue(Activity activity) throws Exception {
        LocalServer.stop();
        LocalServer.start();
        // The databases are process-wide singletons: an earlier test's ones are closed first, and its
        // screens no longer hear catalogue changes.
        DatabaseInitializer.destroy();
        ModelChangeNotifier.getInstance().clearListeners();
        // The home screen sets the favourites' thread at launch.
        FavoriteManager.getInstance().setMainThread(Looper.getMainLooper().getThread());
        DatabaseInitializer.init(activity.getApplicationContext());
        UserLogin user = Authentication.createUserLogin(activity);
        user.setCompanyCodeForBilling("telvezo-corp");
        user.setUserId("reader01");
        user.setPassword("pass0001");
        Authentication.newInstance(activity, new Handler()).loginWith(user);
        // The site terms were agreed earlier (the gate asks once).
        activity.getSharedPreferences(activity.getPackageName(), 0).edit()
                .putBoolean("PREFS_KEY_TERMS_AGREEMENT", true).commit();
        return ContentsListHelper.refreshContentsList(activity);
    }

    /**
     * Lets the app's background work of this session end, then closes the databases it opened and
     * stops its screens hearing catalogue changes, so a later test starts clean.
     */
    public static void close() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ExecutorHolder.EXECUTOR;
        waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
        DatabaseInitializer.destroy();
        // The notices the home screen loaded live in a process-wide list, as the databases do, and
        // screens that the test left open would still hear catalogue changes.
        InfoListManager.getInstance().setInfos(null);
        ModelChangeNotifier.getInstance().clearListeners();
    }

    /**
     * For a test class that starts UnlimitedContentsApplication: each start wraps the JVM's crash
     * handler in the app's own, which closes the databases, so the handler from before the class is
     * put back after it, and a later class's background crash does not close that class's databases.
     */
    public static TestRule keepsCrashHandler() {
        return new ExternalResource() {
            private Thread.UncaughtExceptionHandler before;

            @Override
            protected void before() {
                before = Thread.getDefaultUncaughtExceptionHandler();
            }

            @Override
            protected void after() {
                Thread.setDefaultUncaughtExceptionHandler(before);
            }
        };
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Signs up with a new mail account of the stand-in server (its first answer is 202, a
     * pre-registration), signs in with it and keeps its access token, as mail sign-in leaves the device.
     * Returns the account's uid.
     */
    public static String signInWithNewMailAccount(String name) throws Exception {
        String mail = name + System.nanoTime() + "@example.com";
        try {
            mailLogin(mail);
        } catch (HttpResponseException e) {
            assertEquals(202, e.getResponseCode());
        }
        AuthResponse response = mailLogin(mail);
        TabuhoAccessToken token = TabuhoAccessToken.builder().build();
        token.setAccessToken(response.getAccessToken());
        token.setUserUid(response.getUserUid());
        token.setAuthProvider(AuthProvider.OPTIMID);
        DatabaseFacade.getInstance().saveAccessToken(token);
        return response.getUserUid();
    }

    private static AuthResponse mailLogin(String mail) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("nonce", new NonceApi("identify-" + mail, context).fetchNonce());
        params.put("auth_provider", "optim");
        params.put("identify", "identify-" + mail);
        params.put("mail", mail);
        params.put("password", "pw123456");
        params.put("confirm_password", "pw123456");
        return new LoginRequest(context, new HashMap<>(), params).login();
    }

    /** Runs the main looper until no progress dialog is left showing. */
    public static void finishTasks() throws Exception {
        for (int i = 0; i < 3000 && (i < 40 || progressShowing()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    private static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }
}
