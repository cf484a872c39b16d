/*
 * Null-tolerant wrappers over org.json getters: each returns a default, or null for objects and
 * arrays, when the container or field name is null or the getter throws JSONException because the
 * key is missing or holds the wrong type. The OrEmpty, Multiline and MinusOne helpers delegate to
 * optString and optInt with fixed defaults. writeJsonTextFile passes non-null text to
 * DeviceModels.saveTextFile.
 */
package jp.co.telvezo.unlimitedcontents.util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.telvezo.unlimitedcontents.log.AppLog;

/**
 * JSONObjectクラス/JSONArrayクラスに対する拡張メソッドを提供します。
 */
public class JsonUtils {
	private static final String LOG_TAG = "UtilityJSONObject";
	
	public static void clearField(JSONObject json, String field) {
	}
	
	private static void writeJsonTextFile(String text, String name) {
		if (text != null) {
			// The file name wraps the given name, so "list" becomes jsonTextFile_list.txt.
			DeviceModels.saveTextFile(text, "jsonTextFile_" + name + ".txt");
		}
	}
	
	/**
	 * 例外が発生した場合はデフォルト値を返します。
	 * 
	 * @param json JSONデータ
	 * @param field 項目名
	 * @param defaultValue デフォルト値
	 * @return 項目値
	 */
	public static int optInt(JSONObject json, String field, int defaultValue) {
		int value = defaultValue;
		if (json != null && field != null) {
			try {
				value = json.getInt(field);
			} catch (JSONException e) {
				// do nothing
			}
		}
		return value;
	}
	
	/**
	 * 例外が発生した場合はデフォルト値を返します。
	 * 
	 * @param json JSONデータ
	 * @param field 項目名
	 * @param defaultValue デフォルト値
	 * @return 項目値
	 */
	public static String optString(JSONObject json, String field, String defaultValue) {
		String value = defaultValue;
		if (json != null && field != null) {
			try {
				value = json.getString(field);
			} catch (JSONException e) {
				// do nothing
			}
		}
		return value;
	}
	
	/**
	 * 例外が発生した場合はnullを返します。
	 * 
	 * @param json JSONデータ
	 * @param field 項目名
	 * @return 項目値
	 */
	public static JSONObject optJSONObject(JSONObject json, String field) {
		JSONObject array = null;
		
		if (json != null && field != null) {
			try {
				array = json.getJSONObject(field);
			} catch (JSONException e) {
				// do nothing
			}
		}
		
		return array;
	}
	
	/**
	 * Returns null for a null array, an index out of range, or an element that is not a JSON
	 * object.
	 */
	public static JSONObject getJSONObjectAt(JSONArray json, int index) {
		JSONObject object = null;
		
		if (json != null) {
			try {
				object = json.getJSONObject(index);
			} catch (JSONException e) {
				// do nothing
			}
		}
		
		return object;
	}
	
	public static JSONArray toJsonArray(List<JSONObject> l) {
		JSONArray jsonArray = new JSONArray();
		// Keeps list order, and unlike the other helpers it has no null check on the list.
		for (JSONObject obj : l) {
			jsonArray.put(obj);
		}
		return jsonArray;
	}
	
	/**
	 * Unlike its siblings, logs the JSONException message at error level before falling back to
	 * the default.
	 */
	public static boolean optBoolean(JSONObject json, String field, boolean defaultValue) {
		boolean value = defaultValue;
		if (json != null && field != null) {
			try {
				value = json.getBoolean(field);
			} catch (JSONException e) {
				AppLog.error(LOG_TAG, e.getMessage());
			}
		}
		return value;
	}
	
	/**
	 * The default is an int and is widened to long, so defaults beyond the int range cannot be
	 * given.
	 */
	public static long optLong(JSONObject json, String field, int defaultValue) {
		long value = defaultValue;
		if (json != null && field != null) {
			try {
				value = json.getLong(field);
			} catch (JSONException e) {
				// do nothing
			}
		}
		return value;
	}
	
	public static JSONArray optJSONArray(JSONObject json, String field) {
		JSONArray array = null;
		if (json != null && field != null) {
			try {
				array = json.getJSONArray(field);
			} catch (JSONException e) {
				// do nothing
			}
		}
		return array;
	}
	
	/**
	 * 取得できない場合は空文字を返すヘルパーメソッド
	 */
	public static String optStringOrEmpty(JSONObject json, String field) {
		return optString(json, field, "");
	}
	
	/**
	 * エスケープされた改行を改行文字に変換して返すヘルパーメソッド（取得できない場合は空文字）
	 */
	public static String optMultilineString(JSONObject json, String field) {
		// The regex \\\\n matches a literal backslash followed by n, so the four characters a\nb
		// become a, a line break, then b.
		return optString(json, field, "").replaceAll("\\\\n", "\n");
	}
	
	/**
	 * 取得できない場合は-1を返すヘルパーメソッド
	 */
	public static int optIntOrMinusOne(JSONObject json, String field) {
		return optInt(json, field, -1);
	}
}
