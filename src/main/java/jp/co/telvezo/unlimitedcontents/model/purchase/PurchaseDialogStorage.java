/*
 * Persists the purchase dialog's text content in a private SharedPreferences file and rebuilds it
 * from there. save writes all six fields in one editor and one commit. load returns a
 * PurchaseContent only when all six keys are present, so calling load before any save yields null.
 */
package jp.co.telvezo.unlimitedcontents.model.purchase;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseDialogStorage {

    private final Context context;

    public PurchaseDialogStorage(Context context) {
        this.context = context;
    }
    
    /**
     * Fetches the file by name on every call, so load and save always work on the same file.
     */
    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("prefs_name_purchase_leading_dialog", Context.MODE_PRIVATE);
    }
    
    public PurchaseContent load() {
        // Every key must exist, else null is returned; with all present, the empty-string defaults
        // below only apply to a key that is missing, which this check rules out.
        if (getPreferences().contains("key_purchase_leading_dialog_button_ec_title") && getPreferences().contains("key_purchase_leading_dialog_button_input_title") && getPreferences().contains("key_purchase_leading_dialog_button_purchase_title") && getPreferences().contains("key_purchase_leading_dialog_message") && getPreferences().contains("key_purchase_leading_dialog_url") && getPreferences().contains("key_purchase_leading_dialog_title")) {
            return PurchaseContent.builder()
                    .setButtonEcTitle(getPreferences().getString("key_purchase_leading_dialog_button_ec_title", ""))
                    .setButtonInputTitle(getPreferences().getString("key_purchase_leading_dialog_button_input_title", ""))
                    .setButtonPurchaseTitle(getPreferences().getString("key_purchase_leading_dialog_button_purchase_title", ""))
                    .setMessage(getPreferences().getString("key_purchase_leading_dialog_message", ""))
                    .setUrl(getPreferences().getString("key_purchase_leading_dialog_url", ""))
                    .setTitle(getPreferences().getString("key_purchase_leading_dialog_title", ""))
                    .build();
        }
        return null;
    }

    public void save(PurchaseContent purchase) {
        // A null argument is ignored and leaves the stored content unchanged.
        if (purchase != null) {
            // All six values go through one editor and one synchronous commit whose boolean result
            // is discarded; SharedPreferences treats putString with a null value as a removal, so
            // a null getter result makes the next load return null.
            getPreferences()
                    .edit()
                    .putString("key_purchase_leading_dialog_button_ec_title", purchase.getButtonEcTitle())
                    .putString("key_purchase_leading_dialog_button_input_title", purchase.getButtonInputTitle())
                    .putString("key_purchase_leading_dialog_button_purchase_title", purchase.getButtonPurchaseTitle())
                    .putString("key_purchase_leading_dialog_message", purchase.getMessage())
                    .putString("key_purchase_leading_dialog_url", purchase.getUrl())
                    .putString("key_purchase_leading_dialog_title", purchase.getTitle())
                    .commit();
        }
    }
}
