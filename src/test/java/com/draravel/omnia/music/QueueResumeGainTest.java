package com.draravel.omnia.music;

import com.draravel.omnia.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.PopupMenu;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.draravel.omnia.LibraryScanTest;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.R;
import com.draravel.omnia.TestMusic;
import com.draravel.omnia.fragment.QueueFragment;

import com.un4seen.bass.BASS;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v23Frame;
import org.jaudiotagger.tag.id3.ID3v24Frame;
import org.jaudiotagger.tag.id3.ID3v24Tag;
import org.jaudiotagger.tag.id3.framebody.FrameBodyTXXX;
import org.jaudiotagger.tag.wav.WavTag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.List;

import unnamed.BassPlayer;
import unnamed.SelectionActionCallback;
import unnamed.SongViewHolder;
import unnamed.ViewIds;

/** Queue removal, per-song resume and ReplayGain tags, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class QueueResumeGainTest {

	/** PlaybackTest.launch with Alpha (12 s, -6 dB track gain tag), Bravo and Long (70 s). */
	static MainActivity launch(String test) throws Exception {
		File music = new File(TestMusic.storage(test), "Music");
		File alpha = TestMusic.song(music, "a.wav", 12, "Alpha", "Ann", "First", "Rock", 1);
		TestMusic.song(music, "b.wav", 12, "Bravo", "Ann", "First", "Rock", 2);
		TestMusic.song(music, "l.wav", 70, "Long", "Ann", "First", "Rock", 3);
		AudioFile audio = AudioFileIO.read(alpha);
		AbstractID3v2Tag id3 = ((WavTag) audio.getTag()).getID3Tag();
		AbstractID3v2Frame frame = id3 instanceof ID3v24Tag ? new ID3v24Frame("TXXX") : new ID3v23Frame("TXXX");
		frame.setBody(new FrameBodyTXXX((byte) 0, "REPLAYGAIN_TRACK_GAIN", "-6.00 dB"));
		id3.setField(frame);
		audio.commit();
		Application app = RuntimeEnvironment.getApplication();
		if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
			Robolectric.setupContentProvider(InitializationProvider.class, "com.draravel.omnia.androidx-startup");
		}
		app.getApplicationInfo().nativeLibraryDir = new File("target/lib").getAbsolutePath();
		MusicService service = Start.bindMusicService();
		return LibraryScanTest.launchSongsTab();
	}

	static QueueFragment openQueue(MainActivity activity) throws Exception {
		com.google.android.material.navigation.NavigationView drawer = activity.findViewById(ViewIds.navigation_view);
		drawer.getMenu().performIdentifierAction(ViewIds.item_queue, 0);
		PlaybackTest.wait(300);
		for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof QueueFragment) {
				return (QueueFragment) f;
			}
		}
		throw new AssertionError("no queue screen");
	}

	/** Rows selected on the queue screen and its row menu's "Remove from queue" leave the service's queue; the index follows. */
	@Test
	public void queueScreenRemovesSongs() throws Exception {
		MainActivity activity = launch("play2-remove");
		MusicService service = activity.musicService;
		PlaybackTest.tapSong(activity, "Bravo");
		PlaybackTest.wait(300);
		assertEquals(List.of("Alpha", "Bravo", "Long"), PlaybackTest.titles(service));
		QueueFragment queue = openQueue(activity);
		RecyclerView list = queue.recyclerView;

		// A long press selects Alpha; the selection's "Remove from queue" drops it, Bravo plays on at index 0.
		ItemMenuQueueTest.row(list, "Alpha").performLongClick();
		SelectionActionCallback selection = queue.adapter.menuTouchHelper;
		selection.actionMode.getMenu().performIdentifierAction(R.id.selection_remove_queue, 0);
		PlaybackTest.wait(200);
		assertEquals(List.of("Bravo", "Long"), PlaybackTest.titles(service));
		assertEquals(0, service.queuePosition);
		assertEquals("Bravo", service.getCurrentSong().title);
		assertTrue(service.isPlaying());
		assertEquals(2, list.getAdapter().getItemCount());
		assertTrue(selection.actionMode == null);

		// The playing song removed from its row's menu: playback stops and no song is current.
		((SongViewHolder) list.findViewHolderForAdapterPosition(0)).button.performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(ViewIds.menu_remove_queue));
		PlaybackTest.wait(200);
		assertEquals(List.of("Long"), PlaybackTest.titles(service));
		assertEquals(-1, service.queuePosition);
		assertTrue(!service.isPlaying());
		assertEquals(1, list.getAdapter().getItemCount());
	}

	/** Per-song resume: with savePosition on and a 1 minute limit, Long left at 30 s resumes there; short songs start over. */
	@Test
	public void longSongResumesWhereItWasLeft() throws Exception {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		preferences.edit().putBoolean("savePosition", true).putInt("playbackPosition", 1).commit();
		MainActivity activity = launch("play2-resume");
		MusicService service = activity.musicService;
		PlaybackTest.tapSong(activity, "Long");
		PlaybackTest.wait(300);
		service.seekTo(30000);
		PlaybackTest.wait(200);
		PlaybackTest.tapSong(activity, "Bravo");
		PlaybackTest.wait(300);
		service.seekTo(8000);
		PlaybackTest.wait(200);
		PlaybackTest.tapSong(activity, "Long");
		PlaybackTest.wait(300);
		assertEquals("Long", service.getCurrentSong().title);
		long position = service.getPlaybackPosition();
		assertTrue(String.valueOf(position), position >= 30000 && position < 33000);

		// Bravo (12 s), left at 8 s, is under the limit: it starts from the top.
		PlaybackTest.tapSong(activity, "Bravo");
		PlaybackTest.wait(300);
		assertTrue(String.valueOf(service.getPlaybackPosition()), service.getPlaybackPosition() < 2000);

		// Long played to its end is forgotten: played again it starts over.
		PlaybackTest.tapSong(activity, "Long");
		PlaybackTest.wait(300);
		service.seekTo(69000);
		PlaybackTest.wait(2000);
		assertTrue(!"Long".equals(service.getCurrentSong().title) || !service.isPlaying());
		PlaybackTest.tapSong(activity, "Long");
		PlaybackTest.wait(300);
		assertTrue(String.valueOf(service.getPlaybackPosition()), service.getPlaybackPosition() < 2000);
	}

	/** ReplayGain: with "gainTags" on, Alpha's -6 dB track gain sets the engine's volume (plus the preamp); Bravo without tags plays at 1. */
	@Test
	public void replayGainTagSetsTheVolume() throws Exception {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		preferences.edit().putBoolean("gainTags", true).putInt("gainPreamp", 20).commit();
		MainActivity activity = launch("play2-gain");
		MusicService service = activity.musicService;
		PlaybackTest.tapSong(activity, "Alpha");
		PlaybackTest.wait(600);
		assertEquals(Math.pow(10, -4.0 / 20), volume(service), 0.001);
		PlaybackTest.tapSong(activity, "Bravo");
		PlaybackTest.wait(600);
		assertEquals(1.0, volume(service), 0.001);
		// The settings' change: untagged songs take gainDefault (no preamp); turned off, the volume is 1.
		preferences.edit().putInt("gainDefault", -60).commit();
		service.onGainTagsChanged();
		assertEquals(Math.pow(10, -6.0 / 20), volume(service), 0.001);
		preferences.edit().putBoolean("gainTags", false).commit();
		service.onGainTagsChanged();
		assertEquals(1.0, volume(service), 0.001);
	}

	/** The engine's volume once the tag reads on the app's executor are handed on. */
	static float volume(MusicService service) throws Exception {
		for (int i = 0; i < 200 && unnamed.Executors2.executor.getActiveCount() + unnamed.Executors2.executor.getQueue().size() > 0; i++) {
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		BassPlayer engine = (BassPlayer) service.player;
		BASS.FloatValue value = new BASS.FloatValue();
		assertTrue(BASS.BASS_ChannelGetAttribute(engine.mixerStream != 0 ? engine.mixerStream : engine.channel, 2, value));
		return value.value;
	}
}
