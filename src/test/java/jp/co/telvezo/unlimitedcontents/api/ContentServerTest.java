package jp.co.telvezo.unlimitedcontents.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/** Catalogue version, book files and coupon keys (E8, E16, E17, E13) through the app's clients. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentServerTest {
    private static final String BOOK = "https://cdn-tablet.service.example/books/mt-2025-04/";

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String guid(String userId, String password, String device) throws Exception {
        UserLogin user = new UserLogin();
        user.setCompanyCode("telvezo-corp");
        user.setUserId(userId);
        user.setPassword(password);
        user.setIdentify(new IdentitiesApi().identify("telvezo-corp", device, null, null, context()).getIdentify());
        return new LoginApi().login(user, true, context()).getGuid();
    }

    @Test
    public void catalogueVersionComesFromTheData() throws Exception {
        ContentsListVersionResult version = new ContentsListVersionClient2().fetchVersion("android-default", context());
        assertTrue(version.isSuccess());
        assertEquals(1748736000000L - 9 * 3600000L, version.getUpdatedAt().getDate().getTime());
    }

    @Test
    public void bookPagesNeedAnAccountWithARunningLicence() throws Exception {
        Map<String, String> reader = Collections.singletonMap("X-Authentication-Code", "telvezo-corp-reader01");
        JSONObject info = new JSONObject(new StringDownloader().download(BOOK + "info.json", reader, context()));
        assertEquals(3, info.getInt("page"));
        byte[] page = ByteArrayDownloader.downloadWithHeaders(String.format(info.getString("main_url"), 1), reader, context());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(page, 4));
        try {
            new StringDownloader().download(BOOK + "info.json",
                    Collections.singletonMap("X-Authentication-Code", "telvezo-corp-expired01"), context());
            fail();
        } catch (HttpResponseException e) {
            assertEquals(403, e.getResponseCode());
        }
    }

    @Test
    public void couponKeyIsKeptPerGuidUntilThePoolIsEmpty() throws Exception {
        String first = guid("reader01", "pass0001", "device-coupon-1");
        String key = new SerialKeyApi().requestSerialKey("telvezo-corp", first, "topic-coupon", "", context()).getSerials().get(0).getKey();
        assertEquals(key, new SerialKeyApi().requestSerialKey("telvezo-corp", first, "topic-coupon", "", context()).getSerials().get(0).getKey());
        String second = guid("unlimited01", "pass0003", "device-coupon-2");
        SerialKeyResult other = new SerialKeyApi().requestSerialKey("telvezo-corp", second, "topic-coupon", "", context());
        assertFalse(key.equals(other.getSerials().get(0).getKey()));
        String third = guid("reader01", "pass0001", "device-coupon-3");
        assertFalse(new SerialKeyApi().requestSerialKey("telvezo-corp", third, "topic-coupon", "", context()).getSuccess());
    }
}
