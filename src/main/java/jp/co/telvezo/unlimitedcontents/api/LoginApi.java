/*
 * Performs the user login POST to the application server. login builds a company-code header and
 * an ordered parameter map from a UserLogin, then lets a LoginHttpClient send them and parse the
 * XML reply into a LoginResult. parseLoginResponse runs the same parser on a stream obtained
 * elsewhere.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

/**
 * ユーザーログインAPI
 *
 */
public class LoginApi {

	private static final String TAG = "LoginMethod";

	/** パス */
	private static final String LOGIN_PATH = "/users/login";

	/**
	 * コンストラクタ
	 */
	public LoginApi() {
	}

	private Map<String, String> buildHeaders(UserLogin userLogin) {
		return new LoginHeaders(this, userLogin);
	}

	/**
	 * A blank guid (null, empty or whitespace per StringUtils.isBlank) sends user_id, company_code
	 * and password; otherwise guid is sent alone. identify and check_license=1 always follow, and
	 * identify_rewrite=1 only when requested. For example, guid "g" with rewrite true yields guid,
	 * identify, identify_rewrite, check_license in that order, which LinkedHashMap preserves.
	 */
	private Map<String, String> buildParams(UserLogin userLogin, boolean isIdentifyRewrite) {
		Map<String, String> retParams = new LinkedHashMap<>();

		// GUIDの指定があるかどうかで変更する
		if (StringUtils.isBlank(userLogin.getGuid())) {
			retParams.put("user_id", userLogin.getUserId());
			retParams.put("company_code", userLogin.getCompanyCode());
			retParams.put("password", userLogin.getPassword());
		}
		else {
			retParams.put("guid", userLogin.getGuid());
		}
		retParams.put("identify", userLogin.getIdentify());

		// identify_rewriteの処理
		if (isIdentifyRewrite)
			retParams.put("identify_rewrite", "1");

		retParams.put("check_license", "1");

		return retParams;
	}

	/**
	 *  XMLをパースするメソッド
	 *
	 * @param is 応答ストリーム
	 * @return ログイン結果
	 */
	protected LoginResult parseLoginResponse(InputStream is) {
		LoginHttpClient httpClient = new LoginHttpClient();
		return httpClient.parseLoginResult(is);
	}

	/**
	 * ログインをします。
	 * 外部から呼ぶ時の為のログインメソッドです。
	 *   @param userLogin ログイン情報
	 * @param isIdentifyRewrite IDを上書きするかどうか
	 * @param context コンテキスト
	 * @return ログイン結果
	 * @throws IOException IOエラー
	 * @throws HttpResponseException ステータスコードエラー
	 */
	public LoginResult login(UserLogin userLogin, boolean isIdentifyRewrite, Context context) throws IOException, HttpResponseException {
		// ID・パスワード認証
		URL url = new URL("https://app-server.example" + LOGIN_PATH);

		LoginHttpClient client = new LoginHttpClient();
		return (LoginResult) client.post(url, buildHeaders(userLogin), buildParams(userLogin, isIdentifyRewrite), context);

	}

}
