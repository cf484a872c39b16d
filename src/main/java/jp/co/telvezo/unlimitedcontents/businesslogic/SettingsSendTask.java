/*
 * Sends a map of content ID to launch count through UpdateLaunchTimeRequest as a RetryConnection,
 * returning the ApiResult from doRequest. BusinessLogic.sendSettings clears the content summaries
 * only when that result is non-null and successful.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import jp.co.telvezo.unlimitedcontents.api.ApiResult;
import jp.co.telvezo.unlimitedcontents.api.HttpResponseException;
import jp.co.telvezo.unlimitedcontents.api.RetryConnection;
import jp.co.telvezo.unlimitedcontents.api.UpdateLaunchTimeRequest;
import jp.co.telvezo.unlimitedcontents.model.UserLogin;

final class SettingsSendTask extends RetryConnection {
    final UserLogin userLogin;
    final Map settingsMap;
    final Context requestContext;

    SettingsSendTask(Context context, int retryCount, long timeout, UserLogin userLogin, Map settingsMap, Context requestContext) {
        super(context, retryCount, timeout);
        this.userLogin = userLogin;
        this.settingsMap = settingsMap;
        this.requestContext = requestContext;
    }

    // 設定情報の送信
    protected ApiResult sendSettingsMap() throws IOException, HttpResponseException {
        // The ApiResult is returned as is, so a null from the request reaches the caller, which
        // treats it as a failure.
        return new UpdateLaunchTimeRequest().updateLaunchTime(
                userLogin.getCompanyCode(), userLogin.getGuid(), settingsMap, requestContext);
    }

    @Override
    protected Object doRequest() throws IOException, HttpResponseException {
        return sendSettingsMap();
    }
}
