/*
 * Parcelable folder model holding a path, its last path segment as name, and a mutable song count.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.draravel.omnia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import unnamed.ParcelableFactory;

public class Folder implements Parcelable {
	public final String path;

	public final String name;

	public int songCount;

	/**
	 * The name is the text after the last separator, so "/music/rock" gives "rock", "rock" gives
	 * "rock" and "/music/" gives "". The path must not be null.
	 */
	public Folder(String path) {
		this.path = path;
		int index = path.lastIndexOf(File.separator);
		if (index >= 0) {
			this.name = path.substring(index + 1);
		} else {
			this.name = path;
		}
	}

	@Override
	public final String toString() {
		return "folder@" + (path == null ? "null" : path);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		dest.writeString(name);
		dest.writeInt(songCount);
	}

	public Folder(Parcel in) {
		path = in.readString();
		name = in.readString();
		songCount = in.readInt();
	}

	public static final Creator<Folder> CREATOR = new ParcelableFactory(5);
}
