/*
 * Parcelable.Creator for GameCorner. createFromParcel and newArray each delegate to a public
 * helper, which either calls the package-private Parcel constructor or allocates an array of the
 * given size.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameCornerCreator implements Parcelable.Creator<GameCorner> {

    @Override
    public GameCorner createFromParcel(final Parcel source) {
        return createGameCorner(source);
    }

    public GameCorner createGameCorner(final Parcel source) {
        return new GameCorner(source);
    }

    @Override
    public GameCorner[] newArray(final int size) {
        return newGameCornerArray(size);
    }

    public GameCorner[] newGameCornerArray(final int size) {
        return new GameCorner[size];
    }
}
