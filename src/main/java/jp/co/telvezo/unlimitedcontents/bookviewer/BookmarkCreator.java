/*
 * Parcelable creator for Bookmark: createFromParcel builds one from the parcel through
 * createBookmark, and newArray returns an empty array of the requested size.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.os.Parcel;
import android.os.Parcelable;

final class BookmarkCreator implements Parcelable.Creator<Bookmark> {

	final public Bookmark createBookmark(Parcel parcel) {
		return new Bookmark(parcel);
	}

	final public Bookmark[] newBookmarkArray(int size) {
		return new Bookmark[size];
	}

	@Override
	public Bookmark createFromParcel(Parcel in) {
		return createBookmark(in);
	}

	@Override
	public Bookmark[] newArray(int size) {
		return newBookmarkArray(size);
	}

}
