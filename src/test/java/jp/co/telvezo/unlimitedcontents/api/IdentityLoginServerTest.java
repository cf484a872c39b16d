package jp.co.telvezo.unlimitedcontents.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.Date;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/** Device identity, login, licence and accounts (E1-E7) through the app's clients, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdentityLoginServerTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String newIdentify(String device) throws Exception {
        return new IdentitiesApi().identify("telvezo-corp", device, null, null, context()).getIdentify();
    }

    private static LoginResult login(String userId, String password, String identify, boolean rewrite) throws Exception {
        UserLogin user = new UserLogin();
        user.setCompanyCode("telvezo-corp");
        user.setUserId(userId);
        user.setPassword(password);
        user.setIdentify(identify);
        return new LoginApi().login(user, rewrite, context());
    }

    @Test
    public void newDeviceGets201ThenTheSameIdentifyWith200() throws Exception {
        IdentityResult first = new IdentitiesApi().identify("telvezo-corp", "device-e1", null, null, context());
        IdentityResult again = new IdentitiesApi().identify("telvezo-corp", "device-e1", null, null, context());
        assertEquals(201, first.getCode());
        assertEquals(200, again.getCode());
        assertEquals(first.getIdentify(), again.getIdentify());
    }

    @Test
    public void latestLoginIs404UntilTheDeviceLogsIn() throws Exception {
        String identify = newIdentify("device-e2");
        try {
            new IdentitiesClient().fetchLatestLogin("telvezo-corp", identify, context());
            fail();
        } catch (HttpResponseException e) {
            assertEquals(404, e.getResponseCode());
        }
        assertEquals(LoginResultCode.Success, login("unlimited01", "pass0003", identify, true).getResultCode());
        assertEquals("unlimited01-pass0003", new IdentitiesClient().fetchLatestLogin("telvezo-corp", identify, context()).entryCode);
    }

    @Test
    public void loginChecksPasswordLicenceAndDevice() throws Exception {
        String phone = newIdentify("device-e3a");
        String tablet = newIdentify("device-e3b");
        assertEquals(LoginResultCode.Failure_Login_Error, login("reader01", "wrong", phone, false).getResultCode());
        assertEquals(LoginResultCode.Failure_LICENSE_ERROR, login("expired01", "pass0002", phone, false).getResultCode());
        LoginResult ok = login("reader01", "pass0001", phone, true);
        assertEquals(LoginResultCode.Success, ok.getResultCode());
        assertNotNull(ok.getGuid());
        assertEquals(LoginResultCode.Failure_MultiLogin_Error, login("reader01", "pass0001", tablet, false).getResultCode());
        assertEquals(LoginResultCode.Success, login("reader01", "pass0001", tablet, true).getResultCode());
    }

    @Test
    public void licenceDateIsInTheFutureOrUnlimited() throws Exception {
        LicenseDateResult running = new LicenseDateApi().fetchLicenseDate("telvezo-corp", "reader01-pass0001", context());
        assertTrue(running.isSuccess());
        assertTrue(running.getLicenseDate().after(new Date()));
        assertTrue(new LicenseDateApi().fetchLicenseDate("telvezo-corp", "unlimited01-pass0003", context()).isUnlimited());
    }

    @Test
    public void signedAccountIsCreatedOnceThenFound() throws Exception {
        String body = "{\"sys_id\":\"purchase-token-1\",\"company_code\":\"android-subscription\"}";
        long now = System.currentTimeMillis() / 1000;
        AccountInfo created = CreateAccountRequest.createAccount(now, "test", body);
        try {
            CreateAccountRequest.createAccount(now, "test", body);
            fail();
        } catch (HttpResponseException e) {
            assertEquals(409, e.getResponseCode());
        }
        AccountDetails found = GetAccountRequest.getAccount(now, "test", "purchase-token-1", "android-subscription");
        assertEquals(created.serialPrefix, found.serialPrefix);
        assertEquals(created.serialSuffix, found.serialSuffix);
    }
}
