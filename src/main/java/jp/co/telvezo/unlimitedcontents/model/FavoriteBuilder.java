/*
 * Collects the id, content and last-read time through chained setters that each return the same
 * builder, then hands them to Favorite's package-private constructor in build. Nothing is checked
 * here, so a missing content only shows up later in Favorite.toContentValues.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * {@link Favorite}を構築するためのクラスです．
 */
public class FavoriteBuilder {

	/** お気に入りのID */
	private Long id;

	/** お気に入りのコンテンツ */
	private AbstractContent content;

	private long lastReadTime;

	/**
	 * 直接呼び出さずに， {@link Favorite#builder()}から取得して使用してください．
	 */
	FavoriteBuilder() {
	}

	/**
	 * @return このビルダが持つ属性を元に， {@link Favorite}を構築し，返します．
	 */
	public Favorite build() {
		// Each call creates a new Favorite from the current values, so one builder can produce
		// several.
		return new Favorite(this.id, this.content, this.lastReadTime);
	}

	public FavoriteBuilder setLastReadTime(final long lastReadTime) {
		this.lastReadTime = lastReadTime;
		return this;
	}

	public FavoriteBuilder setId(final Long id) {
		this.id = id;
		return this;
	}

	public FavoriteBuilder setContent(final AbstractContent content) {
		this.content = content;
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "Favorite.FavoriteBuilder(id=" + this.id + ", content=" + this.content + ", lastReadTime=" + this.lastReadTime + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}
}
