/*
 * Counts how often a piece of content was launched, using a row id, a content id and a count.
 * Records are built through LaunchTimeBuilder and written to the launch_time table through
 * toContentValues. A null id marks a row not yet stored, and equality and hashing use only that
 * id. increment changes only the in-memory count, which toContentValues then carries to the table.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;

/**
 * LaunchTime情報を格納するクラス
 */
public class LaunchTime {

	/** テーブル名 */
	public static final String TABLE_NAME = "launch_time";

	/** カラム名 */
	public static final String ID = "_id";
	public static final String CONTENT_ID = "content_id";
	public static final String COUNT = "count";

	/** Launch_timeデータベースのID，一意のID */
	private Long id;

	/** Launch_timeデータベースのコンテンツのID */
	private int contentId;

	/** コンテンツの起動数 */
	private long count;

	/**
	 * {@link LaunchTime#builder()}から生成可能
	 * 
	 * @param id
	 *            LaunchTimeテーブルのID
	 * @param contentId
	 *            コンテンツのID
	 * @param count
	 *            コンテンツの起動数
	 */
	LaunchTime(final Long id, final int contentId, final long count) {
		this.id = id;
		this.contentId = contentId;
		this.count = count;
	}

	/**
	 * {@link LaunchTime}を生成するためのBuilderを取得する
	 * 
	 * @return {@link LaunchTimeBuilder}
	 */
	public static LaunchTimeBuilder builder() {
		return new LaunchTimeBuilder();
	}

	/**
	 * 起動数をインクリメントする。
	 */
	public void increment() {
		// Stops at Long.MAX_VALUE instead of wrapping around to a negative value.
		if (this.count < Long.MAX_VALUE) {
			this.count++;
		}
	}

	/**
	 * 起動数を更新する場合に用いる。
	 * 
	 * @param id
	 *            起動数を更新したいコンテンツのID
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * このオブジェクトが持つ属性をカラム名とともにまとめて，{@link ContentValues}に変換して返す
	 * 
	 * @return ContentValuesを返す
	 */
	public ContentValues toContentValues() {
		final ContentValues values = new ContentValues();
		// Only the content id and the count are put, and the row id is not part of the values.
		values.put(CONTENT_ID, getContentId());
		values.put(COUNT, getCount());
		return values;
	}

	/**
	 * このデータのID、またはデータベースに登録されていない場合はnullを返す
	 * 
	 * @return ゲッター
	 */
	public Long getId() {
		return this.id;
	}

	public int getContentId() {
		return this.contentId;
	}

	public long getCount() {
		return this.count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (obj == null) return false;
		if (!(obj instanceof LaunchTime)) return false;
		final LaunchTime launchTime = (LaunchTime) obj;
		// A null id equals only another null id. Otherwise the two Long values are compared
		// numerically.
		if (this.id == null) {
			if (launchTime.id != null) return false;
		} else if (launchTime.id == null) return false;
		else if (this.id.compareTo(launchTime.id) != 0) return false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		int result = 527;
		// For example, id = 2^32 gives 2^32 ^ 1, which casts to the int 1, so the hash is 528.
		result += this.id != null ? (int) (this.id ^ (this.id >>> 32)) : 0;
		return result;
	}
}
