/*
 * Gathers content id, key and value through chained setters and passes them to the GameContentData
 * constructor in that order.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

public class GameContentDataBuilder {
    private int contentId;
    private String key;
    private String value;

    GameContentDataBuilder() {
    }

    /**
     * A setter never called leaves contentId at 0 and the strings null; each build makes a new
     * object from the builder's current fields.
     */
    public GameContentData build() {
        return new GameContentData(this.contentId, this.key, this.value);
    }

    public GameContentDataBuilder key(String key) {
        this.key = key;
        return this;
    }

    public GameContentDataBuilder contentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public GameContentDataBuilder value(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "GameContentData.GameContentDataBuilder(contentId=" + this.contentId + ", key=" + this.key + ", value=" + this.value + ")";
    }
}
