package jp.co.telvezo.unlimitedcontents.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.util.UUID;

import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.IdentitiesApi;
import jp.co.telvezo.unlimitedcontents.api.IdentityResult;

/**
 * Database passphrases and the device identifiers sent to the identities API.
 *
 * The passphrase is a random value made on the first call and kept in private preferences, so
 * every launch gets the same value and the encrypted files stay openable. It needs no init.
 */
public class DatabaseKeyProvider {

    private static final String PREFS_NAME = "prefs_name_database_key";
    private static final String KEY_DATABASE_KEY = "key_database_key";
    private static final String KEY_IDENTIFY_ISSUED = "key_identify_issued";

    private static String deviceId;
    private static String serialNo;
    private static String macAddr;

    private DatabaseKeyProvider() {
    }

    /**
     * Reads the device identifiers: the Android id, or the serial number and MAC address when the
     * device has no Android id.
     */
    public static synchronized void init(Context context) throws DatabaseKeyException {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            serialNo = Build.SERIAL;
            macAddr = AppUtils.getMacAddressFromWifiManager(context);
            if (serialNo == null && macAddr == null) {
                throw new DatabaseKeyException("no device identifier");
            }
        }
    }

    public static String getKey(Context context) {
        return getStoredKey(context);
    }

    public static String getKeyPrefix(Context context) {
        return getStoredKey(context);
    }

    public static String getDatabaseKey(Context context) {
        return getStoredKey(context);
    }

    private static synchronized String getStoredKey(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String key = prefs.getString(KEY_DATABASE_KEY, null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DATABASE_KEY, key).commit();
        }
        return key;
    }

    /**
     * Asks the server for a new identify of this device (POST /identities).
     */
    public static IdentityResult fetchIdentity(String companyCode, Context context)
            throws IOException, HttpResponseException {
        IdentityResult result = new IdentitiesApi().identify(companyCode, deviceId, serialNo, macAddr, context);
        if (result != null && result.getIdentify() != null) {
            getPreferences(context).edit().putBoolean(KEY_IDENTIFY_ISSUED, true).commit();
        }
        return result;
    }

    /**
     * Asks the server to recreate the identify of this device for the company; 200 means
     * unchanged, 201 a new identify.
     */
    public static IdentityResult fetchIdentify(String companyCode, Context context)
            throws IOException, HttpResponseException {
        return fetchIdentity(companyCode, context);
    }

    /**
     * True while the stored identify was not issued for this device's identifiers by this class,
     * as with a login kept from before.
     */
    public static boolean needsIdentifyUpdate(Context context) {
        return !getPreferences(context).getBoolean(KEY_IDENTIFY_ISSUED, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
