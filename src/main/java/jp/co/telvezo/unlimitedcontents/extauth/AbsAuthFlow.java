/*
 * Runs the server sign-in for an external provider in two calls. First, authenticate fetches a
 * nonce through AuthNonceLoader. It then sends the buildHeaders and buildParams maps through
 * ExtAuthCallTask. A non-null AuthResponse is written to the database by storeResponse. The first
 * row of DatabaseFacade.queryAccessTokens both supplies the Bearer header and is the record that
 * gets overwritten. Subclasses provide getProvider and may add headers, and failures come back as
 * ExtAuthResult values rather than exceptions.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.AuthResponse;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;

public abstract class AbsAuthFlow {

    private static final String logTag = "AbsAuthFlow";
    /**
     * Handed to both ExtAuthCallTask and AuthNonceLoader as the retry count and as the delay
     * between attempts in milliseconds.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_DELAY_MS = 1000;

    /**
     * Form keys of the sign-in request assembled by buildParams.
     */
    private static final String KEY_NONCE = "nonce";
    private static final String KEY_AUTH_PROVIDER = "auth_provider";
    private static final String KEY_IDENTIFY = "identify";
    private static final String KEY_LOGIN_ID = "login_id";

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String BEARER_PREFIX = "Bearer ";

    /**
     * Fixed by the subclass constructor; its label becomes the auth_provider parameter.
     */
    private final AuthProvider authProvider;
    /**
     * identifier and context are visible within the package; buildParams always sends identifier
     * as the identify parameter.
     */
    final String identifier;
    protected final String loginId;
    final Context context;

    AbsAuthFlow(final Context context,
                final AuthProvider authProvider,
                final String identifier,
                final String loginId) {
        this.context = context;
        this.authProvider = authProvider;
        this.identifier = identifier;
        this.loginId = loginId;
    }

    /**
     * サーバー認証処理
     *
     * @param headers ヘッダ情報
     * @param params  パラメーター情報
     * @return 認証レスポンス
     * @throws HttpResponseException
     */
    private AuthResponse requestAuth(final Map<String, String> headers, final Map<String, String> params)
            throws HttpResponseException {

        // The task receives this flow together with the headers and parameters. Its result is cast
        // to AuthResponse, and authenticate reads a null result as a failed login.
        final ExtAuthCallTask client = new ExtAuthCallTask(this, context, MAX_RETRY_COUNT,
                RETRY_DELAY_MS, headers, params);
        return (AuthResponse) client.executeWithRetry();
    }

    /**
     * トークンを保存する。
     *
     * @param accessToken 認証レスポンス
     */
    private void saveToken(final TabuhoAccessToken accessToken) {
        final DatabaseFacade facade = DatabaseFacade.getInstance();
        facade.saveAccessToken(accessToken);
    }

    /**
     * 内部ストレージにレスポンスデータを保存する。
     *
     * @param response APIレスポンス
     */
    private void storeResponse(final AuthResponse response) {
        // Reuses the first stored token row when one exists instead of building a new record; a
        // blank token is built only when the table is empty.
        TabuhoAccessToken accessToken = loadStoredToken();
        if (accessToken == null) {
            accessToken = TabuhoAccessToken.builder().build();
        }
        accessToken.setAccessToken(response.getAccessToken());
        accessToken.setUserUid(response.getUserUid());
        // The login id is stored as null whenever org.apache.commons.lang3.StringUtils.isBlank(loginId) holds. This matches
        // buildParams, which then leaves out login_id.
        accessToken.setLoginId(org.apache.commons.lang3.StringUtils.isBlank(loginId) ? null : loginId);
        // The provider comes from getProvider, not from the authProvider field that buildParams
        // uses.
        accessToken.setAuthProvider(getProvider());
        saveToken(accessToken);
    }

    /**
     * 内部ストレージから認証レスポンスデータを取得する。
     *
     * @return 認証レスポンス
     */
    private TabuhoAccessToken loadStoredToken() {
        final DatabaseFacade facade = DatabaseFacade.getInstance();
        final List<TabuhoAccessToken> tokens = facade.queryAccessTokens();
        TabuhoAccessToken accessToken = null;
        // An empty table yields null. With several rows only the first is used, here and through
        // buildHeaders and storeResponse.
        if (!tokens.isEmpty()) {
            accessToken = tokens.get(0);
        }
        return accessToken;
    }

    /**
     * ”nonce”を取得する
     *
     * @return nonce文字列
     */
    private String fetchNonce() throws HttpResponseException {
        return (String) new AuthNonceLoader(this, context,
                MAX_RETRY_COUNT, RETRY_DELAY_MS).executeWithRetry();
    }

    /**
     * 認証パラメータの作成 Facebook, Twitter共通パラメーター
     * @param nonce
     */
    protected Map<String, String> buildParams(final String nonce) {
        // Example: a blank loginId leaves three entries (nonce, auth_provider and identify), while
        // a non-blank one adds login_id for four.
        final Map<String, String> params = new HashMap<>();
        params.put(KEY_NONCE, nonce);
        params.put(KEY_AUTH_PROVIDER, authProvider.getLabel());
        params.put(KEY_IDENTIFY, identifier);
        if (!org.apache.commons.lang3.StringUtils.isBlank(loginId)) {
            params.put(KEY_LOGIN_ID, loginId);
        }
        return params;
    }

    protected abstract AuthProvider getProvider();

    /**
     * 認証処理
     */
    protected ExtAuthResult authenticate() {

        String nonce;
        AuthResponse response = null;
        boolean isNonceAcquired = false;
        boolean isLoginSucceed = false;
        int responseCode = -1;
        try {
            // An HttpResponseException thrown here leaves isNonceAcquired false, so the result is
            // FAILED_GET_NONCE whatever the status code.
            nonce = fetchNonce();
            isNonceAcquired = (nonce != null);

            if(isNonceAcquired) {

                // 認証リクエスト
                response = requestAuth(buildHeaders(), buildParams(nonce));

                // responseが帰ってこなければ認証失敗になる。
                isLoginSucceed = (response != null);
                if(isLoginSucceed){

                    // 取得したログイン情報を内部ストレージに保存する。
                    storeResponse(response);
                }
            }
        } catch (HttpResponseException e) {

            AppLog.warn(logTag, e.getMessage());
            // responseCode stays -1 when nothing was thrown, as with a null response.
            responseCode = e.getResponseCode();
        }

        // Example: a nonce followed by an HttpResponseException with code 401 gives
        // FAILED_CLIENT_ACCOUNTS_LOGIN_401, while code 500 or a null response gives
        // FAILED_CLIENT_ACCOUNTS_LOGIN.
        return !isNonceAcquired
                ? ExtAuthResult.FAILED_GET_NONCE
                : !isLoginSucceed
                ? (responseCode == 401
                ? ExtAuthResult.FAILED_CLIENT_ACCOUNTS_LOGIN_401
                : ExtAuthResult.FAILED_CLIENT_ACCOUNTS_LOGIN)
                : ExtAuthResult.SUCCESS;
    }


    /**
     * ”Authorization”ヘッダにアクセストークンがあればセットする。
     *
     * @return ヘッダ情報
     */
    protected Map<String, String> buildHeaders() {
        final Map<String, String> headers = new HashMap<>();
        // A stored token whose access token is "abc" yields the header Authorization: Bearer abc.
        // No row, or a blank token, yields an empty map that subclasses may still extend.
        TabuhoAccessToken accessToken = loadStoredToken();
        if (accessToken != null) {
            String token = accessToken.getAccessToken();
            if (!org.apache.commons.lang3.StringUtils.isBlank(token)) {
                headers.put(HEADER_AUTHORIZATION, BEARER_PREFIX + token);
            }
        }
        return headers;
    }
}
