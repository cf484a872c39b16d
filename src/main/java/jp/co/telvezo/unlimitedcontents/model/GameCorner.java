/*
 * A content entry of type Game that reports itself as a resource. Parcel reading and writing are
 * passed straight to AbstractContent, and GameCornerCreator rebuilds instances from a Parcel.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameCorner extends AbstractContent {

    /**
     * Android looks up this static CREATOR to restore GameCorner objects from a Parcel.
     */
    public static final Parcelable.Creator<GameCorner> CREATOR = new GameCornerCreator();

    /**
     * 使用する場合は，{@link #builder()}を使用すること
     */
    public GameCorner() {
    }

    GameCorner(Parcel source) {
        super(source);
    }

    public static GameCornerBuilder builder() {
        return new GameCornerBuilder();
    }

    @Override
    public boolean isResource() {
        // Fixed to true for every GameCorner.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return super.describeContents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentType getContentType() {
        return ContentType.Game;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
