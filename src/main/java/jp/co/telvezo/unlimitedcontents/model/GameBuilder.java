/*
 * Fills a new Game through the content field inherited from ContentBuilder. It sets the screenshot
 * count and URL, the main URL and the orientation, and each setter returns this for chaining.
 */
package jp.co.telvezo.unlimitedcontents.model;

public class GameBuilder extends ContentBuilder<Game> {

	public GameBuilder() {
		super(new Game());
	}

	public GameBuilder gameScreenShotCount(final int version) {
		content.setScCount(version);
		return this;
	}

	public GameBuilder gameMainUrl(final String name) {
		content.setMainUrl(name);
		return this;
	}

	public GameBuilder gameScreenShotUrl(final String description) {
		content.setScUrl(description);
		return this;
	}

	public GameBuilder gameOrientation(final String orientation) {
		// The string goes through Orientation.fromValue, so an unknown or null value becomes
		// Orientation.None.
		content.setOrientation(Orientation.fromValue(orientation));
		return this;
	}
}
