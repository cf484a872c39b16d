/*
 * Facebook variant of AbsAuthFlow. It fixes the provider to FACEBOOK and adds the Facebook SDK
 * access token in an X-Provider-AccessToken header alongside the stored Bearer header.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import com.facebook.AccessToken;

import java.util.Map;

import jp.co.telvezo.unlimitedcontents.model.AuthProvider;

public class FacebookAuthFlow extends AbsAuthFlow {

    /** プロバイダのアクセストークンを渡すヘッダキー */
    private static final String HEADER_ACCESS_TOKEN = "X-Provider-AccessToken";

    private final AccessToken accessToken;

    FacebookAuthFlow(final Context context,
                     final String identifier,
                     final String loginId,
                     final AccessToken token) {
        super(context, AuthProvider.FACEBOOK, identifier, loginId);
        accessToken = token;
    }

    @Override
    protected AuthProvider getProvider() {
        return AuthProvider.FACEBOOK;
    }

    @Override
    protected Map<String, String> buildHeaders() {
        final Map<String, String> headers = super.buildHeaders();
        // The map from super is a new HashMap, so the provider token can be added to it. getToken
        // is called on the token given to the constructor, which must not be null.
        headers.put(HEADER_ACCESS_TOKEN, accessToken.getToken());
        return headers;
    }
}
