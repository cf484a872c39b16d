package com.twitter.sdk.android.core;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Twitter Kit's OAuthSigning. The headers have the OAuth Echo names and
 * carry the consumer key and the session's token, so a server can tell users apart; they are not
 * signed (the sign-in service is not rebuilt).
 */
public class OAuthSigning {

    private final TwitterAuthConfig authConfig;

    private final TwitterAuthToken authToken;

    public OAuthSigning(TwitterAuthConfig authConfig, TwitterAuthToken authToken) {
        this.authConfig = authConfig;
        this.authToken = authToken;
    }

    public Map<String, String> getOAuthEchoHeadersForVerifyCredentials() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Service-Provider", "https://api.twitter.com/1.1/account/verify_credentials.json");
        headers.put("X-Verify-Credentials-Authorization", "OAuth oauth_consumer_key=\"" + authConfig.getConsumerKey()
                + "\", oauth_nonce=\"" + UUID.randomUUID() + "\", oauth_signature_method=\"HMAC-SHA1\""
                + ", oauth_timestamp=\"" + System.currentTimeMillis() / 1000 + "\", oauth_token=\""
                + authToken.token + "\", oauth_version=\"1.0\"");
        return headers;
    }
}
