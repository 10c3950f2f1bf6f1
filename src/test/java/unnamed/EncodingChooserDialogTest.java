package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.fragment.MainFragment;
import com.draravel.omnia.fragment.TagSongFragmentTest;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The tag `encoding` preference: chosen in the rescan dialog, it decides how the scan reads one-byte tag text. */
@RunWith(RobolectricTestRunner.class)
public class EncodingChooserDialogTest {

	/** A title stored as one-byte text in windows-1251 shows as Cyrillic after "Rescan library" with that encoding chosen. */
	@Test
	public void rescanWithChosenEncodingReadsTitlesInIt() throws Exception {
		File storage = TestMusic.storage("encoding");
		File file = TestMusic.song(new File(storage, "Music"), "a.wav", 30, "Alpha", "Ann", "First", "Rock", 1);
		AudioFile audio = AudioFileIO.read(file);
		// the bytes of the Cyrillic word in windows-1251, written as ISO-8859-1 text, as old taggers did
		audio.getTag().setField(FieldKey.TITLE, new String("Привет".getBytes("windows-1251"), StandardCharsets.ISO_8859_1));
		audio.commit();
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("encoding", "ISO-8859-1").commit();
		MainActivity activity = TagSongFragmentTest.launch(storage);
		songsTab(activity);
		TagSongFragmentTest.await(() -> TagSongFragmentTest.songRow(activity, "Ïðèâåò") != null);

		activity.toolbar.getMenu().performIdentifierAction(ViewIds.menu_rescan, 0);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		List<View> views = new ArrayList<>();
		TagSongFragmentTest.views(dialog.getWindow().getDecorView(), views);
		ListView list = null;
		for (View v : views) {
			if (v instanceof ListView) {
				list = (ListView) v;
			}
		}
		int choice = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (String.valueOf(list.getAdapter().getItem(i)).endsWith("(windows-1251)")) {
				choice = i;
			}
		}
		list.setItemChecked(choice, true);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("windows-1251", PreferenceManager.getDefaultSharedPreferences(activity).getString("encoding", null));
		songsTab(activity);
		TagSongFragmentTest.await(() -> TagSongFragmentTest.songRow(activity, "Привет") != null);
		assertTrue(TagSongFragmentTest.songRow(activity, "Привет").isShown());
	}

	static void songsTab(MainActivity activity) {
		MainFragment main = (MainFragment) activity.getCurrentFragment();
		for (int i = 0; i < main.pager.getAdapter().getCount(); i++) {
			if ("Songs".contentEquals(main.pager.getAdapter().getPageTitle(i))) {
				main.pager.setCurrentItem(i, false);
			}
		}
	}
}
