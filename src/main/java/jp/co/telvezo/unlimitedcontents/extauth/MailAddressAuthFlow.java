/*
 * Runs mail-address registration for the OPTIMID provider in the same nonce-then-request order as
 * AbsAuthFlow, without extending it. authenticate fetches a nonce with NonceFetchTask, then sends
 * Bearer headers and the mail, password and confirmation parameters through AuthRequestTask. The
 * returned token is stored in the first database token row. Unlike AbsAuthFlow, it maps status 202
 * to SUCCESS_PRE_REGIST. Each instance carries one set of inputs.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.AuthResponse;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.database.DatabaseFacade;
import jp.co.telvezo.unlimitedcontents.model.AuthProvider;
import jp.co.telvezo.unlimitedcontents.model.TabuhoAccessToken;

public class MailAddressAuthFlow {

    private static final String logTag = "MailAddressAuthFlow";
    /**
     * Handed to NonceFetchTask and AuthRequestTask as the retry count and the delay in
     * milliseconds.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_DELAY_MS = 1000;

    private static final String KEY_NONCE = "nonce";
    private static final String KEY_AUTH_PROVIDER = "auth_provider";
    private static final String KEY_IDENTIFY = "identify";
    private static final String KEY_LOGIN_ID = "login_id";

    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String BEARER_PREFIX = "Bearer ";

    private static final String KEY_MAIL = "mail";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CONFIRM_PASSWORD = "confirm_password";


    /**
     * Visible within the package; NonceFetchTask reads identifier and context, and AuthRequestTask
     * reads context.
     */
    final String identifier;
    final Context context;

    private final AuthProvider authProvider;
    private final String loginId;
    private final String mailAddress;
    private final String password;
    private final String confirmPassword;

    MailAddressAuthFlow(final Context context,
                        final String identifier,
                        final String loginId,
                        final String mailAddress,
                        final String password,
                        final String confirmPassword) {
        this.context = context;
        this.authProvider = AuthProvider.OPTIMID;
        this.identifier = identifier;
        this.loginId = loginId;
        this.mailAddress = mailAddress;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    /**
     * メールアドレス認証のためのパラメータの作成
     *
     * @param nonce nonce
     * @return パラメーター情報
     */
    private Map<String, String> buildParams(final String nonce) {
        // Example: a blank loginId leaves six entries (nonce, auth_provider, identify, mail,
        // password and confirm_password), while a non-blank one adds login_id for seven.
        final Map<String, String> params = new HashMap<>();
        params.put(KEY_NONCE, nonce);
        params.put(KEY_AUTH_PROVIDER, getAuthProvider().getLabel());
        params.put(KEY_IDENTIFY, identifier);
        params.put(KEY_MAIL, mailAddress);
        params.put(KEY_PASSWORD, password);
        params.put(KEY_CONFIRM_PASSWORD, confirmPassword);
        // login_id is sent only when org.apache.commons.lang3.StringUtils.isBlank(loginId) is false. storeResponse stores null
        // in the same case.
        if (!org.apache.commons.lang3.StringUtils.isBlank(loginId)) {
            params.put(KEY_LOGIN_ID, loginId);
        }
        return params;
    }

    /**
     * 認証リクエストを実行する
     * @param headers ヘッダ情報
     * @param params 引数情報
     * @return
     * @throws HttpResponseException
     */
    private AuthResponse requestAuth(final Map<String, String> headers, final Map<String, String> params)
            throws HttpResponseException {
        // The task's result is cast to AuthResponse, and authenticate counts a null result as a
        // failed login.
        final AuthRequestTask client = new AuthRequestTask(this, context, MAX_RETRY_COUNT,
                RETRY_DELAY_MS, headers, params);
        return (AuthResponse) client.executeWithRetry();
    }

    /**
     * トークンを保存する。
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
        // Reuses the first stored token row when one exists; a blank token is built only when the
        // table is empty.
        TabuhoAccessToken accessToken = loadStoredToken();
        if (accessToken == null) {
            accessToken = TabuhoAccessToken.builder().build();
        }
        accessToken.setAccessToken(response.getAccessToken());
        accessToken.setUserUid(response.getUserUid());
        accessToken.setLoginId(org.apache.commons.lang3.StringUtils.isBlank(loginId) ? null : loginId);
        accessToken.setAuthProvider(getAuthProvider());
        saveToken(accessToken);
    }


    /**
     * ”Authorization”ヘッダにアクセストークンがあればセットする。
     *
     * @return ヘッダ情報
     */
    private Map<String, String> buildHeaders() {
        final Map<String, String> headers = new HashMap<>();
        // A token stored by an earlier sign-in is sent as Authorization: Bearer followed by its
        // value; with no row or a blank token, the map stays empty.
        TabuhoAccessToken accessToken = loadStoredToken();
        if (accessToken != null) {
            String token = accessToken.getAccessToken();
            if (!org.apache.commons.lang3.StringUtils.isBlank(token)) {
                headers.put(HEADER_AUTHORIZATION, BEARER_PREFIX + token);
            }
        }
        return headers;
    }

    /**
     *  内部ストレージから認証レスポンスデータを取得する。
     * @return 認証レスポンス
     */
    private TabuhoAccessToken loadStoredToken() {
        final DatabaseFacade facade = DatabaseFacade.getInstance();
        final List<TabuhoAccessToken> tokens = facade.queryAccessTokens();
        TabuhoAccessToken accessToken = null;
        // An empty table yields null; with several rows only the first is read.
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
        return (String) new NonceFetchTask(this, context, MAX_RETRY_COUNT,
                RETRY_DELAY_MS).executeWithRetry();
    }

    private AuthProvider getAuthProvider() {
        return AuthProvider.OPTIMID;
    }


    /**
     * メールアドレス認証の処理をするメソッド
     * @return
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

            if(!isNonceAcquired) {

                // nonceが取得失敗した場合
                responseCode = -1;
            }else {

                // メールアドレス認証リクエスト
                response = requestAuth(buildHeaders(), buildParams(nonce));

                // responseが帰ってこなければ認証失敗になる。
                isLoginSucceed = (response != null);
                if(isLoginSucceed){

                    //　内部ストレージに保存
                    storeResponse(response);
                }
            }
        } catch (HttpResponseException e) {
            // Unlike AbsAuthFlow, the exception is not logged; only its status code is kept.
            responseCode = e.getResponseCode();
        }

        // A missing nonce, returned as null or thrown, gives FAILED_GET_NONCE. Otherwise a failed
        // login is split by code: -1 (null response, nothing thrown) gives FAILED, an
        // HttpResponseException with 202 gives SUCCESS_PRE_REGIST, 401 gives
        // FAILED_CLIENT_ACCOUNTS_LOGIN_401, and any other code, such as 500, gives
        // FAILED_CLIENT_ACCOUNTS_LOGIN.
        return !isNonceAcquired
                ? ExtAuthResult.FAILED_GET_NONCE
                : !isLoginSucceed
                ? (responseCode == -1
                ? ExtAuthResult.FAILED
                    : responseCode == 202
                    ? ExtAuthResult.SUCCESS_PRE_REGIST
                    : responseCode == 401
                    ? ExtAuthResult.FAILED_CLIENT_ACCOUNTS_LOGIN_401
                    : ExtAuthResult.FAILED_CLIENT_ACCOUNTS_LOGIN)
                : ExtAuthResult.SUCCESS;


    }


}
