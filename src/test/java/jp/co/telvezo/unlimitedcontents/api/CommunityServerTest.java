package jp.co.telvezo.unlimitedcontents.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.LocalServer;

/** Community login, account update, reviews, likes and search (E23-E25, E31, E32, E36) through the app's clients. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommunityServerTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static AuthResponse mailLogin(String mail, String password, String confirm) throws Exception {
        String identify = "identify-" + mail;
        Map<String, String> params = new HashMap<>();
        params.put("nonce", new NonceApi(identify, context()).fetchNonce());
        params.put("auth_provider", "optim");
        params.put("identify", identify);
        params.put("mail", mail);
        params.put("password", password);
        if (confirm != null) params.put("confirm_password", confirm);
        return new LoginRequest(context(), new HashMap<>(), params).login();
    }

    private static int status(ThrowingCall call) throws Exception {
        try {
            call.run();
            return 0;
        } catch (HttpResponseException e) {
            return e.getResponseCode();
        }
    }

    private interface ThrowingCall {
        void run() throws Exception;
    }

    private static ReviewPostResult post(String token, String text) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        Map<String, String> params = new HashMap<>();
        params.put("content_code", "mt-2025-04");
        params.put("page", "2");
        params.put("category_id", "1");
        params.put("review", text);
        for (String k : new String[]{"x1", "y1", "x2", "y2"}) params.put(k, "0");
        params.put("resolution", "1");
        return new PostReviewClient(context(), headers, params).postReview();
    }

    @Test
    public void mailSignUpIsPreRegisteredThenLogsInAndRejectsAWrongPassword() throws Exception {
        assertEquals(202, status(() -> mailLogin("new@example.com", "secret1", "secret1")));
        assertNotNull(mailLogin("new@example.com", "secret1", null).getAccessToken());
        assertEquals(401, status(() -> mailLogin("new@example.com", "wrong", null)));
    }

    @Test
    public void badTokenGets401AndPasswordChangeChecksTheCurrentOne() throws Exception {
        assertEquals(401, status(() -> new AccountUpdateClient("no-such-token", "nick", null, null, null, null).updateAccount(context())));
        assertEquals(202, status(() -> mailLogin("change@example.com", "old111", "old111")));
        String token = mailLogin("change@example.com", "old111", null).getAccessToken();
        assertEquals(400, status(() -> new AccountUpdateClient(token, null, "bad", "new222", "new222", null).updateAccount(context())));
        assertTrue(new AccountUpdateClient(token, null, "old111", "new222", "new222", null).updateAccount(context()).isNoContent());
        assertNotNull(mailLogin("change@example.com", "new222", null).getAccessToken());
    }

    @Test
    public void samePostTwiceIs409AndSoIsASecondLike() throws Exception {
        assertEquals(202, status(() -> mailLogin("reviewer@example.com", "pw1234", "pw1234")));
        String token = mailLogin("reviewer@example.com", "pw1234", null).getAccessToken();
        long id = Long.parseLong(post(token, "桜がきれい").getReviewId());
        assertEquals(409, status(() -> post(token, "桜がきれい")));
        assertTrue(new PostLikeClient(id, token, context()).postFavorite());
        assertEquals(409, status(() -> new PostLikeClient(id, token, context()).postFavorite()));
        assertEquals(401, status(() -> new PostLikeClient(id, "no-such-token", context()).postFavorite()));
    }

    @Test
    public void keywordSearchCountsWhatItDelivers() throws Exception {
        SearchApiClient search = new SearchApiClient(context());
        search.setQuery("京都");
        search.setAvailable(true);
        search.setLimit(1000);
        search.setOffset(0);
        SearchResult result = search.search();
        assertTrue(result.isSuccess());
        assertEquals(result.getCounts(), result.getResults().size());
        assertTrue(result.getCounts() >= 3);
    }
}
