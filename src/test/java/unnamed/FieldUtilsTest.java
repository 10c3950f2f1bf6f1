package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.draravel.omnia.TestMusic;
import com.draravel.omnia.fragment.TagAlbumFragment;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** The rules the album and artist editors rest on: which shared fields they show and which they write. */
@RunWith(RobolectricTestRunner.class)
public class FieldUtilsTest {

	/** A field is shown only when every readable song has the same non-empty value; unreadable files are left out. */
	@Test
	public void sharedFieldsAreThoseAllSongsAgreeOn() throws Exception {
		File dir = new File(TestMusic.storage("fieldutils-read"), "Music");
		File a = TestMusic.song(dir, "a.wav", 1, "A", "Ann", "First", "Rock", 1);
		File b = TestMusic.song(dir, "b.wav", 1, "B", "Ann", "First", "Jazz", 2);
		for (File f : new File[]{a, b}) {
			AudioFile audio = AudioFileIO.read(f);
			audio.getTag().setField(FieldKey.YEAR, "1990");
			audio.commit();
		}
		Map shared = FieldUtils.toResult(new ArrayList(Arrays.asList(a.getPath(), b.getPath(), new File(dir, "gone.wav").getPath())));
		assertEquals("1990", shared.get("YEAR"));
		assertFalse(shared.containsKey("GENRE"));
		assertFalse(shared.containsKey("ALBUM_ARTIST"));

		assertNull(FieldUtils.fieldValue("Rock", " Rock "));
		assertNull(FieldUtils.fieldValue(null, ""));
		assertEquals("Jazz", FieldUtils.fieldValue("Rock", " Jazz"));
		assertEquals("", FieldUtils.fieldValue("Rock", ""));
	}

	/**
	 * Unchanged (null) fields stay, an emptied one is cleared, and a song that cannot be written
	 * makes the edit fail only after the others were written.
	 */
	@Test
	public void applyTagsWritesChangedFieldsAndReportsTheFailedSong() throws Exception {
		File dir = new File(TestMusic.storage("fieldutils-write"), "Music");
		File a = TestMusic.song(dir, "a.wav", 1, "A", "Ann", "First", "Rock", 1);
		File b = TestMusic.song(dir, "b.wav", 1, "B", "Ann", "First", "Rock", 2);
		ArrayList paths = new ArrayList(Arrays.asList(new File(dir, "gone.wav").getPath(), a.getPath(), b.getPath()));
		try {
			new TagAlbumFragment().applyTags(paths, "Primo", null, "2001", "", null, null, null);
			fail("the missing song must fail the edit");
		} catch (IOException expected) {
		}
		for (File f : new File[]{a, b}) {
			Tag tag = AudioFileIO.read(f).getTag();
			assertEquals("Primo", tag.getFirst(FieldKey.ALBUM));
			assertEquals("Ann", tag.getFirst(FieldKey.ARTIST));
			assertEquals("2001", tag.getFirst(FieldKey.YEAR));
			assertEquals("", tag.getFirst(FieldKey.GENRE));
		}
	}
}
