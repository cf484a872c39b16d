/*
 * Downloads banner data from a topic's download URL and stamps it with the topic's id and update
 * time.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

import jp.co.telvezo.unlimitedcontents.model.BannerInfo;
import jp.co.telvezo.unlimitedcontents.model.Topic;

public class BannerInfoLoader {
    private static final String logTag = "GetBannerInfo";

    public BannerInfo fetchBannerInfo(Topic paramTopic, Context paramContext) throws IOException, HttpResponseException {
        URL localURL = new URL(paramTopic.getDownloadUrl());
        // Sends a GET with no extra headers; a null result from the client is returned unchanged,
        // and the stamping below is skipped.
        BannerInfo localBannerInfo = (BannerInfo) new BannerInfoClient().get(localURL, null, paramContext);
        if (localBannerInfo == null) {
            localBannerInfo = null;
        } else {
            localBannerInfo.setContentId(paramTopic.getId());
            localBannerInfo.setUpdatedAt(paramTopic.getUpdatedAt());
        }
        return localBannerInfo;
    }
}
