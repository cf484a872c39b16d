/*
 * Parcelable creator that rebuilds a Topic through Topic's Parcel constructor and allocates Topic
 * arrays of the requested length.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicCreator implements Parcelable.Creator<Topic> {
    @Override
    public Topic createFromParcel(Parcel parcel) {
        return new Topic(parcel);
    }

    @Override
    public Topic[] newArray(int i) {
        return new Topic[i];
    }
}
