/*
 * Parcelable creator that rebuilds a BookBackNumberContainer by passing the Parcel to its Parcel
 * constructor, and allocates arrays of the requested size.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BookBackNumberContainerCreator implements Parcelable.Creator<BookBackNumberContainer> {
    public BookBackNumberContainer createFromParcel(Parcel source) {
        return new BookBackNumberContainer(source);
    }

    public BookBackNumberContainer[] newArray(int size) {
        return new BookBackNumberContainer[size];
    }
}
