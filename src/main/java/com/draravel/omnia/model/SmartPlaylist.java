/*
 * Playlist subclass tagged with an int type that cannot change after construction; it parcels the
 * superclass fields first and then appends the type.
 */
package com.draravel.omnia.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableFactory;

public class SmartPlaylist extends Playlist {
	public final int type;

	public SmartPlaylist(int type) {
		this.type = type;
	}

	@Override
	public final String toString() {
		return "smartPlaylist@" + type;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeInt(type);
	}

	/**
	 * Reads the superclass fields before type, mirroring the order in writeToParcel.
	 */
	public SmartPlaylist(Parcel parcel) {
		super(parcel);
		this.type = parcel.readInt();
	}

	public static final Parcelable.Creator<SmartPlaylist> CREATOR = new ParcelableFactory(19);
}
