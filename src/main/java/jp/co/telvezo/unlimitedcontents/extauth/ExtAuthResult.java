package jp.co.telvezo.unlimitedcontents.extauth;

/**
 * 認証時の結果を示す列挙定数です。
 * 
 */
public enum ExtAuthResult {

    /** 認証成功。 */
    SUCCESS,

    /** ID発行成功だが、最初の認証のみ必要。 */
    SUCCESS_PRE_REGIST,

    /** {@code nonce_token}の取得Webに失敗。 */
    FAILED_GET_NONCE,

    /** {@code client_accounts/login} Web 401。 */
    FAILED_CLIENT_ACCOUNTS_LOGIN_401,

    /** {@code client_accounts/login} Web 401以外。 */
    FAILED_CLIENT_ACCOUNTS_LOGIN,

    /** その他の失敗パターン。 */
    FAILED,
}
