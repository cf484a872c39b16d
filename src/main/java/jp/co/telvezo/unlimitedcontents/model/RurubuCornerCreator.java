package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RurubuCorner; newArray returns an array of nulls.
 */
final class RurubuCornerCreator implements Parcelable.Creator<RurubuCorner> {
    @Override
    public RurubuCorner createFromParcel(Parcel parcel) {
        return new RurubuCorner(parcel);
    }

    @Override
    public RurubuCorner[] newArray(int i) {
        return new RurubuCorner[i];
    }
}
