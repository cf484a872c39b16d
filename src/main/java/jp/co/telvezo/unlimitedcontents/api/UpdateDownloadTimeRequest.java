/*
 * Sends a download-time update for one content id. updateDownloadTime stores the company code,
 * guid and id in fields, then calls the inherited request. getHeaders and getParams build new maps
 * from those fields, so the fields must be set before request runs. They keep their values until
 * the next call overwrites them.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * contentsサーバ用 ダウンロード時刻更新APIリクエストクラス
 */
public class UpdateDownloadTimeRequest extends AbsOptimalAppManager {

    private static final String PATH = "/user_contents/update_download_time";

    String companyCode;
    String guid;
    Integer contentId;

    @Override
    protected String getPath() {
        return PATH;
    }

    public ApiResult updateDownloadTime(String companyCode, String guid, int contentId, Context context)
            throws IOException, HttpResponseException {
        this.companyCode = companyCode;
        this.guid = guid;
        this.contentId = contentId;
        return super.request(context);
    }

    @Override
    protected Map<String, String> getHeaders() {
        return new CompanyCodeHeaders(this);
    }

    @Override
    protected Map<String, String> getParams() {
        return new GuidContentIdParams(this);
    }
}
