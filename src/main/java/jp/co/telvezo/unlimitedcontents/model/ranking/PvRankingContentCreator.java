/*
 * Raw Parcelable.Creator that rebuilds PvRankingContent objects from a Parcel and makes typed
 * arrays; the Object-returning interface methods forward to the typed create and createArray.
 */
package jp.co.telvezo.unlimitedcontents.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

final class PvRankingContentCreator implements Parcelable.Creator {

	public PvRankingContent create(Parcel parcel) {
		return new PvRankingContent(parcel);
	}

	public PvRankingContent[] createArray(int size) {
		return new PvRankingContent[size];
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
