/*
 * Checks that the encoding picked in the rescan dialog changes how the library scan decodes
 * one-byte tag text. The title is stored as windows-1251 bytes, and with the encoding preference
 * set to ISO-8859-1 the first scan shows those bytes as Latin-1 letters. After the windows-1251
 * entry is checked and confirmed, the Songs tab shows the Cyrillic title.
 */
package unnamed;

import static com.draravel.omnia.fragment.TagAlbumArtistTest.await;
import static com.draravel.omnia.fragment.TagAlbumArtistTest.row;
import static com.draravel.omnia.fragment.TagAlbumArtistTest.tab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.fragment.TagSongFragmentTest;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** The tag `encoding` preference, as the library scan reads one-byte tag text with it. */
@RunWith(RobolectricTestRunner.class)
public class EncodingChooserDialogTest {

	/** A windows-1251 title stored as one-byte text reads as Cyrillic after "Rescan library" with that encoding chosen. */
	@Test
	public void rescanReadsTagsInTheChosenEncoding() throws Exception {
		File storage = TestMusic.storage("encoding");
		AudioFile audio = AudioFileIO.read(TestMusic.song(new File(storage, "Music"), "a.wav", 30, "A", "Ann", "First", "Rock", 1));
		// ISO-8859-1 maps each byte to one char, so this string carries the windows-1251 bytes
		// unchanged, one char per byte.
		audio.getTag().setField(FieldKey.TITLE, new String("Привет".getBytes("windows-1251"), StandardCharsets.ISO_8859_1));
		audio.commit();
		// Written with commit before launch, so the first scan already decodes with ISO-8859-1.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("encoding", "ISO-8859-1").commit();
		MainActivity activity = TagSongFragmentTest.launch(storage);
		await(() -> row(tab(activity, "Songs"), "Ïðèâåò") != null);

		activity.toolbar.getMenu().performIdentifierAction(ViewIds.menu_rescan, 0);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The choices are the first child of the dialog's custom frame.
		ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matched by the "(windows-1251)" suffix only, so whatever label precedes it does not
			// matter.
			if (String.valueOf(list.getAdapter().getItem(i)).endsWith("(windows-1251)")) {
				list.setItemChecked(i, true);
			}
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polled because the rescan finishes after the click returns.
		await(() -> row(tab(activity, "Songs"), "Привет") != null);
	}
}
