/*
 * Parcelable playlist record holding an id, name, song count and path. The Parcel constructor
 * reads the fields back in exactly the order writeToParcel writes them.
 */
package com.draravel.omnia.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelableFactory;

public class Playlist implements Parcelable {

	public long id;
	
	public String name;
	
	public int songCount;
	
	public String path;

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(songCount);
		dest.writeString(path);
	}
	
	public Playlist(){}
	
	/**
	 * The reads must mirror writeToParcel: long, String, int, String; any change to one side must
	 * be made to the other.
	 */
	public Playlist(Parcel in){
		id = in.readLong();
		name = in.readString();
		songCount = in.readInt();
		path = in.readString();
	}
	
	public static final Creator<Playlist> CREATOR = new ParcelableFactory(16);
	
	public String toString() {
		// For id 7, name "Mix" and a null path, this returns "playlist@7@Mix;null".
		return "playlist@" + id + "@" + (name == null ? "null" : name) + ";" + (path == null ? "null" : path);
	}
}
