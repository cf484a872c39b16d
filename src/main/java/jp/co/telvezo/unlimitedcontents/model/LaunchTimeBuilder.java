/*
 * Chained setters fill the id, content id and count, and build passes them to the package-private
 * LaunchTime constructor. Unset values stay null for the id and 0 for the content id and count, so
 * a fresh builder yields an unsaved record with a zero count.
 */
package jp.co.telvezo.unlimitedcontents.model;

/**
 * {@link LaunchTime}を生成するためのクラスです。
 */
public class LaunchTimeBuilder {

	/** ID */
	private Long id;

	/** コンテンツID */
	private int contentId;

	/** 起動回数 */
	private long count;

	/**
	 * 直接呼び出さずに {@link LaunchTime#builder()}から取得して使用してください。
	 */
	LaunchTimeBuilder() {
	}

	/**
	 * このビルダが持つ属性を元に {@link LaunchTime}を構築して返す。
	 * 
	 * @return コンテンツ起動時間を返す
	 */
	public LaunchTime build() {
		// Each call returns a new LaunchTime, so the same builder can be reused.
		return new LaunchTime(this.id, this.contentId, this.count);
	}

	public LaunchTimeBuilder setId(final Long id) {
		this.id = id;
		return this;
	}

	public LaunchTimeBuilder setContentId(final int contentId) {
		this.contentId = contentId;
		return this;
	}

	public LaunchTimeBuilder setCount(final long count) {
		this.count = count;
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "LaunchTime.LaunchTimeBuilder(id=" + this.id + ", contentId=" + this.contentId + ", count=" + this.count + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

}
