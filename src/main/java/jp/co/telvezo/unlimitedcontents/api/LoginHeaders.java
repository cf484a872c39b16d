/*
 * Insertion-ordered header map for LoginApi; it keeps the owner and the UserLogin but sends only
 * X-Company-Code, taken from the credentials at construction.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.util.LinkedHashMap;

import jp.co.telvezo.unlimitedcontents.model.UserLogin;

class LoginHeaders extends LinkedHashMap<String, String> {

	/** LoginApi保持 */
	final LoginApi owner;

	/**
	 * ログイン時入力情報
	 */
	final UserLogin credentials;

	/**
	 * コンストラクタ
	 *
	 * @param userLogin ログイン入力情報
	 */
	LoginHeaders(LoginApi owner, UserLogin userLogin) {
		super();
		this.owner = owner;
		this.credentials = userLogin;

		put("X-Company-Code", credentials.getCompanyCode());
	}
}
