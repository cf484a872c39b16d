/*
 * Lists the login providers, each pairing a numeric code with a text label; fromCode turns a
 * stored code back into its constant.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * 認証プロバイダ
 */
public enum AuthProvider {

    /**
     * Twitter 認証
     */
    TWITTER(1, "twitter"),

    /**
     * Facebook 認証
     */
    FACEBOOK(2, "facebook"),

    /**
     * ID 認証
     */
    OPTIMID(3, "optim"),

    /**
     * 未設定
     */
    NONE(9, "none");

    private final int code;

    private final String label;

    private AuthProvider(int codeArg, String labelArg) {
        this.code = codeArg;
        this.label = labelArg;
    }

    /**
     * Scans all four constants in turn; an unknown code such as 0 throws IllegalArgumentException
     * rather than falling back to NONE, whose code is 9.
     */
    public static AuthProvider fromCode(int codeArg) {
        for (final AuthProvider obj : values()) {
            if (obj.getCode() == codeArg) {
                return obj;
            }
        }
        throw new IllegalArgumentException("codeArg: " + codeArg);
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

}
