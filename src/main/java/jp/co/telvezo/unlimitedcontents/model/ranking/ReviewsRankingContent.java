/*
 * Ranked item that also carries a review count, stored in the parcel right after the base class's
 * rank and book.
 */
package jp.co.telvezo.unlimitedcontents.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import jp.co.telvezo.unlimitedcontents.model.Book;

public class ReviewsRankingContent extends AbsRankingContent {

    /**
     * Android looks up this field by name when it recreates the object from a Parcel.
     */
    public static final Parcelable.Creator<ReviewsRankingContent> CREATOR = new ReviewsRankingContentCreator();
    private int reviewCount;
    public ReviewsRankingContent(int rank, Book book, int reviewCount) {
        super(rank, book);
        setReviewCount(reviewCount);
    }

    ReviewsRankingContent(Parcel in) {
        super(in);
        // Must run after super(in) so the rank and book are consumed first, mirroring the order in
        // writeToParcel.
        setReviewCount(in.readInt());
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(getReviewCount());
    }
}
