/*
 * Holds a name until build passes it to the GameAbilityTypes constructor; an unset name stays
 * null, and code outside the package reaches it only through GameAbilityTypes.builder().
 */
package jp.co.telvezo.unlimitedcontents.model.game;

public class GameAbilityTypesBuilder {
    private String name;

    GameAbilityTypesBuilder() {
    }

    public GameAbilityTypes build() {
        return new GameAbilityTypes(this.name);
    }

    public GameAbilityTypesBuilder name(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "GameAbilityTypes.GameAbilityTypesBuilder(name=" + this.name + ")";
    }
}
