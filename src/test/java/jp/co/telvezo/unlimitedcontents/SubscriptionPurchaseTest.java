/*
 * Runs Settings in-app billing against InAppBillingService, whose paid switch is set per test, and
 * LocalServer. openBuyDialog reopens the databases, saves a device user that has only an identify,
 * opens SettingsActivity with the billing extra, taps the billing button, accepts the terms alert
 * and waits for the buy dialog. buy taps the dialog's buy button and feeds the store's
 * purchase-screen result back into onActivityResult under the request code the activity used. The
 * tests then check the dialog texts, the SettingsActivity log lines, the restore message, and that
 * the saved user has no user id and no licence date. After each test the paid switch is reset and
 * AppSession is closed.
 */
package jp.co.telvezo.unlimitedcontents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import jp.co.telvezo.unlimitedcontents.businesslogic.AppSession;
import jp.co.telvezo.unlimitedcontents.businesslogic.BusinessLogic;
import jp.co.telvezo.unlimitedcontents.database.DatabaseInitializer;
import jp.co.telvezo.unlimitedcontents.database.UserLoginDatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import standin.LocalServer;

/**
 * Settings > in-app billing: the buy dialog, buying and restoring against the store stand-in
 * and the stand-in server. The app refuses the stand-in's purchases: no signature on them passes its public key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscriptionPurchaseTest {
    /**
     * Started once for the whole class and not stopped here.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    /** The settings screen left open stops hearing catalogue changes, and the databases close. */
    @After
    public void storeUnpaidAndDatabasesClosed() throws InterruptedException {
        // Puts the switch back to unpaid so that a test which set it to paid cannot carry that
        // over into the next test.
        InAppBillingService.setPaidForTest(false);
        AppSession.close();
    }

    /**
     * Polls up to 3000 rounds, each running the main looper and then sleeping 10 ms (about 30 s in
     * all). This lets results posted from background threads run. The assertion at the end turns a
     * timeout into a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The buy dialog is recognised by its purchase_dialog_item_textView, which tells it apart from
     * the terms alert shown just before it.
     */
    private static boolean buyDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.purchase_dialog_item_textView) != null;
    }

    /** A device with an identify and no account opens Settings > in-app billing, taps buy and agrees to the terms. */
    private static SettingsActivity openBuyDialog() throws Exception {
        // Each test is a new device: the databases are opened afresh.
        DatabaseInitializer.destroy();
        DatabaseInitializer.init(RuntimeEnvironment.getApplication());
        // A user with an identify but no user id, so any user id or licence date found later would
        // have come from the purchase.
        UserLogin device = new UserLogin();
        device.setIdentify("identify-of-this-device");
        UserLoginDatabaseFacade.getInstance().saveUser(device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra(SettingsActivity.SHOW_IN_APP_BILLING_EXTRA, true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        activity.findViewById(R.id.in_app_billing_button).performClick();
        // The terms alert is the latest alert dialog; clicking its positive button agrees to the
        // terms and starts the work that ends in the buy dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(SubscriptionPurchaseTest::buyDialogShown);
        return activity;
    }

    /** Taps buy in the buy dialog and closes the store's purchase screen the way the store stand-in does. */
    private static void buy(SettingsActivity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // The last IntentSenderRequest carries the request code of the purchase screen, which the
        // activity's result handling matches on.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        InAppBillingService store = InAppBillingService.bind(activity);
        shadowOf(activity).callOnActivityResult(request.requestCode, store.getPurchaseScreenResultCode(),
                store.getPurchaseScreenResultData());
    }

    @Test
    public void theBuyDialogShowsTheStoresProduct() throws Exception {
        openBuyDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An exact match, including the double space and the trailing space.
        assertEquals("¥500  Unlimited reading ",
                ((TextView) dialog.findViewById(R.id.purchase_dialog_item_textView)).getText().toString());
        assertEquals("Read every book and play every game for one week, renewed weekly.",
                ((TextView) dialog.findViewById(R.id.purchase_dialog_message_textView)).getText().toString());
    }

    @Test
    public void buyingFromTheUnpaidStoreEndsWithoutAPurchaseOrAccount() throws Exception {
        buy(openBuyDialog());
        // Runs the work posted while the purchase result is handled, before the log is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("SettingsActivity").stream().anyMatch(
                l -> l.msg.equals("Error purchasing: BillingResult: User canceled. (response: -1005:User cancelled)")));
        UserLogin user = BusinessLogic.fetchUserLogin();
        // An empty user id and a null licence date show that no account or licence was stored for
        // this device.
        assertEquals("", user.getUserId());
        assertNull(user.getLicenseDate());
    }

    @Test
    public void restoringAnUnverifiedSubscriptionFindsNothingOwned() throws Exception {
        // The store answers paid, but its purchase carries no signature that the app's public key accepts.
        InAppBillingService.setPaidForTest(true);
        openBuyDialog();
        // With the paid switch on, restore still ends in an alert; its message is compared with
        // the no_subscription_purchase string.
        ShadowDialog.getLatestDialog().findViewById(R.id.restore_button).performClick();
        AlertDialog said = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_subscription_purchase),
                shadowOf(said).getMessage().toString());
    }

    @Test
    public void buyingFromThePaidStoreIsRefusedUnverifiedWithoutAccountOrLicence() throws Exception {
        InAppBillingService.setPaidForTest(true);
        buy(openBuyDialog());
        shadowOf(Looper.getMainLooper()).idle();
        // Here the purchase fails signature verification for the sku subscription_license, not
        // through a cancel as in the unpaid test.
        assertTrue(ShadowLog.getLogsForTag("SettingsActivity").stream().anyMatch(l -> l.msg.equals("Error purchasing: BillingResult: "
                + "Signature verification failed for sku subscription_license (response: -1003:Purchase signature verification failed)")));
        UserLogin user = BusinessLogic.fetchUserLogin();
        assertEquals("", user.getUserId());
        assertNull(user.getLicenseDate());
    }
}
