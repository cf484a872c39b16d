/*
 * Turns an app settings JSON string into a GameInfo holding the main and sc URLs, the sc count and
 * the orientation. It returns null when the text can't be parsed, even after one repair attempt.
 */
package jp.co.telvezo.unlimitedcontents.parser;

import jp.co.telvezo.unlimitedcontents.model.Orientation;
import jp.co.telvezo.unlimitedcontents.util.JsonUtils;
import jp.co.telvezo.unlimitedcontents.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettingsJsonAnalyzer {
	public static GameInfo parseAppSettings(String json) {
		JSONObject root;
		try {
			root = new JSONObject(json);
		} catch (JSONException e) {
			// Retry with everything after the last comma cut off and the object closed
			int offset = json.lastIndexOf(",");
			if (offset == -1) return null;
			// For example, {"main_url":"a","sc_count": becomes {"main_url":"a"}, so the fields
			// before the cut still load.
			json = json.substring(0, offset) + "}";
			AppLog.log(json);
			try {
				root = new JSONObject(json);
			} catch (JSONException ex) {
				return null;
			}
		}
		GameInfo gameInfo = new GameInfo();
		gameInfo.mainUrl = JsonUtils.optStringOrEmpty(root, "main_url");
		gameInfo.scUrl = JsonUtils.optStringOrEmpty(root, "sc_url");
		gameInfo.scCount = JsonUtils.optInt(root, "sc_count", 0);
        String rawOrientation = JsonUtils.optStringOrEmpty(root, "orientation");
        gameInfo.orientation = Orientation.fromValue(rawOrientation);
		
		return gameInfo;
	}
	
	
}
