/*
 * Ties a rank to a book through AbsRankingContent. CREATOR is the static field Android's
 * Parcelable machinery looks up by name, and the Parcel constructor leaves all reading to the
 * superclass.
 */
package jp.co.telvezo.unlimitedcontents.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.telvezo.unlimitedcontents.model.Book;

/**
 * Page-view ranking entry: the rank and the book.
 */
public class PvRankingContent extends AbsRankingContent {

    public static final Parcelable.Creator<PvRankingContent> CREATOR = new PvRankingContentCreator();

    public PvRankingContent(int rank, Book book) {
        super(rank, book);
    }

    PvRankingContent(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
