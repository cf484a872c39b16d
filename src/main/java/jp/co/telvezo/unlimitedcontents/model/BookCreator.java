/*
 * Parcelable creator that rebuilds a Book through Book's Parcel constructor and allocates Book
 * arrays of the requested length.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BookCreator implements Parcelable.Creator<Book> {
    @Override
    public Book createFromParcel(Parcel parcel) {
        return new Book(parcel);
    }

    @Override
    public Book[] newArray(int i) {
        return new Book[i];
    }
}
