package jp.co.telvezo.unlimitedcontents.api;

/**
 * LatestLogin.<br>
 * 
 * 
 */
public class LatestLogin {
    /** 会社コード. */
    public String companyCode;
    /** 従業員コード. */
    public String entryCode;
    /** ログイン日時. */
    public String loginedAt;
}
