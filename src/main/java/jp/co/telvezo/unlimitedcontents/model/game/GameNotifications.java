/*
 * Models a notification for a contents id with a caption and a value, plus the record id from
 * GameEntity. fromJson reads it through GameNotificationsBuilder, toJson writes the same keys
 * back, and toContentValues yields the contents_id, caption and value columns without the id.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

import android.content.ContentValues;

import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知のモデルクラスです。
 */
@Getter
@Setter
public class GameNotifications extends GameEntity {
    private int contentsId;
    private String caption;
    private String value;

    GameNotifications(int contentsId, String caption, String value) {
        this.contentsId = contentsId;
        this.caption = caption;
        this.value = value;
    }

    public static GameNotifications fromJson(JSONObject json) {
        // A missing id reads as -1 and is kept out of recordId, so the object counts as new.
        long id = JsonUtils.optLong(json, "id", -1);
        // A missing contents_id becomes -1, and missing strings become null.
        int contentsId = JsonUtils.optInt(json, "contents_id", -1);
        String caption = JsonUtils.optString(json, "caption", null);
        String value = JsonUtils.optString(json, "value", null);

        GameNotifications gameNotifications = GameNotifications.builder()
                .contentsId(contentsId)
                .caption(caption)
                .value(value)
                .build();
        if (id != -1) {
            gameNotifications.setRecordId(id);
        }
        return gameNotifications;
    }

    public static GameNotificationsBuilder builder() {
        return new GameNotificationsBuilder();
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GameNotifications;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The record id is not included, so the values hold only the three data columns.
        values.put("contents_id", getContentsId());
        values.put("caption", getCaption());
        values.put("value", getValue());
        return values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // Written only when set, so a new notification serializes without an id.
        if (getRecordId() != null) object.put("id", getRecordId().longValue());
        object.put("contents_id", contentsId);
        object.put("caption", caption);
        object.put("value", value);
        return object;
    }
}
