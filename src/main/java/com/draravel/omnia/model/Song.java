/*
 * Parcelable song record of file, tag and playback metadata. copy duplicates a song field by
 * field. getParentFolderPath feeds getAlbumKey, so songs in numbered "cdN" disc subfolders of one
 * folder group as one album. writeToParcel emits longs, then ints, then strings, then the Uri, and
 * any reader must follow that order.
 */
package com.draravel.omnia.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

import unnamed.AppUtils;
import unnamed.ParcelableFactory;

public class Song implements Parcelable {
	public long id;
	public long size;
	public long modified;
	public long duration;
	public int year;
	public int track;

	public int lastCheck;

	public String title;
	public String album;
	public String artist;
	public String path;
	public String genre;
	public String albumArtist;

	public Uri uri;

	/**
	 * An id of -1 marks the song as having no id yet; lastCheck starts at 0.
	 */
	public Song() {
		this.id = -1;
		this.lastCheck = 0;
	}

	/**
	 * A shallow copy: the String and Uri references are shared with the original rather than
	 * duplicated.
	 */
	public final Song copy() {
		Song copy = new Song();
		copy.id = this.id;
		copy.size = this.size;
		copy.modified = this.modified;
		copy.duration = this.duration;
		copy.year = this.year;
		copy.track = this.track;

		copy.title = this.title;
		copy.album = this.album;
		copy.artist = this.artist;
		copy.path = this.path;
		copy.genre = this.genre;
		copy.albumArtist = this.albumArtist;
		copy.uri = this.uri;

		copy.lastCheck = this.lastCheck;

		return copy;
	}

	@Override
	public final String toString() {
		return "song@" + id + "@" + (title == null ? "null" : title) + "@" + (album == null ? "null" : album)
				+ "@" + (artist == null ? "null" : artist);
	}

	/**
	 * Must match the whole folder name, case-insensitively, so "CD2" matches but "cd2 bonus" does
	 * not.
	 */
	public static final Pattern CD_PATTERN = Pattern.compile("cd[0-9]+", Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the folder of the song; songs in "cdN" subfolders all map to the
	 * same "cd1" folder.
	 */
	public final String getParentFolderPath() {
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		// The index must be above 0, so "/x.mp3" (index 0) and "x.mp3" (index -1) both give null.
		int index = path.lastIndexOf(File.separator);

		if (index > 0) {
			String folder;
			boolean usePrevious = false;

			// Finds the separator before the parent folder. For "/m/A/cd2/x.mp3" this is the one
			// before "cd2", so folder is "cd2". For "/m/A/x.mp3" folder is "A", and the result is
			// "/m/A".
			int next = path.lastIndexOf(File.separator, index - 1);
			if (next >= 0 && next < index) {
				folder = path.substring(next + 1, index);
				if (!TextUtils.isEmpty(folder) && AppUtils.startsWithIgnoreCase(folder, "cd")) {
					if (CD_PATTERN.matcher(folder).matches()) {
						usePrevious = true;
					}
				}
			}

			return usePrevious ? path.substring(0, next + 1) + "cd1" : path.substring(0, index);
		} else {
			return null;
		}
	}

	/**
	 * The album as the library groups it: album name and parent folder, so two albums of the same
	 * name in different folders differ. "Best Of" in "/m/A/cd2/x.mp3" gives "Best Of@/m/A/cd1".
	 */
	public final String getAlbumKey() {
		// A null parent folder is concatenated as the text "null", so an empty path gives
		// "album@null".
		return (album == null ? "" : album) + "@" + getParentFolderPath();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(size);
		dest.writeLong(modified);
		dest.writeLong(duration);
		dest.writeInt(year);
		dest.writeInt(track);
		dest.writeInt(lastCheck);

		dest.writeString(title);
		dest.writeString(album);
		dest.writeString(artist);
		dest.writeString(path);
		dest.writeString(genre);
		dest.writeString(albumArtist);

		dest.writeParcelable(uri, 0);
	}

	public static final Creator<Song> CREATOR = new ParcelableFactory(20);

	// Leaves every field at its Java default.
	public Song(int ignored) {
	}
}
