/*
 * Concrete content type for applications. It adds no fields, so its Parcel layout and
 * ContentValues are exactly those of AbstractContent, and equals matches it only against other App
 * instances with the same numeric id.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

public class App extends AbstractContent {

    /**
     * シリアライズするためのメタフィールドです
     */
    public static final Parcelable.Creator<App> CREATOR
            = new AppCreator();

    /**
     * ビルダーContainerクラスオブジェクトを生成します<br />
     *
     * @see jp.co.telvezo.unlimitedcontents.model.AppContainer
     */
    public static AppContainer builder() {
        return new AppContainer();
    }

    // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    // Constructor
    // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
    public App() {
    }

    /**
     * Reads only the base fields, matching writeToParcel, which adds nothing after super.
     */
    App(Parcel parcel) {
        super(parcel);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public ContentType getContentType() {
        return ContentType.App;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }
}
