package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.telvezo.unlimitedcontents.api.AccountInfo;
import jp.co.telvezo.unlimitedcontents.api.CreateAccountRequest;
import jp.co.telvezo.unlimitedcontents.api.UpdateLicenseDateRequest;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import standin.LocalServer;

/** At login, a subscription the store reports but the app cannot verify counts as not owned, and the licence is purged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscriptionLoginCheckTest {
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @After
    public void storeUnpaidAndDatabasesClosed() {
        InAppBillingService.setPaidForTest(false);
        DatabaseInitializer.destroy();
    }

    /** The ownership check, then the login, on a worker thread as the launch runs them; the main looper delivers the store's callbacks. */
    private static UserLogin checkThenLogIn(final UserLogin user) throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<?> done = worker.submit(() -> {
                BusinessLogic.checkAndUpdateSubscriptionOwned(activity, user);
                Authentication.newInstance(activity, new Handler(Looper.getMainLooper())).loginWith(user);
                return null;
            });
            while (!done.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            done.get();
        } finally {
            worker.shutdown();
        }
        return BusinessLogic.fetchUserLogin();
    }

    @Test
    public void anUnverifiedSubscriptionCountsAsNotOwnedAndThePurgedLicenceStopsUse() throws Exception {
        DatabaseInitializer.destroy();
        DatabaseInitializer.init(RuntimeEnvironment.getApplication());
        // A subscriber's account on the server with a week of licence, and the device's login row.
        AccountInfo account = CreateAccountRequest.createAccount(System.currentTimeMillis() / 1000, "test",
                "{\"sys_id\":\"token-of-the-j38-subscriber\",\"company_code\":\"android-subscription\"}");
        UserLogin user = new UserLogin();
        user.setCompanyCodeForBilling("android-subscription");
        user.setUserId(account.serialPrefix);
        user.setPassword(account.serialSuffix);
        user.setIdentify("identify-of-the-j38-device");
        UserLoginDatabaseFacade.getInstance().saveUser(user);
        new UpdateLicenseDateRequest().updateLicenseDateForDays(user.getCompanyCode(), user.getUserPasswordKey(), 7,
                RuntimeEnvironment.getApplication());

        // The store answers paid, but its purchase carries no signature that the app's public key accepts.
        InAppBillingService.setPaidForTest(true);
        user = checkThenLogIn(user);
        assertFalse(user.isUsable());
        assertFalse(user.getLicenseDate().after(new java.util.Date()));
    }
}
