/*
 * Holds one notice: a local row id, a server id, date text, title, body text, an InfoType and two
 * flags. Instances come from InfoBuilder or from a Parcel through InfoCreator, and they go to the
 * info table through toContentValues. sortList orders a list newest first with InfoDateComparator.
 * Equality and hashing use only idOnServer, so the local id and the other fields play no part in
 * them.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

/**
 * 	お知らせ情報を格納するクラス
 */
public class Info implements Parcelable {

	/** テーブル名 */
	public static final String TABLE_NAME = "info";

	/** カラム名 */
	public static final String ID = "_id";
	/**
	 * Column names for the info table, used as keys in toContentValues.
	 */
	public static final String DATE = "date";
	public static final String DETAIL_TEXT = "detailtext";
	public static final String ID_ON_SERVER = "idOnServer";
	public static final String TITLE = "title";
	public static final String TYPE = "type";
	public static final String NEW_INFO = "newInfo";
	public static final String FORCE = "force";

	private static final String TAG = "Info";

	public static final Creator<Info> CREATOR = new InfoCreator();

	/** 項目名/ID*/
	private Long id;

	/** 項目名/日付 */
	private String date;

	/** 項目名/詳細 */
	private String detailText;

	private Long idOnServer;

	/** 項目名/タイトル */
	private String title;

	/** 項目名/種別 */
	private InfoType type;

	/** 項目名/新しい？ */
	private boolean newInfo = false;

	/** 項目名/強制的に出す？ */
	private boolean force = false;

	/**
	 * 使用時は{@link #builder()}を使用してください
	 */
	@SuppressWarnings("nls")
	Info(Parcel source) {
		// Reads the fields in the same order writeToParcel writes them, and decodes the flags with
		// the matching encoding. newInfo is true when the stored int is 0, and force is true when
		// it is 1. For example, newInfo true is written as 0 and read back as true, and force
		// false is written as -1 and read back as false.
		this(//
				source.readLong(), //
				source.readString(), //
				source.readString(), //
				source.readLong(), //
				source.readString(), //
				InfoType.fromValue(source.readString()), //
				source.readInt() == 0, //
				source.readInt() == 1);
	}

	/**
	 * 使用時は{@link #builder()}を使用してください
	 */
	protected Info(//
			final Long id, //
			final String date, //
			final String detailText, //
			final Long idOnServer, //
			final String title, //
			final InfoType type, //
			final boolean newInfo, //
			final boolean force) {
		super();
		this.id = id;
		this.date = date;
		this.detailText = detailText;
		this.idOnServer = idOnServer;
		this.title = title;
		this.type = type;
		this.newInfo = newInfo;
		this.force = force;
	}

	/**
	 * 日付順にソートする
	 */
	public static void sortList(List<Info> infoList) {
		if (infoList != null) {
			// A null list is left alone. Any other list is sorted in place by descending date
			// string.
			Collections.sort(infoList, new InfoDateComparator());
		}
	}

	/**
	 * @return the builder for {@link Info}
	 */
	public static InfoBuilder builder() {
		return new InfoBuilder();
	}

	public void setId(final Long id) {
		this.id = id;
	}

	/**
	 * 			*新規情報フラグ（0 or not 0）をセットする
	 */
	public void setNewInfo(final boolean newInfo) {
		this.newInfo = newInfo;
	}

	public boolean isNew() {
		return this.id == null;
	}

	/**
	 * @return 保持しているすべてのデータを{@link ContentValues}に変換します
	 */
	public ContentValues toContentValues() {
		final ContentValues values = new ContentValues();
		values.put(DATE, this.date);
		values.put(DETAIL_TEXT, this.detailText);
		values.put(ID_ON_SERVER, this.idOnServer);
		values.put(TITLE, this.title);
		// Stores the type's string value. The type must be set, because its value field is read
		// directly.
		values.put(TYPE, this.type.value);
		// newInfo is stored as 0 when true and -1 when false, the same encoding used in the
		// Parcel. force is stored as 1 when true and -1 when false.
		values.put(NEW_INFO, this.newInfo ? 0 : -1);
		values.put(FORCE, this.force ? 1 : -1);
		return values;
	}

	public void setIdOnServer(final Long idOnServer) {
		this.idOnServer = idOnServer;
	}

	/**
	 * @return 項目名/IDを返します
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * @return 項目名/日付を返します
	 */
	public String getDate() {
		return this.date;
	}

	/**
	 * @return 項目名/詳細を返します
	 */
	public String getDetailText() {
		return this.detailText;
	}

	/**
	 * @return 項目名/サーバーIDを返します
	 */
	public Long getIdOnServer() {
		return this.idOnServer;
	}

	/**
	 * @return 項目名/タイトルを返します
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof Info)) return false;
		final Info e = (Info) obj;
		// Both server ids must be null or both non-null, so two notices without a server id
		// compare equal.
		if (this.idOnServer != null ? e.idOnServer == null : e.idOnServer != null) return false;
		if (this.idOnServer != null && this.idOnServer.compareTo(e.idOnServer) != 0) return false;
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		int result = 527;
		// Folds the 64-bit server id into an int and adds it to 527. A null server id gives 527.
		result += this.idOnServer != null ? (int) (this.idOnServer ^ (this.idOnServer >>> 32)) : 0;
		return result;
	}

	/**
	 * @return 項目名/種別を返します
	 */
	public InfoType getType() {
		return this.type;
	}

	/**
	 * @return 新しい情報フラグ#newInfoを返します
	 */
	public boolean isNewInfo() {
		return this.newInfo;
	}

	public boolean isForce() {
		return this.force;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The write order here must match the read order in the Parcel constructor. Changing only
		// one side makes restored objects get the wrong fields.
		dest.writeLong(getId());
		dest.writeString(getDate());
		dest.writeString(getDetailText());
		dest.writeLong(getIdOnServer());
		dest.writeString(getTitle());
		dest.writeString(getType().value);
		dest.writeInt(this.newInfo ? 0 : -1);
		dest.writeInt(this.force ? 1 : -1);
	}

}
