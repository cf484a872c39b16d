/*
 * Raw Parcelable.Creator for ReviewsRankingContent: createFromParcel forwards to create, which
 * calls the package-private Parcel constructor, and newArray forwards to createArray, which makes
 * a typed array of the requested size.
 */
package jp.co.telvezo.unlimitedcontents.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

final class ReviewsRankingContentCreator
        implements Parcelable.Creator {

    public ReviewsRankingContent create(Parcel parcel) {
        return new ReviewsRankingContent(parcel);
    }

    public ReviewsRankingContent[] createArray(int size) {
        return new ReviewsRankingContent[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
