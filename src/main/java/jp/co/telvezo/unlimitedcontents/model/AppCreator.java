/*
 * Parcelable creator that rebuilds an App through App's Parcel constructor and allocates App
 * arrays of the requested length.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AppCreator implements Parcelable.Creator<App> {
    @Override
    public App createFromParcel(Parcel parcel) {
        return new App(parcel);
    }

    @Override
    public App[] newArray(int i) {
        return new App[i];
    }
}
