/*
 * Wraps the store's in-app billing service behind callbacks. startSetup must succeed first: it
 * binds the service, requires inapp support and records whether subscriptions are supported, and
 * every later operation checks setupDone and disposed. Inventory queries and consumption run on a
 * new thread and post their listener calls to the main looper, while the purchase flow starts the
 * store's activity and finishes in handleActivityResult. The asyncOperation flag, claimed and
 * cleared under the object's monitor, lets only one of these run at a time. Only purchases whose
 * signature verifyPurchase accepts are kept in the inventory or reported as bought.
 */
package jp.co.telvezo.unlimitedcontents.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * Talks to the store's in-app billing service (API 3): setup, inventory (purchases owned and
 * product details), purchase flow and consumption. Listeners are called back on the main thread.
 * Only one asynchronous operation runs at a time. A purchase counts only when its signature checks
 * out against the public key; one that does not, or a key that cannot be read, is not owned.
 */
public class BillingHelper {
    private static final String TAG = "BillingHelper";
    /**
     * Passed as the API version argument of every call to the service, including both support
     * checks in startSetup.
     */
    private static final int API_VERSION = 3;

    // Billing response codes of the service
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // Codes of the helper itself
    public static final int HELPER_REMOTE_EXCEPTION = -1001;
    /**
     * The helper codes run from -1001 downward so that getResponseDesc can map each one to the
     * index -1000 - code, with -1003 giving index 3.
     */
    public static final int HELPER_BAD_RESPONSE = -1002;
    public static final int HELPER_VERIFICATION_FAILED = -1003;
    public static final int HELPER_SEND_INTENT_FAILED = -1004;
    public static final int HELPER_USER_CANCELLED = -1005;
    public static final int HELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int HELPER_MISSING_TOKEN = -1007;
    public static final int HELPER_UNKNOWN_ERROR = -1008;
    public static final int HELPER_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int HELPER_INVALID_CONSUMPTION = -1010;

    /**
     * Passed to the service as the item type and stored in each Purchase as its section name;
     * consumePurchase accepts only this type.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    Context context;
    final String publicKey;
    /**
     * Bound to the main looper, so callbacks posted here run on the main thread even when they are
     * posted from a worker thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    InAppBillingService service;
    boolean setupDone = false;
    boolean disposed = false;
    boolean subscriptionsSupported = false;
    /**
     * Name of the running asynchronous operation, or null when none runs; read and written only
     * through the synchronized flag methods.
     */
    String asyncOperation = null;

    /**
     * State of the pending purchase, recorded just before the store's screen starts and read by
     * handleActivityResult when its result comes back.
     */
    int requestCode;
    String purchasingItemType;
    PurchaseListener purchaseListener;

    public BillingHelper(Context context, String base64PublicKey) {
        // The application context is kept when there is one, so the helper keeps no reference to
        // the activity it was created with.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.publicKey = base64PublicKey;
    }

    /** Binds the service and checks billing support; the listener hears the outcome. */
    public void startSetup(final SetupFinishedListener listener) {
        checkNotDisposed();
        // Setup runs once per helper; a second call throws instead of binding the service again.
        if (setupDone) {
            throw new IllegalStateException("Billing helper is already set up.");
        }
        BillingResult result;
        service = InAppBillingService.bind(context);
        // A null binding is reported as billing unavailable, and setupDone stays false, so every
        // later operation throws.
        if (service == null) {
            result = new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device.");
        } else {
            try {
                String packageName = context.getPackageName();
                int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    result = new BillingResult(response, "Error checking for billing v3 support.");
                } else {
                    // Subscription support is asked only after inapp support is confirmed; a
                    // non-OK answer here only leaves subscriptionsSupported false and does not
                    // fail setup.
                    subscriptionsSupported = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS)
                            == BILLING_RESPONSE_RESULT_OK;
                    setupDone = true;
                    result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
                }
            } catch (RemoteException e) {
                result = new BillingResult(HELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
            }
        }
        final BillingResult setupResult = result;
        // The outcome is posted instead of handed over directly, so the listener runs on the main
        // thread after startSetup has returned; it is skipped if dispose ran in between.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed && listener != null) {
                    listener.onSetupFinished(setupResult);
                }
            }
        });
    }

    public void dispose() {
        AppLog.debug(TAG, "Disposing.");
        // After this, checkNotDisposed makes every operation throw, and callbacks already posted
        // check disposed and are dropped.
        setupDone = false;
        disposed = true;
        service = null;
        purchaseListener = null;
    }

    /**
     * Starts the store's purchase screen for sku. Its result comes back through the activity's
     * onActivityResult with requestCode, which must hand it to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   PurchaseListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        // The flag is claimed after the setup check; each early return below clears it before
        // calling the listener, so that the listener may start another operation.
        flagStartAsync("launchPurchaseFlow");
        // A subscription purchase without subscription support fails at once, with the listener
        // called on the caller's thread.
        if (ITEM_TYPE_SUBS.equals(itemType) && !subscriptionsSupported) {
            flagEndAsync();
            listener.onPurchaseFinished(new BillingResult(HELPER_SUBSCRIPTIONS_NOT_AVAILABLE,
                    "Subscriptions are not available."), null);
            return;
        }
        try {
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
            // A missing RESPONSE_CODE counts as OK, as getResponseCode reads it.
            int response = getResponseCode(buyIntentBundle.get("RESPONSE_CODE"));
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Stored before the screen starts, so that handleActivityResult can match the request
            // code and give the purchase its item type.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            this.purchasingItemType = itemType;
            // On success the flag stays claimed; it is cleared only by handleActivityResult, so no
            // other operation can start while the store's screen is open.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            listener.onPurchaseFinished(new BillingResult(HELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onPurchaseFinished(new BillingResult(HELPER_REMOTE_EXCEPTION,
                    "Remote exception while starting purchase flow"), null);
        }
    }

    /**
     * Handles the purchase screen's result. Returns false when requestCode is not the purchase
     * flow's, so the caller handles it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code that does not match returns before any check, so other results of the
        // activity pass through and the flag stays set.
        if (requestCode != this.requestCode) {
            return false;
        }
        checkSetupDone("handleActivityResult");
        // Cleared before the listener runs, so the listener can start the next operation, such as
        // consuming what was just bought.
        flagEndAsync();
        PurchaseListener listener = purchaseListener;
        BillingResult result;
        Purchase purchase = null;
        if (data == null) {
            result = new BillingResult(HELPER_BAD_RESPONSE, "Null data in billing activity result.");
        } else {
            // Intent extras without a response code, or with none at all, count as OK.
            int responseCode = getResponseCode(data.getExtras() == null ? null : data.getExtras().get("RESPONSE_CODE"));
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // RESULT_OK with an OK code goes on to parse and verify; RESULT_OK with another code
            // reports the service's code; RESULT_CANCELED becomes HELPER_USER_CANCELLED; any other
            // result code becomes HELPER_UNKNOWN_PURCHASE_RESPONSE.
            if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
                if (purchaseData == null) {
                    result = new BillingResult(HELPER_UNKNOWN_ERROR, "The store returned null purchase data");
                } else {
                    try {
                        // The Purchase is built before verification so that the failure message
                        // can name the sku; it is then set back to null, so the listener receives
                        // no purchase.
                        purchase = new Purchase(purchasingItemType, purchaseData, dataSignature);
                        if (verifyPurchase(purchaseData, dataSignature)) {
                            result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success");
                        } else {
                            result = new BillingResult(HELPER_VERIFICATION_FAILED,
                                    "Signature verification failed for sku " + purchase.getName());
                            purchase = null;
                        }
                    } catch (JSONException e) {
                        // If the constructor throws, purchase was never assigned and stays null
                        // for the listener.
                        result = new BillingResult(HELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                result = new BillingResult(responseCode, "Problem purchasing item.");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                result = new BillingResult(HELPER_USER_CANCELLED, "User canceled.");
            } else {
                result = new BillingResult(HELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            }
        }
        if (listener != null) {
            // Called directly on the thread that delivered the activity result, not through
            // mainHandler, and without the disposed check used by the other callbacks.
            listener.onPurchaseFinished(result, purchase);
        }
        return true;
    }

    public void queryInventoryAsync(InventoryFinishedListener listener) {
        // Queries sku details as well, with no skus beyond those owned.
        queryInventoryAsync(true, null, listener);
    }

    /** Queries the purchases owned and, with querySkuDetails, the details of them and of moreSkus. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
                                    final InventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as OK and is replaced by the error carried by ErrorResultException if any
                // step fails.
                BillingResult result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                ContentStore inventory = null;
                try {
                    inventory = queryInventory(querySkuDetails, moreSkus);
                } catch (ErrorResultException e) {
                    result = e.getError();
                }
                // The flag is cleared on the worker thread before the post, so a new operation may
                // start before this listener has run.
                flagEndAsync();
                final BillingResult finalResult = result;
                final ContentStore finalInventory = inventory;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // disposed is checked when the callback runs on the main thread, not when
                        // the worker finishes.
                        if (!disposed && listener != null) {
                            listener.onInventoryFinished(finalResult, finalInventory);
                        }
                    }
                });
            }
        }).start();
    }

    /** Same as consumeAsync. */
    public void consume(Purchase purchase, ConsumeFinishedListener listener) {
        consumeAsync(purchase, listener);
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        checkSetupDone("consume");
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                try {
                    // consumePurchase throws on every failure, so reaching the next line means the
                    // service answered OK.
                    consumePurchase(purchase);
                    result = new BillingResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getName());
                } catch (ErrorResultException e) {
                    result = e.getError();
                }
                flagEndAsync();
                final BillingResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!disposed && listener != null) {
                            listener.onConsumeFinished(purchase, finalResult);
                        }
                    }
                });
            }
        }).start();
    }

    ContentStore queryInventory(boolean querySkuDetails, List<String> moreSkus) throws ErrorResultException {
        ContentStore inventory = new ContentStore();
        // Inapp purchases and their details come first; subscriptions are queried only if setup
        // found them supported. Any failure throws, so no partly filled inventory is returned.
        try {
            queryPurchases(inventory, ITEM_TYPE_INAPP);
            if (querySkuDetails) {
                querySkuDetails(inventory, ITEM_TYPE_INAPP, moreSkus);
            }
            if (subscriptionsSupported) {
                queryPurchases(inventory, ITEM_TYPE_SUBS);
                if (querySkuDetails) {
                    querySkuDetails(inventory, ITEM_TYPE_SUBS, moreSkus);
                }
            }
        } catch (RemoteException e) {
            // Service and parsing exceptions become helper codes, so the caller needs to catch
            // only ErrorResultException.
            throw new ErrorResultException(HELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new ErrorResultException(HELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    private void queryPurchases(ContentStore inventory, String itemType)
            throws RemoteException, JSONException, ErrorResultException {
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), itemType, null);
        int response = getResponseCode(owned.get("RESPONSE_CODE"));
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new ErrorResultException(response, "Error refreshing inventory (querying owned items).");
        }
        ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // Both lists must be present; a bundle lacking either one fails the whole query as
        // HELPER_BAD_RESPONSE.
        if (dataList == null || signatureList == null) {
            throw new ErrorResultException(HELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
        }
        for (int i = 0; i < dataList.size(); i++) {
            // Each entry is parsed before it is verified; a JSONException here aborts the whole
            // inventory query, not just this entry.
            Purchase purchase = new Purchase(itemType, dataList.get(i), signatureList.get(i));
            // Entries whose signature does not verify are skipped, so they do not appear in the
            // inventory at all.
            if (!verifyPurchase(dataList.get(i), signatureList.get(i))) {
                AppLog.warn(TAG, "Purchase signature verification failed; not owned: " + purchase);
                continue;
            }
            // A purchase without a token is still added; consumePurchase rejects it later with
            // HELPER_MISSING_TOKEN.
            if (purchase.getToken() == null || purchase.getToken().length() == 0) {
                AppLog.warn(TAG, "Purchase has no token: " + purchase);
            }
            inventory.addSection(purchase);
        }
    }

    private void querySkuDetails(ContentStore inventory, String itemType, List<String> moreSkus)
            throws RemoteException, JSONException, ErrorResultException {
        // The owned skus of this type, with each sku from moreSkus not already present appended:
        // owned [a] and moreSkus [a, b] give [a, b].
        ArrayList<String> skuList = new ArrayList<>(inventory.findSectionNames(itemType));
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skuList.contains(sku)) {
                    skuList.add(sku);
                }
            }
        }
        // With nothing to ask about, the service is not called and the inventory gets no details
        // of this type.
        if (skuList.isEmpty()) {
            return;
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skuList);
        Bundle skuDetails = service.getSkuDetails(API_VERSION, context.getPackageName(), itemType, query);
        // With no DETAILS_LIST, the service's own code is reported if it is not OK; an OK code
        // without a list becomes HELPER_BAD_RESPONSE.
        if (!skuDetails.containsKey("DETAILS_LIST")) {
            int response = getResponseCode(skuDetails.get("RESPONSE_CODE"));
            throw new ErrorResultException(response != BILLING_RESPONSE_RESULT_OK ? response : HELPER_BAD_RESPONSE,
                    "Error querying sku details.");
        }
        for (String json : skuDetails.getStringArrayList("DETAILS_LIST")) {
            inventory.addContent(new SkuDetails(itemType, json));
        }
    }

    private void consumePurchase(Purchase purchase) throws ErrorResultException {
        // Only inapp purchases can be consumed; a subscription is rejected with
        // HELPER_INVALID_CONSUMPTION before the service is contacted.
        if (!ITEM_TYPE_INAPP.equals(purchase.getSectionName())) {
            throw new ErrorResultException(HELPER_INVALID_CONSUMPTION,
                    "Items of type '" + purchase.getSectionName() + "' can't be consumed.");
        }
        String token = purchase.getToken();
        if (token == null || token.length() == 0) {
            throw new ErrorResultException(HELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + purchase.getName());
        }
        try {
            int response = service.consumePurchase(API_VERSION, context.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new ErrorResultException(response, "Error consuming sku " + purchase.getName());
            }
        } catch (RemoteException e) {
            throw new ErrorResultException(HELPER_REMOTE_EXCEPTION, "Remote exception while consuming.", e);
        }
    }

    /**
     * Whether signature (Base64) is the store's SHA1withRSA signature of signedData under the
     * public key (Base64 X.509). A key that cannot be read verifies nothing.
     */
    boolean verifyPurchase(String signedData, String signature) {
        // An empty key, data or signature is rejected without trying the verification.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The signature is checked over the UTF-8 bytes of the purchase JSON exactly as the
            // store sent it, so the string must not be reformatted before this call.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLog.warn(TAG, "Purchase signature not verified: " + e);
            return false;
        }
    }

    /** The response code the service put in a bundle or intent; absent means OK. */
    static int getResponseCode(Object code) {
        // Services may store the code as Integer or Long; a Long is narrowed to int, and any other
        // type throws.
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (code instanceof Integer) {
            return (Integer) code;
        } else if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        throw new RuntimeException("Unexpected type for response code: " + code.getClass().getName());
    }

    /** Text of a response code of the service or of the helper. */
    public static String getResponseDesc(int code) {
        // Each entry has the form code:text and is split on the slashes; the leading 0:OK of the
        // helper list only fills index 0.
        String[] serviceMsgs = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helperMsgs = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
        // Helper codes map to index -1000 - code: -1007 gives index 7, which is "-1007:Missing
        // token", while -1011 gives 11, past the last index 10, and falls to the unknown text.
        if (code <= -1000) {
            int index = -1000 - code;
            return (index < helperMsgs.length) ? helperMsgs[index] : code + ":Unknown billing helper error";
        }
        // Service codes 0 to 8 index the list directly; a negative code above -1000, or 9 and up,
        // gives for example "-5:Unknown".
        return (code < 0 || code >= serviceMsgs.length) ? code + ":Unknown" : serviceMsgs[code];
    }

    void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of, so it cannot be used.");
        }
    }

    /**
     * Checks disposal first, so a disposed helper reports that rather than being not set up.
     */
    void checkSetupDone(String operation) {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Synchronized because worker threads clear the flag while the main thread claims it; a second
     * operation throws instead of waiting.
     */
    synchronized void flagStartAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation(" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    /**
     * Clears the flag unconditionally, whichever operation set it.
     */
    synchronized void flagEndAsync() {
        asyncOperation = null;
    }
}
