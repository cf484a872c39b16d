/*
 * Base for the game models: holds an optional record id and makes subclasses supply JSON output,
 * ContentValues output and a canEqual type check.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

import android.content.ContentValues;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

@Getter
public abstract class GameEntity {

    @Setter
    private Long recordId;

    protected abstract boolean canEqual(Object other);

    public abstract ContentValues toContentValues();

    public abstract JSONObject toJson() throws JSONException;

    public boolean isNew() {
        return recordId == null;
    }

    /**
     * クラス同士で等しいか判定
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null) return false;
        // Checks o against this object's model type, so a GameContents and a GameNotifications
        // with the same id are not equal here.
        if (!canEqual(o)) return false;
        if (!(o instanceof GameEntity)) return false;
        GameEntity other = (GameEntity) o;
        // Equality rests only on recordId: two null ids compare equal, a null against a set id
        // does not.
        if (this.recordId == null) {
            if (other.recordId != null) return false;
        } else if (other.recordId != null) {
            if (this.recordId.compareTo(other.recordId) != 0) return false;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the long into an int; for recordId 5 this gives 31*17+5 = 532, and a null id gives
        // 527.
        result = 31 * result + (recordId == null ? 0 : (int) (recordId ^ (recordId >>> 32)));
        return result;
    }
}
