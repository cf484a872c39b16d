/*
 * Models a content entry with a guid, a code and a name, on top of the record id from GameEntity.
 * fromJson goes through GameContentsBuilder, toJson writes the id only when set, and
 * toContentValues returns the three string columns without the id.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

import android.content.ContentValues;

import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * контентのモデルクラスです。
 */
@Getter
@Setter
public class GameContents extends GameEntity {
    private String guid;
    private String code;
    private String name;

    GameContents(String guid, String code, String name) {
        this.guid = guid;
        this.code = code;
        this.name = name;
    }

    public static GameContents fromJson(JSONObject json) {
        // The -1 fallback marks a missing id; it is never stored, so recordId stays null and isNew
        // returns true.
        long id = JsonUtils.optLong(json, "id", -1);
        // Each missing string key becomes null rather than empty.
        String guid = JsonUtils.optString(json, "guid", null);
        String code = JsonUtils.optString(json, "code", null);
        String name = JsonUtils.optString(json, "name", null);

        GameContents gameContents = GameContents.builder()
                .guid(guid)
                .code(code)
                .name(name)
                .build();
        if (id != -1) {
            gameContents.setRecordId(id);
        }
        return gameContents;
    }

    public static GameContentsBuilder builder() {
        return new GameContentsBuilder();
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GameContents;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("guid", getGuid());
        values.put("code", getCode());
        values.put("name", getName());
        return values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // Writing the id when present lets fromJson on this output rebuild the same recordId, so
        // the two objects are equal under GameEntity.equals.
        if (getRecordId() != null) object.put("id", getRecordId().longValue());
        object.put("guid", guid);
        object.put("code", code);
        object.put("name", name);
        return object;
    }
}
