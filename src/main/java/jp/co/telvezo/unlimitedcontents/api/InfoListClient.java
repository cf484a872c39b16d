/*
 * Turns the info JSON document into a list of Info items. parseInfoList reads the whole body and
 * writes a copy to a text file through DeviceModels. It then announces the parsed version to
 * ChangeListenerHub and builds one Info for each array entry that has an id. Only HTTP 200 is
 * accepted, and parseResponse delegates to parseInfoList.
 */
package jp.co.telvezo.unlimitedcontents.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.co.telvezo.unlimitedcontents.ChangeListenerHub;
import jp.co.telvezo.unlimitedcontents.log.AppLog;
import jp.co.telvezo.unlimitedcontents.model.Info;
import jp.co.telvezo.unlimitedcontents.model.InfoType;
import jp.co.telvezo.unlimitedcontents.model.version.Version;
import jp.co.telvezo.unlimitedcontents.util.DeviceModels;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InfoListClient extends BaseHttpClient {
    @Override
    protected Boolean isSuccessCode(int code) {
        // OKのみ成功のステータスコードとする
        return code == HttpURLConnection.HTTP_OK ? true : false;
    }

    /**
     * 入力ストリームのテキストからInfoのArrayList型の値を構築して返す.<br>
     * 
     * @param is 入力ストリーム
     * @return テキストから構成された ArrayList &lt;Info&gt;
     */
    protected ArrayList<Info> parseInfoList(InputStream is) {
        // This list is returned as is on any IO or JSON error. Items are copied in only after the
        // loop, so a failure partway through the array yields an empty list.
        ArrayList<Info> infoList = new ArrayList<Info>();
        String text;
        try {
            // Infoの情報を取得
            text = readText(is);
            AppLog.debug("GetInfo", "response: " + text);

            DeviceModels.saveTextFile(text, "info_android.json.txt");
            
            JSONObject jsonObject = new JSONObject(text);
            
            Version v = Version.parse(JsonUtils.optString(jsonObject, "version", ""));
            AppLog.debug("GetInfo", v.toString());
            
            // The version notification goes out before the entries are parsed, so listeners are
            // told even if a later entry makes parsing fail.
            ChangeListenerHub.getInstance().notifyModelChanged(v);
            
            JSONArray contents = JsonUtils.optJSONArray(jsonObject, "info");
            
            // Collecting into a HashSet drops entries that Info's equals treats as duplicates. The
            // final list follows the set's iteration order, not the response order.
            Set<Info> infoSet = new HashSet<>();

            for (int i = 0; i < contents.length(); i++) {
                JSONObject content = JsonUtils.getJSONObjectAt(contents, i);
                // Entries without an id key are skipped with a warning rather than failing the
                // whole list.
                if (!content.has("id")) {
                    AppLog.warning("GetInfo", "has not id...");
                    continue;
                }

                // Every item is marked as new, and force defaults to false when absent.
                infoSet.add(Info.builder()
                                .setDate(JsonUtils.optStringOrEmpty(content, "date"))
                                .setDetailText(JsonUtils.optMultilineString(content, "detailtext"))
                                .setIdOnServer(Long.valueOf(JsonUtils.optLong(content, "id", 0)))
                                .setTitle(JsonUtils.optStringOrEmpty(content, "title"))
                                .setType(InfoType.fromValue(JsonUtils.optStringOrEmpty(content, "type")))
                                .setNewInfo(true)
                                .setForce(JsonUtils.optBoolean(content, "force", false))
                                .build());
            }
            for (Info info : infoSet) {
                infoList.add(info);
            }
            
        } catch (IOException e) {
            AppLog.error("GetInfo", e.getMessage());
        } catch (JSONException e) {
            AppLog.error("GetInfo", e.getMessage());
        }

        return infoList;
    }

    @Override
    protected Object parseResponse(InputStream bodyStream) {
        return parseInfoList(bodyStream);
    }
}
