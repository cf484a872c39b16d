/*
 * Records how one page of a content was viewed: the date value, content code, page number, view
 * count, time spent, viewport position, zoom, image resolution, search words, and favorite and
 * bookmark flags. The same object is stored locally through toContentValues into page_utilization
 * and sent to the server through toMapValue as a MessagePack map for the /pages endpoint. A null
 * wrapper field means the value was not recorded. The local form writes NOT_SET for such fields,
 * while the remote form leaves their keys out. A null id marks a record not yet stored.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

import org.msgpack.value.MapValue;
import org.msgpack.value.Value;
import org.msgpack.value.ValueFactory;

/**
 * 閲覧状態などを表す情報に関するデータクラス
 */
@SuppressWarnings("nls")
public class PageUtilization implements RemoteEntity {

	/** テーブル名 */
	public static final String TABLE_NAME = "page_utilization";

	/** カラム名 */
	public static final String ID = "_id";
	/**
	 * Column names for page_utilization. The same strings serve as keys in the MessagePack map
	 * built by toMapValue.
	 */
	public static final String YMD = "ymd";
	public static final String CONTENT_CODE = "content_code";
	public static final String PAGE_NO = "page_no";
	public static final String VIEWS = "views";
	public static final String TIMES = "times";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String ZOOM = "zoom";
	public static final String RESOLUTION = "resolution";
	public static final String SEARCH_WORDS = "search_words";
	public static final String FAVORITE = "favorite";
	public static final String BOOKMARK = "bookmark";
	public static final int MAX_VALUES = 200;

	/** データなし状態を表す */
	public static final int NOT_SET = -1;
	/**
	 * Flag values defined next to NOT_SET. The favorite and bookmark fields are plain Integers, so
	 * this class does not limit them to 1 or 0.
	 */
	public static final int TRUE_FLAG = 1;
	public static final int FALSE_FLAG = 0;

	private static final String LOG_TAG = "PageUtilization";

	/** ページ閲覧ログ用DBのID */
	private Long id;

	/** 該当レコードの日時 */
	private Long ymd;

	/** コンテンツコード */
	private String contentCode;

	/** ページ番号 */
	private Integer pageNo;

	/** 表示回数 */
	private Integer views;

	/** 滞在時間 */
	private Long times;

	/** x座標 */
	private Integer xPosition;

	/** y座標 */
	private Integer yPosition;

	/** zoom レベル */
	private Integer zoom;

	/** 閲覧時の画像解像度 */
	private Integer resolution;

	/** ページ内検索の検索単語 */
	private String searchWords;

	/** お気に入りに登録中かを表すフラグ */
	private Integer favorite;

	/** しおりを設置中かを表すフラグ */
	private Integer bookmark;

	/**
	 * 使用時は{@link #builder()}を使用してください
	 *
	 * @param id
	 *            DBのID
	 * @param ymd
	 *            該当レコードの日時
	 * @param contentCode
	 *            コンテンツコード
	 * @param pageNo
	 *            閲覧中のページ番号
	 * @param views
	 *            閲覧回数
	 * @param times
	 *            滞在時間
	 * @param xPosition
	 *            x座標
	 * @param yPosition
	 *            y座標
	 * @param zoom
	 *            ズームレベル
	 * @param resolution
	 *            閲覧時の画像解像度
	 * @param searchWords
	 *            検索語句
	 * @param favorite
	 *            お気に入りに登録中かどうか
	 * @param bookmark
	 *            しおりを設置中かどうか
	 */
	@SuppressWarnings("deprecation")
	PageUtilization(//
			final Long id, //
			final Long ymd, //
			final String contentCode, //
			final Integer pageNo, //
			final Integer views, //
			final Long times, //
			final Integer xPosition, //
			final Integer yPosition, //
			final Integer zoom, //
			final Integer resolution, //
			final String searchWords, //
			final Integer favorite, //
			final Integer bookmark) {

		// Copies the arguments as given with no checks, so null fields pass through to
		// toContentValues and toMapValue, which each handle nulls in their own way.
		super();
		this.id = id;
		this.ymd = ymd;
		this.contentCode = contentCode;
		this.pageNo = pageNo;
		this.views = views;
		this.times = times;
		this.xPosition = xPosition;
		this.yPosition = yPosition;
		this.zoom = zoom;
		this.resolution = resolution;
		this.searchWords = searchWords;
		this.favorite = favorite;
		this.bookmark = bookmark;
	}

	/**
	 * {@link PageUtilization}を生成するためのBuilderを取得する
	 *
	 * @return {@link PageUtilizationBuilder}
	 */
	public static PageUtilizationBuilder builder() {
		return new PageUtilizationBuilder();
	}

	/**
	 * Builds the map sent to the server. The guid, ymd, content code and page number are put on
	 * every call, while each later field is added only when non-null. For example, a record with
	 * only views set yields five keys: guid, ymd, content_code, page_no and views.
	 */
	@Override
	public MapValue toMapValue(final String guid) {
		final Map<Value, Value> newMap = new HashMap<>();
		// The guid comes from the caller and is not stored on the object.
		newMap.put(ValueFactory.newString("guid"), ValueFactory.newString(guid));
		// ymd and pageNo are unboxed into newInteger here, so both must be set before this is
		// called.
		newMap.put(ValueFactory.newString(YMD), ValueFactory.newInteger(this.ymd));
		newMap.put(ValueFactory.newString(CONTENT_CODE), ValueFactory.newString(this.contentCode));
		newMap.put(ValueFactory.newString(PAGE_NO), ValueFactory.newInteger(this.pageNo));
		// From here on every key is optional, and a null field leaves its key out instead of
		// sending NOT_SET.
		if (this.views != null) newMap.put(ValueFactory.newString(VIEWS), ValueFactory.newInteger(this.views));

		if (this.times != null) newMap.put(ValueFactory.newString(TIMES), ValueFactory.newInteger(this.times));

		if (this.xPosition != null) newMap.put(ValueFactory.newString(X), ValueFactory.newInteger(this.xPosition));

		if (this.yPosition != null) newMap.put(ValueFactory.newString(Y), ValueFactory.newInteger(this.yPosition));

		if (this.zoom != null) newMap.put(ValueFactory.newString(ZOOM), ValueFactory.newInteger(this.zoom));

		if (this.resolution != null) newMap.put(ValueFactory.newString(RESOLUTION), ValueFactory.newInteger(this.resolution));

		if (this.searchWords != null) newMap.put(ValueFactory.newString(SEARCH_WORDS), ValueFactory.newString(this.searchWords));

		if (this.favorite != null) newMap.put(ValueFactory.newString(FAVORITE), ValueFactory.newInteger(this.favorite));

		if (this.bookmark != null) newMap.put(ValueFactory.newString(BOOKMARK), ValueFactory.newInteger(this.bookmark));

		// Wraps the HashMap as a MessagePack map. HashMap gives the keys no fixed order.
		return ValueFactory.newMap(newMap);
	}

	/**
	 * ビューポートをセットします。
	 *
	 * @param xPosition
	 *            x座標
	 * @param yPosition
	 *            y座標
	 * @param zoom
	 *            ズームレベル
	 * @param resolution
	 *            閲覧時の画像解像度
	 */
	public void setViewport(final int xPosition, final int yPosition, final int zoom, final int resolution) {
		// The four int arguments are boxed, so after this call none of the viewport fields is
		// null, and all four appear in both the table row and the remote map.
		this.xPosition = xPosition;
		this.yPosition = yPosition;
		this.zoom = zoom;
		this.resolution = resolution;
	}

	/**
	 * ページ番号を設定します。
	 *
	 * @param pageNo
	 *            現在閲覧中のページ番号
	 */
	public void setPageNo(final Integer pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * 内部にもつIDを設定します。
	 *
	 * @param id
	 *            レコードのDBのID
	 */
	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * 属性のIDにより新規レコードかを判定します。
	 *
	 * @return この情報が新規のもの（データベースにまだ登録されていない）かどうかを調べて返す
	 */
	public boolean isNew() {
		// Stays true until setId gives the record a database id.
		return this.id == null;
	}

	/**
	 * データベース操作用ContentValueを取得します。 <br>
	 * 未設定の数値項目は{@link #NOT_SET}になります。
	 *
	 * @return このオブジェクトが持つ属性をカラム名とともにまとめて，{@link ContentValues}に変換して返す
	 */
	@SuppressWarnings("boxing")
	public ContentValues toContentValues() {
		// Builds the row for page_utilization. The id is not included, so the same values serve
		// for both insert and update.
		final ContentValues values = new ContentValues();
		values.put(YMD, this.ymd);
		values.put(CONTENT_CODE, this.contentCode);
		values.put(PAGE_NO, this.pageNo);
		// Null numeric fields become NOT_SET (-1), so these columns always receive a number. For
		// example, a record with no zoom stores zoom = -1.
		values.put(VIEWS, this.views != null ? this.views : NOT_SET);
		values.put(TIMES, this.times != null ? this.times : NOT_SET);
		values.put(X, this.xPosition != null ? this.xPosition : NOT_SET);
		values.put(Y, this.yPosition != null ? this.yPosition : NOT_SET);
		values.put(ZOOM, this.zoom != null ? this.zoom : NOT_SET);
		values.put(RESOLUTION, this.resolution != null ? this.resolution : NOT_SET);
		// searchWords has no placeholder, so it is put as null when unset, like ymd, contentCode
		// and pageNo above.
		values.put(SEARCH_WORDS, this.searchWords);
		values.put(FAVORITE, this.favorite != null ? this.favorite : NOT_SET);
		values.put(BOOKMARK, this.bookmark != null ? this.bookmark : NOT_SET);

		return values;
	}

	/**
	 * 閲覧回数を設定します。
	 *
	 * @param views
	 *            閲覧回数
	 */
	public void setViews(final Integer views) {
		this.views = views;
	}

	/**
	 * レコード日時を設定します。
	 *
	 * @param ymd
	 *            レコード追加日時
	 */
	public void setYmd(final Long ymd) {
		this.ymd = ymd;
	}

	/**
	 * コンテンツ名
	 *
	 * @param contentCode
	 *            コンテンツ名を設定
	 */
	public void setContentCode(final String contentCode) {
		this.contentCode = contentCode;
	}

	/* (非 Javadoc)
	 * @see jp.co.telvezo.unlimitedcontents.model.RemoteEntity#getEndpoint()
	 */
	@Override
	public String getEndpoint() {
		// Fixed endpoint path returned by every instance, regardless of its field values.
		return "/pages";
	}

	/**
	 * x座標を設定
	 *
	 * @param xPosition
	 *            x座標
	 */
	public void setXPosition(final Integer xPosition) {
		this.xPosition = xPosition;
	}

	/**
	 * 滞在時間
	 *
	 * @param times
	 *            滞在時間
	 */
	public void setTimes(final Long times) {
		this.times = times;
	}

	/**
	 * 検索ワード
	 *
	 * @param searchWords
	 *            検索ワード
	 */
	public void setSearchWords(final String searchWords) {
		this.searchWords = searchWords;
	}

	/**
	 * y座標を設定
	 *
	 * @param yPosition
	 *            y座標
	 */
	public void setYPosition(final Integer yPosition) {
		this.yPosition = yPosition;
	}

	/**
	 * レコードIDを取得します。
	 *
	 * @return このデータのID，またはデータベースに登録されていない場合はnullを返す
	 */
	public Long getId() {
		return this.id;
	}

	public void setZoom(final Integer zoom) {
		this.zoom = zoom;
	}

	/**
	 * 表示日時を取得します。
	 *
	 * @return DBのレコード追加日時
	 */
	public Long getYmd() {
		return this.ymd;
	}

	/**
	 * 閲覧時画像の解像度値を設定します。
	 *
	 * @param resolution
	 *            画像解像度値
	 */
	public void setResolution(final Integer resolution) {
		this.resolution = resolution;
	}

	/**
	 * コンテンツコードを取得します。
	 *
	 * @return コンテンツコード
	 */
	public String getContentCode() {
		return this.contentCode;
	}

	/**
	 * お気に入りかをマーキングします。
	 *
	 * @param favorite
	 *            お気に入り状態
	 */
	public void setFavorite(final Integer favorite) {
		// Any Integer is kept as given. TRUE_FLAG and FALSE_FLAG are the defined flag values, and
		// null means not recorded.
		this.favorite = favorite;
	}

	/**
	 * ページ番号を取得します。
	 *
	 * @return 該当ページ番号
	 */
	public Integer getPageNo() {
		return this.pageNo;
	}

	/**
	 * ブックマーク中かをマーキングします。
	 *
	 * @param bookmark
	 *            ブックマーキング状態
	 */
	public void setBookmark(final Integer bookmark) {
		// Same rule as favorite: any Integer is kept, and a null value becomes NOT_SET in the
		// table and is left out of the remote map.
		this.bookmark = bookmark;
	}

	/**
	 * ページの表示回数
	 *
	 * @return ページ閲覧回数
	 */
	public Integer getViews() {
		return this.views;
	}

	/**
	 * 滞在時間
	 *
	 * @return ページ滞在時間
	 */
	public Long getTimes() {
		return this.times;
	}

	/**
	 * x座標
	 *
	 * @return x座標
	 */
	public Integer getXPosition() {
		return this.xPosition;
	}

	/**
	 * y座標
	 *
	 * @return y座標
	 */
	public Integer getYPosition() {
		return this.yPosition;
	}

	/**
	 * ズームレベル
	 *
	 * @return ズームレベル
	 */
	public Integer getZoom() {
		return this.zoom;
	}

	/**
	 * 画面解像度値
	 *
	 * @return 画面解像度値
	 */
	public Integer getResolution() {
		return this.resolution;
	}

	/**
	 * ページ検索ワード
	 *
	 * @return ページ内検索ワード
	 */
	public String getSearchWords() {
		return this.searchWords;
	}

	/**
	 * お気に入りステータス
	 *
	 * @return お気に入りに登録されているかどうか
	 */
	public Integer getFavorite() {
		return this.favorite;
	}

	/**
	 * しおりステータス
	 *
	 * @return ページブックマークされているかどうか
	 */
	public Integer getBookmark() {
		return this.bookmark;
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every field through its getter, including the id. Fields that are null print as
		// "null".
		return "PageUtilization(id=" + getId() + ", ymd=" + getYmd() + ", contentCode=" + getContentCode() + ", pageNo=" + getPageNo() + ", views=" + getViews()
				+ ", times=" + getTimes() + ", x=" + getXPosition() + ", y=" + getYPosition() + ", zoom=" + getZoom() + ", resolution=" + getResolution()
				+ ", searchWord=" + getSearchWords() + ", favorite=" + getFavorite() + ", bookmark=" + getBookmark() + ")";
	}

}
