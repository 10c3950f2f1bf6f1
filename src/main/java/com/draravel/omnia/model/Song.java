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
	public long albumId;
	public long folderId;
	public long artistId;
	public int track;
	public int year;

	public int discNumber;

	public String title;
	public String album;
	public String artist;
	public String path;
	public String displayName;
	public String mimeType;

	/** Album artist and genre read from a file's tags (MusicUtils.readSongFromFile); not parcelled. */
	public String albumArtist;
	public String genre;

	public Uri uri;

	/**
	 * id starts at -1 here, while Song(int) leaves it at 0.
	 */
	public Song() {
		this.id = -1;
		this.discNumber = 0;
	}

	public final Song copy() {
		Song copy = new Song();
		copy.id = this.id;
		copy.albumId = this.albumId;
		copy.folderId = this.folderId;
		copy.artistId = this.artistId;
		copy.track = this.track;
		copy.year = this.year;

		copy.title = this.title;
		copy.album = this.album;
		copy.artist = this.artist;
		copy.path = this.path;
		copy.displayName = this.displayName;
		copy.mimeType = this.mimeType;
		copy.uri = this.uri;
		copy.albumArtist = this.albumArtist;
		copy.genre = this.genre;

		copy.discNumber = this.discNumber;

		return copy;
	}

	@Override
	public final String toString() {
		return "song@" + id + "@" + (title == null ? "null" : title) + "@" + (album == null ? "null" : album)
				+ "@" + (artist == null ? "null" : artist);
	}

	public static final Pattern CD_PATTERN = Pattern.compile("cd[0-9]+", Pattern.CASE_INSENSITIVE);

	/**
	 * Returns the folder of the song; songs in "cdN" subfolders all map to the
	 * same "cd1" folder.
	 */
	public final String getParentFolderPath() {
		// Returns null for an empty path, or when the only separator is at index 0 or there is
		// none ("/a.mp3", "a.mp3").
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		int index = path.lastIndexOf(File.separator);

		if (index > 0) {
			String folder;
			boolean usePrevious = false;

			// Looks for the separator that opens the song's own folder name.
			int next = path.lastIndexOf(File.separator, index - 1);
			if (next >= 0 && next < index) {
				folder = path.substring(next + 1, index);
				// The "cd" prefix check screens out most names before the regex runs. A match is
				// case-insensitive, so "CD2" and "Cd10" both count.
				if (!TextUtils.isEmpty(folder) && AppUtils.startsWithIgnoreCase(folder, "cd")) {
					if (CD_PATTERN.matcher(folder).matches()) {
						usePrevious = true;
					}
				}
			}

			// "/m/Album/CD2/a.mp3" gives "/m/Album/cd1", and "/m/Album/a.mp3" gives "/m/Album".
			// The substitute is always lowercase "cd1".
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
		return (album == null ? "" : album) + "@" + getParentFolderPath();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The write order is the longs, the ints, the strings, then uri. Any reader through
		// CREATOR must follow it.
		dest.writeLong(id);
		dest.writeLong(albumId);
		dest.writeLong(folderId);
		dest.writeLong(artistId);
		dest.writeInt(track);
		dest.writeInt(year);
		dest.writeInt(discNumber);

		dest.writeString(title);
		dest.writeString(album);
		dest.writeString(artist);
		dest.writeString(path);
		dest.writeString(displayName);
		dest.writeString(mimeType);

		dest.writeParcelable(uri, 0);
	}

	public static final Creator<Song> CREATOR = new ParcelableFactory(20);

	// Leaves every field at its Java default.
	public Song(int ignored) {
	}
}
