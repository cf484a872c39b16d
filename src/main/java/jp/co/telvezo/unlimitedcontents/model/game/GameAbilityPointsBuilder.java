/*
 * Collects the three ability value fields through chained setters and hands them to the
 * GameAbilityPoints constructor in build.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

public class GameAbilityPointsBuilder {
    private int contentsId;
    private int point;
    private int abilityTypeId;

    /**
     * Package-private, so outside code reaches it only through GameAbilityPoints.builder().
     */
    GameAbilityPointsBuilder() {
    }

    /**
     * Fields never set stay at 0, so build on a fresh builder gives all three values as 0, not the
     * -1 fallbacks fromJson uses.
     */
    public GameAbilityPoints build() {
        return new GameAbilityPoints(this.contentsId, this.point, this.abilityTypeId);
    }

    public GameAbilityPointsBuilder contentsId(int contentsId) {
        this.contentsId = contentsId;
        return this;
    }

    public GameAbilityPointsBuilder point(int point) {
        this.point = point;
        return this;
    }

    public GameAbilityPointsBuilder abilityTypeId(int abilityTypeId) {
        this.abilityTypeId = abilityTypeId;
        return this;
    }

    @Override
    public String toString() {
        return "GameAbilityPoints.GameAbilityPointsBuilder(contentsId=" + this.contentsId + ", point=" + this.point + ", abilityTypeId=" + this.abilityTypeId + ")";
    }
}
