/*
 * Models one key and value pair tied to a content id, with the record id from GameEntity. fromJson
 * reads the fields via GameContentDataBuilder, toJson writes them back under the same keys, and
 * toContentValues yields content_id, key and value without the id.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

import android.content.ContentValues;

import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * データのモデルクラスです。
 */
@Getter
@Setter
public class GameContentData extends GameEntity {
    private int contentId;
    private String key;
    private String value;

    GameContentData(int contentId, String key, String value) {
        this.contentId = contentId;
        this.key = key;
        this.value = value;
    }

    public static GameContentData fromJson(JSONObject json) {
        long id = JsonUtils.optLong(json, "id", -1);
        // This model reads and writes content_id, not the contents_id key used by
        // GameAbilityPoints and GameNotifications; a missing one becomes -1.
        int contentId = JsonUtils.optInt(json, "content_id", -1);
        String key = JsonUtils.optString(json, "key", null);
        String value = JsonUtils.optString(json, "value", null);

        GameContentData gameContentData = GameContentData.builder()
                .contentId(contentId)
                .key(key)
                .value(value)
                .build();
        // Only a real id is stored; with -1, recordId stays null and isNew returns true.
        if (id != -1) {
            gameContentData.setRecordId(id);
        }
        return gameContentData;
    }

    public static GameContentDataBuilder builder() {
        return new GameContentDataBuilder();
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GameContentData;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("content_id", getContentId());
        values.put("key", getKey());
        values.put("value", getValue());
        return values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // The id key is written only for a saved entity, so toJson of a new one has no id, and
        // fromJson of that output keeps it new.
        if (getRecordId() != null) object.put("id", getRecordId().longValue());
        object.put("content_id", contentId);
        object.put("key", key);
        object.put("value", value);
        return object;
    }
}
