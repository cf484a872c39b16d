package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.app.Activity;
import android.os.Handler;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import jp.co.telvezo.unlimitedcontents.InfoListManager;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.login.ExecutorHolder;
import jp.co.telvezo.unlimitedcontents.model.ContentCatalog;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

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
        // The databases are process-wide singletons: an earlier test's ones are closed first.
        DatabaseInitializer.destroy();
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
     * Lets the app's background work of this session end, then closes the databases it opened, so
     * a later test starts clean.
     */
    public static void close() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) ExecutorHolder.EXECUTOR;
        waitFor(() -> executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
        DatabaseInitializer.destroy();
        // The notices the home screen loaded live in a process-wide list, as the databases do.
        InfoListManager.getInstance().setInfos(null);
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
}
