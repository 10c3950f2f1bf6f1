package com.draravel.omnia.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableFactory;

/**
 * Parcelable album record. The fields are public and are filled by whoever builds the instance.
 */
public class Album implements Parcelable {

	public long id;

	public String name;
	public String folder;
	public String artist;
	public int songCount;

	public int year;

	public String artPath;
	public String artworkUrl;

	@Override
	public final String toString() {
		return "album@" + (name == null ? "null" : name) + "@" + (folder == null ? "null" : folder);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The write order is name, artist, folder, songCount, artPath, artworkUrl, year, id.
		// Whatever reads through CREATOR must read in exactly this order.
		dest.writeString(name);
		dest.writeString(artist);
		dest.writeString(folder);
		dest.writeInt(songCount);
		dest.writeString(artPath);
		dest.writeString(artworkUrl);
		dest.writeInt(year);
		dest.writeLong(id);
	}

	public static final Creator<Album> CREATOR = new ParcelableFactory(1);
}
