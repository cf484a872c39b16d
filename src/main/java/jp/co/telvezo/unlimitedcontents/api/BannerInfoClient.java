/*
 * Treats only HTTP status 200 as success and turns a response body into a BannerInfo by reading
 * the stream as text, logging it under the GetBannerInfo tag and passing it to BannerInfoAnalyzer.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;

import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.parser.BannerInfoAnalyzer;

class BannerInfoClient extends BaseHttpClient {

    BannerInfoClient() {
        super();
    }

    @Override
    protected Boolean isSuccessCode(int statusCode) {
        return statusCode == 200;
    }

    @Override
    protected Object parseResponse(InputStream stream) {
        return parseBannerInfo(stream);
    }

    protected BannerInfo parseBannerInfo(InputStream stream) {
        try {
            final String jsonText = readText(stream);
            AppLog.debug("GetBannerInfo", jsonText);
            return BannerInfoAnalyzer.parseBannerInfo(jsonText);
        } catch (IOException e) {
            AppLog.error("GetBannerInfo", e.getMessage());
        }
        // A read failure is logged and gives null instead of an IOException, so callers get null
        // for an unreadable body.
        return null;
    }

}
