/*
 * Holds one favorite entry: a database row id, the favorited content and a last-read time.
 * Instances are created through FavoriteBuilder and turned into ContentValues for the favorite
 * table. A null id marks an entry that is not yet stored. Equality and hashing use only that id,
 * so the content and the last-read time never affect them.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;

/**
 * お気に入り情報を格納するクラス
 */
public class Favorite {

	/** テーブル名 */
	public static final String TABLE_NAME = "favorite";

	/** カラム名 */
	public static final String ID = "_id";
	public static final String CONTENT_ID = "content_id";

	/** お気に入りのID，一意のID */
	private Long id;

	/** お気に入りしたコンテンツ */
	private AbstractContent content;

	/**
	 * Last-read time as a raw long. It lives only on the object and is not put into the
	 * ContentValues built by toContentValues.
	 */
	private long lastReadTime;

	/**
	 * {@link #builder()}から生成可能．<br>
	 * @param id
	 * @param content
	 */
	Favorite(final Long id, final AbstractContent content, final long lastReadTime) {
		this.id = id;
		this.content = content;
		this.lastReadTime = lastReadTime;
	}

	/**
	 * {@link Favorite}を生成するためのビルダを取得します．<br>
	 * @return {@link FavoriteBuilder}
	 */
	public static FavoriteBuilder builder() {
		return new FavoriteBuilder();
	}

	/**
	 * 最終閲覧日時を設定します。
	 * 
	 * @param lastReadTimes
	 *            最終閲覧日時
	 */
	public void setLastReadTime(final long lastReadTimes) {
		this.lastReadTime = lastReadTimes;
	}

	/**
	 * お気に入りのIDを設定します。
	 * 
	 * @param id
	 *            お気に入りのID
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * @return この情報が新規のもの（データベースにまだ登録されていない）かどうかを調べて返します．
	 */
	public boolean isNew() {
		return this.id == null;
	}

	/**
	 * @return このオブジェクトが持つ属性をカラム名とともにまとめて，{@link ContentValues}に変換して返します．
	 */
	public ContentValues toContentValues() {
		// Throws IllegalStateException when no content was set, because the content id column
		// cannot be filled without it. Callers can check hasNoContent first.
		if (this.content == null) throw new IllegalStateException("content\u304cnull\u306e\u307e\u307e\u4f7f\u308f\u308c\u3066\u3044\u307e\u3059\u3002");
		final ContentValues values = new ContentValues();
		values.put(CONTENT_ID, this.content.getId());
		return values;
	}

	/**
	 * @return コンテンツを持たない場合はtrueを返します。
	 */
	public boolean hasNoContent() {
		return this.content == null;
	}

	/**
	 * @return この情報の一意なID，ないし{@code null}（データベースに登録されていないとき）
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * @return お気に入りしたコンテンツを返します。
	 */
	public AbstractContent getContent() {
		return this.content;
	}

	/**
	 * {@inheritDoc} <br>
	 * お気に入りクラスは，IDのみで比較し，コンテンツの比較は行わない
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof Favorite)) return false;

		final Favorite e = (Favorite) obj;
		// The ids must be both null or both non-null, so two unsaved entries, each with a null id,
		// compare equal.
		if (this.id != null ? e.id == null : e.id != null) return false;
		if (this.id != null && this.id.compareTo(e.id) != 0) return false;
		return true;
	}

	/**
	 * {@inheritDoc} <br>
	 * お気に入りクラスは，IDのみでhashCodeを算出する
	 */
	@Override
	public int hashCode() {
		int result = 527;
		// Folds the 64-bit id into 32 bits and adds it to 527. For id 5 the result is 527 + 5 =
		// 532, and a null id gives 527.
		result += this.id != null ? (int) (this.id ^ (this.id >>> 32)) : 0;
		return result;
	}

	/**
	 * @return 最終閲覧日時を返す
	 */
	public long getLastReadTime() {
		return this.lastReadTime;
	}

}
