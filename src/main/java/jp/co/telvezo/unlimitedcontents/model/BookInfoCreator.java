/*
 * Parcelable creator that rebuilds BookInfo by passing the Parcel to its Parcel constructor, and
 * allocates BookInfo arrays of a given size.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BookInfoCreator implements Parcelable.Creator<BookInfo> {
    BookInfoCreator() {
    }

    public BookInfo createFromParcel(Parcel source) {
        return new BookInfo(source);
    }

    public BookInfo[] newArray(int size) {
        return new BookInfo[size];
    }
}
