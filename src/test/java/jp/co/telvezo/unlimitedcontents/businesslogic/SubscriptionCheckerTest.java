package jp.co.telvezo.unlimitedcontents.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ownership check asked at login: the store stand-in answers through BillingHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscriptionCheckerTest {

    @After
    public void storeUnpaid() {
        InAppBillingService.setPaidForTest(false);
    }

    /** Runs the blocking check on a worker thread, as the login path does, while the main looper delivers the callbacks. */
    private static CheckResult check() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<CheckResult> result = worker.submit(() -> new SubscriptionChecker().check(activity));
            while (!result.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return result.get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void unpaidStoreOwnsNoSubscription() throws Exception {
        CheckResult result = check();
        assertEquals(CheckStatus.CHECK_SUCCEED, result.status);
        assertFalse(result.subscribed);
    }

    @Test
    public void paidStoreOwnsTheSubscription() throws Exception {
        InAppBillingService.setPaidForTest(true);
        CheckResult result = check();
        assertEquals(CheckStatus.CHECK_SUCCEED, result.status);
        assertTrue(result.subscribed);
    }
}
