/*
 * Holds guid, code and name for the GameContents constructor, returning itself from each setter so
 * calls chain; unset fields stay null.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

public class GameContentsBuilder {
    private String guid;
    private String code;
    private String name;

    /**
     * Package-private, so code outside the package gets one only from GameContents.builder().
     */
    GameContentsBuilder() {
    }

    public GameContents build() {
        return new GameContents(this.guid, this.code, this.name);
    }

    public GameContentsBuilder guid(String guid) {
        this.guid = guid;
        return this;
    }

    public GameContentsBuilder code(String code) {
        this.code = code;
        return this;
    }

    public GameContentsBuilder name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "GameContents.GameContentsBuilder(guid=" + this.guid + ", code=" + this.code + ", name=" + this.name + ")";
    }
}
