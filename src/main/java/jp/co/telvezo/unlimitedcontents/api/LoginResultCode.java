/*
 * Login outcome codes with their numeric values; fromCode maps a server substatus to a code by
 * linear search.
 */
package jp.co.telvezo.unlimitedcontents.api;

/**
 * ログインステータスコード
 *
 */
public enum LoginResultCode {
	Success(0),
	Failure_Login_Error(1),
	Failure_MultiLogin_Error(2),
	Failure_FQDN_ERROR(3),
	Failure_LICENSE_ERROR(4),
	Failure_No_Contract(5), // 0:成功時で契約していない場合のみ使う
	Failure(6);

	private int code;

	private LoginResultCode(int code) {
		this.code = code;
	}

	/**
	 * intからLoginResultCodeに変換する
	 *
	 * @param code コードのint値
	 * @return ログイン結果のコード
	 */
	static LoginResultCode fromCode(int code) {
		for (LoginResultCode resultCode : LoginResultCode.values()) {
			if (resultCode.code == code) {
				// fromCode never returns Failure_No_Contract; code 5, like an unknown code such as
				// 9, becomes Failure.
				return resultCode.equals(Failure_No_Contract) ? Failure : resultCode;
			}
		}
		return Failure;
	}
}
