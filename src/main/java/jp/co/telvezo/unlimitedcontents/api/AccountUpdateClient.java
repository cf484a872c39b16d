/*
 * Sends a JSON PUT to the analytics host's own-account endpoint to change the nickname, login ID
 * or password. The constructor fixes every value once. updateAccount then combines a header map
 * (JSON content type plus a Bearer token) with a body map holding only the non-blank fields, and
 * passes both to StatusCodeClient.put. Its result is returned as an ApiStatusResponse. Fields left
 * empty are left out of the request rather than sent as empty strings.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * アカウント情報の変更を行うクライアントのロジッククラスです。<br>
 * アカウント情報の内容に応じて、必須パラメータ以外の値は省略可能です。
 */
public class AccountUpdateClient {
    private final String accessToken;
    private final String nickName;
    private final String currentPassword;
    private final String password;
    private final String confirmPassword;
    private final String loginId;

    private static final String ACCOUNT_ME_PATH = "/api/client/accounts/me";

    private static final String AUTH_HEADER = "Authorization";
    private static final String BEARER_PREFIX = "Bearer ";

    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_CURRENT_PASSWORD = "current_password";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CONFIRM_PASSWORD = "confirm_password";
    private static final String KEY_LOGIN_ID = "login_id";

    /**
     * コンストラクタ。
     *
     * @param accessToken     認証用のアクセストークン。
     * @param nickName        変更後のユーザ名。変更しない場合には空文字列にします。
     * @param currentPassword パスワードを変更する場合に設定します。現在のパスワードを入力してください。
     *                        変更しない場合には空文字列にします。
     * @param password        パスワードを変更する場合に設定します。新しく設定するパスワードを入力します。
     *                        変更しない場合には空文字列にします。
     * @param confirmPassword パスワードを変更する場合に設定します。確認のため、新しく設定するパスワードと同じ文字列を入力します。
     *                        変更しない場合には空文字列にします。
     * @param loginId         変更後のログイン ID。変更しない場合には空文字列にします。
     */
    public AccountUpdateClient(String accessToken, String nickName, String currentPassword, String password, String confirmPassword, String loginId) {
        this.accessToken = accessToken;
        this.nickName = nickName;
        this.currentPassword = currentPassword;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.loginId = loginId;
    }

    /**
     * Builds a fresh map on every call; the Authorization value is the fixed prefix followed by
     * the token, e.g. token abc gives "Bearer abc".
     */
    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put(AUTH_HEADER, BEARER_PREFIX + accessToken);
        return headers;
    }

    /**
     * Adds a key only when StringUtils.isBlank is false, so null, empty and whitespace-only values
     * are all dropped. Example: nickName "Taro" with every other field "" yields just
     * {nick_name=Taro}. The three password fields are checked independently, so the map can hold
     * any subset of them.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        if (!org.apache.commons.lang3.StringUtils.isBlank(nickName)) {
            params.put(KEY_NICK_NAME, nickName);
        }
        if (!org.apache.commons.lang3.StringUtils.isBlank(currentPassword)) {
            params.put(KEY_CURRENT_PASSWORD, currentPassword);
        }
        if (!org.apache.commons.lang3.StringUtils.isBlank(password)) {
            params.put(KEY_PASSWORD, password);
        }
        if (!org.apache.commons.lang3.StringUtils.isBlank(confirmPassword)) {
            params.put(KEY_CONFIRM_PASSWORD, confirmPassword);
        }
        if (!org.apache.commons.lang3.StringUtils.isBlank(loginId)) {
            params.put(KEY_LOGIN_ID, loginId);
        }
        return params;
    }

    /**
     * アカウント情報の変更を行います。<br>
     * （インターネットアクセスが発生するため、非同期処理として実行してください。）
     *
     * @param context アプリケーションコンテキスト。
     * @return API ステータス（成功・失敗）を返します。<br>
     * @throws IOException ネットワーク状態等で予期しないエラーが発生した場合にスローされます。
     */
    public ApiStatusResponse updateAccount(Context context) throws IOException, HttpResponseException {
        String pathString = "https://" + HostConfig.getAnalyticsHost() + ACCOUNT_ME_PATH;
        URL url = new URL(pathString);

        StatusCodeClient client = new StatusCodeClient();
        // Headers and body are rebuilt on each call. The cast requires StatusCodeClient.put to
        // return an ApiStatusResponse; otherwise a ClassCastException reaches the caller.
        return (ApiStatusResponse) client.put(url, buildHeaders(), buildParams(), context, true);
    }
}
