package jp.co.telvezo.unlimitedcontents.api;

/**
 * The community login reply: the access token and the user's uid. Either may be null.
 */
public class AuthResponse {
    private final String accessToken;
    private final String uid;

    public AuthResponse(String accessToken, String uid) {
        this.accessToken = accessToken;
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserUid() {
        return uid;
    }
}
