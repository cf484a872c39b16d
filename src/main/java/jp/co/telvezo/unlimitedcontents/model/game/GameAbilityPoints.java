/*
 * Models one ability value row: a contents id, a point amount and an ability type id, plus the
 * record id inherited from GameEntity. fromJson reads a JSON object through
 * GameAbilityPointsBuilder, toJson writes the same keys back, and toContentValues gives the column
 * values without the id. Lombok's @Getter and @Setter supply the accessors used here.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

import android.content.ContentValues;

import jp.co.telvezo.unlimitedcontents.util.JsonUtils;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能力値のモデルクラスです。
 */
@Getter
@Setter
public class GameAbilityPoints extends GameEntity {
    private int contentsId;
    private int point;
    private int abilityTypeId;

    GameAbilityPoints(int contentsId, int point, int abilityTypeId) {
        this.contentsId = contentsId;
        this.point = point;
        this.abilityTypeId = abilityTypeId;
    }

    public static GameAbilityPoints fromJson(JSONObject json) {
        // An id of -1, the fallback when the key is missing, leaves recordId null so isNew stays
        // true; a JSON id of exactly -1 is read the same way.
        long id = JsonUtils.optLong(json, "id", -1);
        int contentsId = JsonUtils.optInt(json, "contents_id", -1);
        // A missing point reads as 0, while the two ids fall back to -1.
        int point = JsonUtils.optInt(json, "point", 0);
        int abilityTypeId = JsonUtils.optInt(json, "ability_type_id", -1);

        GameAbilityPoints gameAbilityPoints = GameAbilityPoints.builder()
                .contentsId(contentsId)
                .point(point)
                .abilityTypeId(abilityTypeId)
                .build();
        if (id != -1) {
            gameAbilityPoints.setRecordId(id);
        }
        return gameAbilityPoints;
    }

    public static GameAbilityPointsBuilder builder() {
        return new GameAbilityPointsBuilder();
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof GameAbilityPoints;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("contents_id", getContentsId());
        values.put("point", getPoint());
        values.put("ability_type_id", getAbilityTypeId());
        return values;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        if (getRecordId() != null) object.put("id", getRecordId().longValue());
        object.put("contents_id", contentsId);
        object.put("point", point);
        object.put("ability_type_id", abilityTypeId);
        return object;
    }
}
