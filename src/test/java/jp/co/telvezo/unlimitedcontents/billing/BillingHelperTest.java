package jp.co.telvezo.unlimitedcontents.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The purchase flow of BillingHelper: its request code and how it reads the store screen's result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingHelperTest {
    BillingResult result;
    Purchase purchase;

    @After
    public void storeUnpaid() {
        InAppBillingService.setPaidForTest(false);
    }

    /** Sets up, launches the purchase flow with request code 10001 and hands back what the store screen closes with. */
    private boolean buy(Activity activity) {
        BillingHelper helper = new BillingHelper(activity, BillingConstants.publicKey);
        helper.startSetup(r -> assertTrue(r.isSuccess()));
        shadowOf(Looper.getMainLooper()).idle();
        helper.launchPurchaseFlow(activity, "subscription_license", "subs", 10001,
                (r, p) -> { result = r; purchase = p; }, "identify");
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(10001, request.requestCode);
        assertFalse(helper.handleActivityResult(10002, Activity.RESULT_OK, null));
        InAppBillingService store = InAppBillingService.bind(activity);
        return helper.handleActivityResult(request.requestCode, store.getPurchaseScreenResultCode(),
                store.getPurchaseScreenResultData());
    }

    @Test
    public void unpaidStoreEndsThePurchaseCancelled() {
        assertTrue(buy(Robolectric.buildActivity(Activity.class).setup().get()));
        assertTrue(result.isFailure());
        assertEquals("User canceled. (response: -1005:User cancelled)", result.getMessage());
        assertNull(purchase);
    }

    @Test
    public void paidStoreHandsBackThePurchaseWithItsToken() {
        InAppBillingService.setPaidForTest(true);
        assertTrue(buy(Robolectric.buildActivity(Activity.class).setup().get()));
        assertTrue(result.isSuccess());
        assertEquals("subscription_license", purchase.getName());
        assertEquals("subs", purchase.getSectionName());
        assertEquals("stand-in-purchase-token-subscription_license", purchase.getToken());
    }
}
