/*
 * Runs one login call under RetryConnection's retry handling, using the auth flow's context and
 * the two parameter maps captured at construction.
 */
package jp.co.telvezo.unlimitedcontents.extauth;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.AuthResponse;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.LoginRequest;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;

class ExtAuthCallTask extends RetryConnection<AuthResponse> {
    final AbsAuthFlow request;
    final Map params;
    final Map extraParams;

    ExtAuthCallTask(AbsAuthFlow request, Context context, int retryCount, long retryInterval, Map params, Map extraParams) {
        super(context, retryCount, retryInterval);
        this.request = request;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    protected AuthResponse doRequest() throws IOException, HttpResponseException {
        return execute();
    }

    /**
     * Builds a fresh LoginRequest on every call, so each run of doRequest starts from a new
     * request object that carries the same maps.
     */
    protected AuthResponse execute() throws IOException, HttpResponseException {
        return new LoginRequest(request.context, params, extraParams).login();
    }
}
