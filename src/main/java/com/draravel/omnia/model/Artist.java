/*
 * Plain Parcelable record of an artist: its name, album and track counts, artwork path, image URL
 * and a flag. writeToParcel emits these fields in a fixed order that any reader must follow.
 */
package com.draravel.omnia.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableFactory;

public class Artist implements Parcelable {
	public String name;
	
	public int albumCount, trackCount;
	
	public String artworkPath;
	
	public String imageUrl;
	
	public boolean byAlbumArtist;

	@Override
	public final int describeContents() {
		return 0;
	}
	
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(albumCount);
		dest.writeInt(trackCount);
		dest.writeString(artworkPath);
		dest.writeString(imageUrl);
		// The boolean is written as the int 1 or 0.
		dest.writeInt(byAlbumArtist ? 1 : 0);
	}
	
	public static final Creator<Artist> CREATOR = new ParcelableFactory(2);
	
	public final String toString() {
		// A null name prints as "artist@null".
		return "artist@" + (name == null ? "null" : name);
	}
}
