/*
 * Sends page-position updates for several content ids. updatePageNum stores the company code, the
 * guid and an integer map in fields, then calls the inherited request. getHeaders and getParams
 * build new maps from those fields, so the fields must be set first. The map is held by reference,
 * so it must stay unchanged until the params are built.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * contentsサーバ用 ページ位置更新APIリクエストクラス
 */
public class UpdatePageNumRequest extends AbsOptimalAppManager {

    private static final String TAG = "UpdatePageNum";

    private static final String PATH = "/user_contents/update_page_num";

    String companyCode;
    String guid;
    Map<Integer, Integer> contentIdCounts;

    @Override
    protected String getPath() {
        return PATH;
    }

    /**
     *
     * @param companyCode 会社ごとの一意識別コード
     * @param guid 端末の一意の識別コードを指定します。
     */
    public ApiResult updatePageNum(
            String companyCode, String guid, Map<Integer, Integer> contentIdCounts, Context context)
                throws IOException, HttpResponseException {
        this.companyCode = companyCode;
        this.guid = guid;
        this.contentIdCounts = contentIdCounts;
        return super.request(context);
    }


    @Override
    protected Map<String, String> getHeaders() {
        return new PageNumHeaders(this);
    }

    @Override
    protected Map<String, String> getParams() {
        return new PageNumParams(this);
    }
}
