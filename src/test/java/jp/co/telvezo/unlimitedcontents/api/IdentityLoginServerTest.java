/*
 * Checks server error answers for login, account creation and retrying, through the app's own API
 * clients, against the LocalServer started once before the class. The login test gets device
 * identifiers from IdentitiesApi and then logs in through LoginApi with a UserLogin built by the
 * login helper. The account test calls the static create and get requests directly with one
 * timestamp. The retry test overrides RetryConnection's request, so it never reaches the server.
 */
package jp.co.telvezo.unlimitedcontents.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/**
 * The error answers of login and account creation that no screen's test reaches, through the
 * app's clients, against the stand-in server.
 */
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
        // Each distinct device string yields a separate identifier, so one user can be logged in
        // from two devices; the two null arguments are passed through as given.
        return new IdentitiesApi().identify("telvezo-corp", device, null, null, context()).getIdentify();
    }

    private static LoginResult login(String userId, String password, String identify, boolean rewrite) throws Exception {
        UserLogin user = new UserLogin();
        user.setCompanyCode("telvezo-corp");
        user.setUserId(userId);
        user.setPassword(password);
        user.setIdentify(identify);
        // The rewrite flag goes straight to LoginApi.login. In the test below, true takes over an
        // existing login and false reports a second device as a multi-login.
        return new LoginApi().login(user, rewrite, context());
    }

    @Test
    public void aSecondDeviceIsAMultiLoginUntilItRewrites() throws Exception {
        String phone = newIdentify("device-e3a");
        String tablet = newIdentify("device-e3b");
        // The phone logs in with rewrite, so reader01 is now logged in there.
        assertEquals(LoginResultCode.Success, login("reader01", "pass0001", phone, true).getResultCode());
        // The tablet asks without rewrite while the phone holds the login, so the server answers
        // with a multi-login failure instead of success.
        assertEquals(LoginResultCode.Failure_MultiLogin_Error, login("reader01", "pass0001", tablet, false).getResultCode());
        // The same request with rewrite succeeds and moves the login to the tablet.
        assertEquals(LoginResultCode.Success, login("reader01", "pass0001", tablet, true).getResultCode());
    }

    @Test
    public void signedAccountIsCreatedOnceThenFound() throws Exception {
        String body = "{\"sys_id\":\"purchase-token-1\",\"company_code\":\"android-subscription\"}";
        // Seconds since the epoch, used as the timestamp for both the create and the get requests.
        long now = System.currentTimeMillis() / 1000;
        AccountInfo created = CreateAccountRequest.createAccount(now, "test", body);
        try {
            // The identical body again: the server answers 409, which createAccount throws as
            // HttpResponseException. fail() catches the case where it returns instead.
            CreateAccountRequest.createAccount(now, "test", body);
            fail();
        } catch (HttpResponseException e) {
            assertEquals(409, e.getResponseCode());
        }
        // The lookup uses the body's sys_id and company_code and must return the serial prefix and
        // suffix given at creation.
        AccountDetails found = GetAccountRequest.getAccount(now, "test", "purchase-token-1", "android-subscription");
        assertEquals(created.serialPrefix, found.serialPrefix);
        assertEquals(created.serialSuffix, found.serialSuffix);
    }

    @Test(timeout = 10000)
    public void aRetriedStatusThatKeepsComingBackEndsAfterTheLastAttempt() throws Exception {
        final int[] attempts = {0};
        // The test below checks that these constructor arguments give exactly 3 calls to
        // doRequest.
        RetryConnection<String> conflicting = new RetryConnection<String>(context(), 3, 0L) {
            @Override
            protected boolean shouldRetryOnStatus(int statusCode) {
                return statusCode == 409;
            }

            @Override
            protected String doRequest() throws HttpResponseException {
                attempts[0]++;
                // Every attempt fails with the retried status, so only the attempt limit can end
                // the loop; the timeout turns an endless loop into a failure.
                throw HttpResponseException.fromResponse(409, "identities");
            }
        };
        // Once attempts run out, executeWithRetry returns null instead of throwing the last 409.
        assertNull(conflicting.executeWithRetry());
        assertEquals(3, attempts[0]);
    }
}
