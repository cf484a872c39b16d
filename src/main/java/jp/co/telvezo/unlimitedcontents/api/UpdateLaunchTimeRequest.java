/*
 * Sends launch-time updates for several content ids at once. updateLaunchTime stores its arguments
 * in fields, then calls the inherited request. getHeaders and getParams build new maps from those
 * fields, and the params join the count map into one string.
 */
package jp.co.telvezo.unlimitedcontents.api;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * contentsサーバ用 起動時刻更新APIリクエストクラス
 */
public class UpdateLaunchTimeRequest extends AbsOptimalAppManager {

    private static final String PATH = "/user_contents/update_launch_time";

    String companyCode;
    String guid;
    Map<Integer, Long> contentIdCounts;

    /**
     * Joins entries as key_value, separated by commas, in the map's iteration order. For example,
     * {3=10, 7=2} gives "3_10,7_2", and an empty map gives "". A null key or value throws
     * NullPointerException.
     */
    final String joinContentIdCounts(Map<Integer, Long> contentIdCounts) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Map.Entry<Integer, Long> entry : contentIdCounts.entrySet()) {
            if (!first) {
                builder.append(",");
            }
            builder.append(entry.getKey().toString() + "_" + entry.getValue().toString());
            first = false;
        }
        return builder.toString();
    }

    @Override
    protected String getPath() {
        return PATH;
    }

    public ApiResult updateLaunchTime(
            String companyCode, String guid, Map<Integer, Long> contentIdCounts, Context context)
                throws IOException, HttpResponseException {
        this.companyCode = companyCode;
        this.guid = guid;
        this.contentIdCounts = contentIdCounts;
        return super.request(context);
    }

    @Override
    protected Map<String, String> getHeaders() {
        return new LaunchTimeHeaders(this);
    }

    @Override
    protected Map<String, String> getParams() {
        return new LaunchTimeParams(this);
    }
}
