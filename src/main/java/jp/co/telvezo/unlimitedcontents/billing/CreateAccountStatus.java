package jp.co.telvezo.unlimitedcontents.billing;

/**
 * ILL_STATE is also what remains when a restore after a conflict fails.
 */
public enum CreateAccountStatus {
    // アカウントを新規に作成した
    CREATE,
    // アカウント情報の復元を行なった
    RESTORE,
    // アカウント作成失敗
    CREATE_ACCOUNT_FAILED,
    // ライセンス期限変更失敗
    UPDATE_LICESE_CODE_FAILED,
    // PURCHESE_TOKEN取得失敗
    PURCHESE_TOKEN_IS_NULL,
    // 不正な状態
    ILL_STATE
}
