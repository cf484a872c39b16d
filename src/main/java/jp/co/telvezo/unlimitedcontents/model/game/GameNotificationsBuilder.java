/*
 * Gathers contents id, caption and value through chained setters and passes them to the
 * GameNotifications constructor in build.
 */
package jp.co.telvezo.unlimitedcontents.model.game;

public class GameNotificationsBuilder {
    private int contentsId;
    private String caption;
    private String value;

    /**
     * Package-private; reached through GameNotifications.builder().
     */
    GameNotificationsBuilder() {
    }

    /**
     * Unset fields stay at 0 or null, and each call makes a fresh object from the builder's
     * current values.
     */
    public GameNotifications build() {
        return new GameNotifications(this.contentsId, this.caption, this.value);
    }

    public GameNotificationsBuilder contentsId(int contentsId) {
        this.contentsId = contentsId;
        return this;
    }

    public GameNotificationsBuilder caption(String caption) {
        this.caption = caption;
        return this;
    }

    public GameNotificationsBuilder value(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "GameNotifications.GameNotificationsBuilder(contentsId=" + this.contentsId + ", caption=" + this.caption + ", value=" + this.value + ")";
    }
}
