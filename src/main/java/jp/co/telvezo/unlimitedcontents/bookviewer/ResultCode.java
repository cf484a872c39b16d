package jp.co.telvezo.unlimitedcontents.bookviewer;

/**
 * 結果種別.
 */
public enum ResultCode {
    /** 成功. */
    SUCCESS("SUCCESS"),
    /** ネットワーク未接続. */
    OFFLINE("CI09-020-0000"),
    /** レスポンスコードなし. */
    NO_RESPONSE_CODE("CI09-020-0001"),
    /** レスポンスコード. */
    HAS_RESPONSE_CODE("CI09-020-1"),
    /** 不明. */
    UNKNOWN("CI09-020-0001");

    /** エラーコード. */
    private final String code;
    /** レスポンスコード. */
    private String detail;

    /**
     * コンストラクタ.
     *
     * @param code エラーコード
     */
    ResultCode(String code) {
        this.code = code;
    }

    /**
     * 完全なエラーコードを返す.
     *
     * @return エラーコード
     */
    public String getFullCode() {
        // Only HAS_RESPONSE_CODE appends the detail: with detail "404" this gives "CI09-020-1404".
        return equals(HAS_RESPONSE_CODE) ? (code + detail) : code;
    }

    /**
     * レスポンスコードを設定する.
     *
     * @param detail レスポンスコード
     */
    public void setDetail(String detail) {
        // An enum constant is a single instance, so this value is shared by every user of the
        // constant and the last call wins.
        this.detail = detail;
    }

    /**
     * 成功ならば {@code true}.
     *
     * @return 成功ならば {@code true}
     */
    public boolean isSuccess() {
        return equals(SUCCESS);
    }
}
