/*
 * Checks that OpUserStorage keeps the mail address in shared preferences in a form that does not
 * contain the address text, and reads it back unchanged.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.telvezo.unlimitedcontents.crypto.AesCipher;

/**
 * The mail address of a mail account is kept encrypted and read back as entered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpUserStorageTest {

    @Test
    public void mailAddressIsStoredEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        // The passphrase is set before the storage is used, and the same one serves both the save
        // and the read.
        AesCipher.setPassphrase("session-token");
        OpUserStorage storage = new OpUserStorage(context);

        storage.saveOpUserAddress("reader@mail.example");

        // The raw preference is read directly by file and key name, bypassing the storage, to see
        // what is actually kept on disk.
        String stored = context.getSharedPreferences("prefs_key_op_user", Context.MODE_PRIVATE)
                .getString("key_op_user_add", null);
        assertFalse(stored.contains("reader"));
        assertEquals("reader@mail.example", storage.getOpUserAddress());
    }
}
