package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RurubuCorner. It rebuilds through the package-private Parcel constructor,
 * so it must stay in this package.
 */
final class RurubuCornerCreator implements Parcelable.Creator<RurubuCorner> {

    @Override
    public RurubuCorner createFromParcel(final Parcel source) {
        return new RurubuCorner(source);
    }

    @Override
    public RurubuCorner[] newArray(final int size) {
        return new RurubuCorner[size];
    }
}
