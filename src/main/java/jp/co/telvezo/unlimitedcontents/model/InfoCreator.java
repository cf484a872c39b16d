/*
 * Parcelable.Creator for Info. createFromParcel calls the Info Parcel constructor and newArray
 * allocates an Info array of the requested size, each through a public helper.
 */
package jp.co.telvezo.unlimitedcontents.model;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoCreator implements Parcelable.Creator<Info> {

	@Override
	public Info createFromParcel(final Parcel source) {
		return createInfo(source);
	}

	public Info createInfo(final Parcel source) {
		return new Info(source);
	}

	@Override
	public Info[] newArray(final int size) {
		return newInfoArray(size);
	}

	public Info[] newInfoArray(final int size) {
		return new Info[size];
	}
}
