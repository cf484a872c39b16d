/*
 * Models an ability type holding only a name, on top of the record id from GameEntity. fromJson
 * builds it through GameAbilityTypesBuilder, toJson writes the id when present plus the name, and
 * toContentValues supplies just the name column.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

import android.content.ContentValues;

import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能力値タイプのモデルクラスです。
 */
@Getter
@Setter
public class GameAbilityTypes extends GameEntity {
    private String name;

    GameAbilityTypes(String name) {
        this.name = name;
    }

    public static GameAbilityTypes fromJson(JSONObject json) {
        // A missing id yields -1, which is not copied into recordId, so the object stays new; a
        // missing name stays null.
        long id = JsonUtils.optLong(json, "id", -1);
        String name = JsonUtils.optString(json, "name", null);

        GameAbilityTypes gameAbilityTypes = GameAbilityTypes.builder()
                .name(name)
                .build();
        if (id != -1) {
            gameAbilityTypes.setRecordId(id);
        }
        return gameAbilityTypes;
    }

    public static GameAbilityTypesBuilder builder() {
        return new GameAbilityTypesBuilder();
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GameAbilityTypes;
    }

    @Override
    public ContentValues toContentValues() {
        // The record id is left out, so these values carry no id.
        ContentValues values = new ContentValues();
        values.put("name", getName());
        return values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        if (getRecordId() != null) object.put("id", getRecordId().longValue());
        object.put("name", name);
        return object;
    }
}
