package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.telvezo.unlimitedcontents.R;

/**
 * るるぶデジタルのエントリーポイントのクラス
 */
public class RurubuCorner extends AbstractContent {

	/**
	 * Entry point for the Rurubu Digital corner. It is a resource-backed content listed under the
	 * Book type.
	 */
	public static final Parcelable.Creator<RurubuCorner> CREATOR = new RurubuCornerCreator();

	/**
	 * 使用する場合は、{@link #builder()}を使用してください。
	 */
	@SuppressWarnings("deprecation")
	RurubuCorner() {
		super();
		// Every instance starts with the bundled icon's resource id, which matches isResource
		// returning true.
		setResourceId(R.drawable.icon_rurubu); // るるぶデジタルのアイコンに
													// ID を付与
	}

	/**
	 * るるぶコーナー用のParcelableを復元します。
	 * @param source
	 */
	RurubuCorner(final Parcel source) {
		super(source);
	}

	/**
	 * @return 新しい {@link RurubuCornerContent} インスタンスを返します
	 */
	public static RurubuCornerContent builder() {
		// The builder type is RurubuCornerContent, not a RurubuCorner builder.
		return new RurubuCornerContent();
	}

	@Override
	public boolean isResource() {
		return true;
	}

	/* (非 Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return super.describeContents();
	}

	/* (非 Javadoc)
	 * @see jp.co.telvezo.unlimitedcontents.model.AbstractContent#getContentType()
	 */
	@Override
	public ContentType getContentType() {
		// Shares the Book content type rather than having one of its own.
		return ContentType.Book;
	}

	/* (非 Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}

}
