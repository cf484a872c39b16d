package jp.co.telvezo.unlimitedcontents.model;

public class GameBuilder extends ContentBuilder<Game> {

	public GameBuilder() {
		super(new Game());
	}

	/**
	 * Every setter writes straight into the single Game instance created in the constructor.
	 */
	public GameBuilder setVersion(final int version) {
		content.setVersion(version);
		return this;
	}

	public GameBuilder setName(final String name) {
		content.setName(name);
		return this;
	}

	public GameBuilder setDescription(final String description) {
		content.setDescription(description);
		return this;
	}

	public GameBuilder setOrientation(final String orientation) {
		// A string matching no known orientation becomes Orientation.None rather than failing.
		content.setOrientation(Orientation.fromValue(orientation));
		return this;
	}
}
