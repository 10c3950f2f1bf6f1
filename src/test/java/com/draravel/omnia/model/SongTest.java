package com.draravel.omnia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongTest {

	/** Songs travel between screens and the service in parcels: every field comes back. */
	@Test
	public void parcelKeepsEveryField() {
		Song song = new Song();
		song.id = 7;
		song.size = 3;
		song.duration = 215000;
		song.track = 2;
		song.year = 1999;
		song.title = "Title";
		song.album = "Album";
		song.artist = "Artist";
		song.path = "/m/Album/a.mp3";
		Parcel parcel = Parcel.obtain();
		song.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);

		Song back = Song.CREATOR.createFromParcel(parcel);

		assertEquals(song.toString(), back.toString());
		assertEquals(215000, back.duration);
		assertEquals(1999, back.year);
		assertEquals(song.path, back.path);
	}

	/** The folders of a multi-disc album ("CD2", "cd10") all count as the album's "cd1" folder. */
	@Test
	public void discFoldersShareOneParent() {
		Song song = new Song();
		song.path = "/m/Album/CD2/a.mp3";
		assertEquals("/m/Album/cd1", song.getParentFolderPath());
		song.path = "/m/Album/a.mp3";
		assertEquals("/m/Album", song.getParentFolderPath());
		song.path = "a.mp3";
		assertNull(song.getParentFolderPath());
	}
}
