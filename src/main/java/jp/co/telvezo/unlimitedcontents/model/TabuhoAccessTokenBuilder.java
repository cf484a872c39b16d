/*
 * Fluent builder for TabuhoAccessToken: each setter stores one field and returns the builder, and
 * build() hands the current values, null where unset, to the package-private constructor. Code
 * outside the package obtains it through TabuhoAccessToken.builder(), and fromCursor uses it to
 * assemble a row.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * タブホアクセストークン ビルダー
 */
public class TabuhoAccessTokenBuilder {

	private Long rowId;

    private String accessToken;

    private String userUid;

	private String loginId;

    private AuthProvider authProvider;

    TabuhoAccessTokenBuilder() {}

    /**
     * Each call creates a new token object, so one builder can produce several instances.
     */
    public TabuhoAccessToken build() {
        return new TabuhoAccessToken(rowId, accessToken, userUid, loginId, authProvider);
    }

    public TabuhoAccessTokenBuilder rowId(Long rowIdArg) {
        this.rowId = rowIdArg;
        return this;
    }

    public TabuhoAccessTokenBuilder accessToken(String accessTokenArg) {
        this.accessToken = accessTokenArg;
        return this;
    }

    public TabuhoAccessTokenBuilder authProvider(AuthProvider authProviderArg) {
        this.authProvider = authProviderArg;
        return this;
    }

    public TabuhoAccessTokenBuilder userUid(String userUidArg) {
        this.userUid = userUidArg;
        return this;
    }
    
    public TabuhoAccessTokenBuilder loginId(String loginIdArg) {
        this.loginId = loginIdArg;
        return this;
    }

    @Override
    public String toString() {
        return "TabuhoAccessToken.TabuhoAccessTokenBuilder(" +
        		"id=" + this.rowId + ", " +
        		"tabuhoAccessToken=" + this.accessToken + ", " +
                "uid=" + this.userUid + ", " +
                "loginId=" + this.loginId + ", " +
        		"authProvider=" + this.authProvider + ")";
    }

}
