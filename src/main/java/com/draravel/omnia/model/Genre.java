package com.draravel.omnia.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableFactory;

public class Genre implements Parcelable {

	public String name;
	
	public int albumCount;
	
	public int songCount;

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * The parcel layout is name, albumCount, then songCount, and readers must match this order.
	 */
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(albumCount);
		dest.writeInt(songCount);
	}
	
	public static final Creator<Genre> CREATOR = new ParcelableFactory(6);
	
	public final String toString() {
		return "genre@" + (name == null ? "null" : name);
	}
}
