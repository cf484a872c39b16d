/*
 * Stand-in for the Google Play Store's in-app billing service (IInAppBillingService, API 3), which
 * the app's BillingHelper binds to. It is not the store: it knows one product,
 * "subscription_license" (type "subs"), and answers unpaid: no purchase is owned and its purchase
 * screen closes without a purchase. Only a test's own call to setPaidForTest(true) makes it answer
 * paid: then the subscription is owned and the purchase screen hands back a purchase with a token,
 * unsigned.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

public class InAppBillingService {
    private static final String SKU = "subscription_license";
    private static final String SKU_TYPE = "subs";
    private static final String SKU_JSON = "{\"productId\":\"subscription_license\",\"type\":\"subs\","
            + "\"price\":\"¥500\",\"title\":\"Unlimited reading (Unlimited Contents)\","
            + "\"description\":\"Read every book and play every game for one week, renewed weekly.\"}";
    private static final String TOKEN = "stand-in-purchase-token-subscription_license";

    private static boolean paid = false;

    private final Context context;
    private String lastPayload;

    private InAppBillingService(Context context) {
        this.context = context;
    }

    /** What binding the service gives; the stand-in is always there. */
    public static InAppBillingService bind(Context context) {
        return new InAppBillingService(context);
    }

    /** For tests only: makes the store answer paid (true) or unpaid (false, the default). */
    public static void setPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
        return (apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type))) ? 0 : 3;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException {
        Bundle b = new Bundle();
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (SKU_TYPE.equals(type) && skus != null && skus.contains(SKU)) {
            details.add(SKU_JSON);
        }
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException {
        Bundle b = new Bundle();
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if (paid && SKU_TYPE.equals(type)) {
            items.add(SKU);
            data.add(purchaseJson(packageName, lastPayload));
            signatures.add("");
        }
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return b;
    }

    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException {
        Bundle b = new Bundle();
        if (!SKU.equals(sku) || !SKU_TYPE.equals(type)) {
            b.putInt("RESPONSE_CODE", 4);
            return b;
        }
        lastPayload = developerPayload;
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("sku", sku).putExtra("type", type);
        b.putInt("RESPONSE_CODE", 0);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    /** The result code the purchase screen closes with. */
    public int getPurchaseScreenResultCode() {
        return paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    /** The data the purchase screen closes with: the purchase when paid, else a user cancel. */
    public Intent getPurchaseScreenResultData() {
        Intent data = new Intent();
        if (!paid) {
            data.putExtra("RESPONSE_CODE", 1);
            return data;
        }
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", purchaseJson(context.getPackageName(), lastPayload));
        data.putExtra("INAPP_DATA_SIGNATURE", "");
        return data;
    }

    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
        // Subscriptions cannot be consumed, and it owns nothing else.
        return 8;
    }

    private static String purchaseJson(String packageName, String payload) {
        return "{\"orderId\":\"GPA.0000-0000-0000-00001\",\"packageName\":\"" + packageName
                + "\",\"productId\":\"" + SKU + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"developerPayload\":\"" + (payload == null ? "" : payload)
                + "\",\"purchaseToken\":\"" + TOKEN + "\",\"autoRenewing\":true}";
    }
}
