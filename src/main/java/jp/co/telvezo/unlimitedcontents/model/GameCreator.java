/*
 * Parcelable.Creator for Game. It restores an instance through the Game Parcel constructor and
 * allocates typed arrays, and each interface method forwards to a named public helper.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameCreator implements Parcelable.Creator<Game> {

    @Override
    public Game createFromParcel(final Parcel source) {
        return createGame(source);
    }

    public Game createGame(final Parcel source) {
        return new Game(source);
    }

    @Override
    public Game[] newArray(final int size) {
        return newGameArray(size);
    }

    public Game[] newGameArray(final int size) {
        return new Game[size];
    }
}
