/*
 * Parcelable bookmark holding a page number and an offset within that page, ordered by page number
 * only.
 */
package jp.co.telvezo.unlimitedcontents.bookviewer;

import android.os.Parcel;
import android.os.Parcelable;

public class Bookmark implements Parcelable, Comparable {
    /**
     * The parcel order is pageNumber then pageOffset; the Parcel constructor and writeToParcel
     * must keep that order.
     */
    public static final Parcelable.Creator<Bookmark> CREATOR = new BookmarkCreator();
    int pageNumber;
    int pageOffset;

    public Bookmark(int pageNumber, int pageOffset) {
        this.pageNumber = pageNumber;
        this.pageOffset = pageOffset;
    }

    Bookmark(Parcel in) {
        this.pageNumber = in.readInt();
        this.pageOffset = in.readInt();
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Returns this page minus the other's; for example, 12 against 5 gives 7.
     */
    public int distanceTo(Bookmark bookmark) {
        return this.pageNumber - bookmark.pageNumber;
    }

    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public int compareTo(Object another) {
        // Bookmarks on the same page compare as equal, whatever their offsets.
        return this.distanceTo((Bookmark)another);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(pageNumber);
        out.writeInt(pageOffset);
    }

}
