/*
 * Turns media-session callbacks into string commands for the music service, but only when mode is
 * 0. With any other mode every callback does nothing, except onMediaButtonEvent, which defers to
 * the superclass. sendCommand sends each command to the running MusicService, or through
 * PendingIntentReceiver when no service is running. Play/pause and headset-hook presses are
 * counted in the static pressCount, and a DelayedRunnable is posted 600 ms after the first press.
 * onPlayFromMediaId parses browse media ids and starts loading tasks on Executors2.executor.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.draravel.omnia.MainApplication;
import com.draravel.omnia.PendingIntentReceiver;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;

public final class PlaybackCallback2 extends MediaSessionCompat.Callback {

	/**
	 * Static, so all instances share one count of play/pause and headset-hook key-downs; only the
	 * press that brings it to 1 posts the delayed runnable.
	 */
	public static int pressCount = 0;

	/**
	 * 0 enables the command mapping in every callback; any other value turns them into no-ops,
	 * apart from media buttons, which go to the superclass.
	 */
	public final int mode;

	public PlaybackCallback2(int mode) {
		this.mode = mode;
	}

	/**
	 * A running service gets the command directly; otherwise it is sent through
	 * PendingIntentReceiver with the application instance, so commands are not dropped while the
	 * service is down.
	 */
	public static void sendCommand(String command) {
		MusicService musicService = MainApplication.getMusicService();
		if (musicService != null) {
			musicService.handleCommand(command);
		} else {
			PendingIntentReceiver.sendCommand(MainApplication.instance, command);
		}
	}

	@Override
	public void onCustomAction(String action, Bundle extras) {
		switch (mode) {
			case 0:
				if ("action_shuffle".equals(action)) {
					sendCommand("widget_shuffle");
				} else if ("action_repeat".equals(action)) {
					sendCommand("widget_repeat");
				} else if ("action_close".equals(action)) {
					sendCommand("close");
				} else if ("action_favorite".equals(action)) {
					sendCommand("favorite");
				}
			break;
		}
	}

	@Override
	public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
		switch (mode) {
			case 0:
				// Intents without ACTION_MEDIA_BUTTON, extras or a KeyEvent fall through to return
				// false, leaving the event unhandled.
				if (mediaButtonEvent != null && Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
					Bundle bundle = mediaButtonEvent.getExtras();
					if (bundle != null) {
						KeyEvent keyEvent = (KeyEvent) bundle.get(Intent.EXTRA_KEY_EVENT);
						// Only ACTION_DOWN is acted on, so the release of the same press is
						// neither counted nor sent again.
						if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
							String newCMD = null;
							switch (keyEvent.getKeyCode()) {
								case KeyEvent.KEYCODE_MEDIA_STOP:
									newCMD = "close";
									break;
								case KeyEvent.KEYCODE_MEDIA_PAUSE:
									newCMD = "pause";
									break;
								case KeyEvent.KEYCODE_MEDIA_PLAY:
									newCMD = "play";
									break;
								case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
								case KeyEvent.KEYCODE_HEADSETHOOK:
									// The first press schedules a delayed handler; later presses are only counted
									pressCount++;
									if (pressCount == 1) {
										// new Handler() binds to the current thread's Looper, so
										// the delayed runnable runs on this callback's thread
										// after 600 ms.
										new Handler().postDelayed(new DelayedRunnable(this), 600L);
									}

									// Presses one to three report the event as handled; at
									// pressCount 4 and above this returns false.
									return pressCount <= 3;
								case KeyEvent.KEYCODE_MEDIA_NEXT:
									newCMD = "next";
									break;
								case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
									newCMD = "back";
									break;
							}

							// Key codes not listed above leave newCMD null and the method returns
							// false.
							if (newCMD != null) {
								sendCommand(newCMD);
								return true;
							}
						}
					}
				}
			break;
			default:
				return super.onMediaButtonEvent(mediaButtonEvent);
		}

		return false;
	}

	@Override
	public void onPlay() {
		switch (mode) {
			case 0:
				// Unlike the other callbacks this always goes through PendingIntentReceiver, even
				// when the service is running.
				PendingIntentReceiver.sendCommand(MainApplication.instance, "play");
			break;
		}
	}

	@Override
	public void onPlayFromMediaId(String action, Bundle extras) {
		switch (mode) {
			case 0:
				MusicService musicService = MainApplication.getMusicService();
				// Empty or null ids, or no running service, make this a no-op.
				if (musicService != null && !TextUtils.isEmpty(action)) {
					// The browse helper is created lazily and cached on the service, so later
					// calls reuse it.
					if (musicService.browserTree == null) {
						musicService.browserTree = new MultiHolder(musicService);
					}

					MultiHolder browseHelper = musicService.browserTree;
					// callback and service are the same object, the helper's secondary cast to
					// MusicService.
					MusicService callback = (MusicService) browseHelper.secondary;
					MusicService service = (MusicService) browseHelper.secondary;

					// Malformed ids raise exceptions here, for example NumberFormatException from
					// parseLong. They are reported to Logger2 instead of escaping the session
					// callback.
					try {
						// Media ids have the form PREFIX/key|id or PREFIX|id
						if ("__PLAY__".equals(action)) {
							service.playCurrent();
						} else if ("__SHUFFLE_ALL__".equals(action)) {
							new MediaLoadTask(browseHelper, service).executeOnExecutor(Executors2.executor);
						} else if (action.startsWith("__ALBUMS__")) {
							// Despite the names, these are the positions of '/' and '|'. For
							// "__ALBUMS__/k|42", '/' is at 10 and '|' at 12, giving key "k" and
							// albumId 42. If '|' comes before '/', or either is missing, the id is
							// silently ignored.
							int firstDash = action.indexOf('/');
							int secondDash = action.indexOf('|');
							if (firstDash > 0 && secondDash > firstDash) {
								long albumId = Long.parseLong(action.substring(secondDash + 1));
								Album album = MultiHolder.parseAlbumKey(action.substring(firstDash + 1, secondDash));
								new AlbumSongsTask(browseHelper, callback, album, albumId).executeOnExecutor(Executors2.executor);
							}
						} else if (action.startsWith("__ARTISTS__")) {
							int firstDash = action.indexOf('/');
							int secondDash = action.indexOf('|');
							if (firstDash > 0 && secondDash > firstDash) {
								long artistId = Long.parseLong(action.substring(secondDash + 1));
								Artist artist = new Artist();
								// The artist name is the raw text between '/' and '|'; genres
								// below are built the same way.
								artist.name = action.substring(firstDash + 1, secondDash);
								new ArtistSongsLoadTask(browseHelper, callback, artist, artistId).executeOnExecutor(Executors2.executor);
							}
						} else if (action.startsWith("__FOLDERS__")) {
							int firstDash = action.indexOf('/');
							int secondDash = action.indexOf('|');
							if (firstDash > 0 && secondDash > firstDash) {
								// The folder segment goes through AppHelper.hexToString before the
								// Folder is built, and its numeric id is parsed only after that.
								Folder folder = new Folder(AppHelper.hexToString(action.substring(firstDash + 1, secondDash)));
								long folderId = Long.parseLong(action.substring(secondDash + 1));
								new FolderSongsTask(browseHelper, callback, folder, folderId).executeOnExecutor(Executors2.executor);
							}
						} else if (action.startsWith("__GENRES__")) {
							int firstDash = action.indexOf('/');
							int secondDash = action.indexOf('|');
							if (firstDash > 0 && secondDash > firstDash) {
								long genreId = Long.parseLong(action.substring(secondDash + 1));
								Genre genre = new Genre();
								genre.name = action.substring(firstDash + 1, secondDash);
								new GenreSongsTask(browseHelper, callback, genre, genreId).executeOnExecutor(Executors2.executor);
							}
						} else if (action.startsWith("__PLAYLISTS__")) {
							// Playlists use only the '|' form. "__PLAYLISTS__|S_3" gives
							// SmartPlaylist(3), while "__PLAYLISTS__|17" gives a Playlist with id
							// 17.
							int dash = action.indexOf('|');
							if (dash > 0) {
								String playlistId = action.substring(dash + 1);
								Playlist playlist;
								if (playlistId.startsWith("S_")) {
									int type = Integer.parseInt(playlistId.substring(2));
									playlist = new SmartPlaylist(type);
								} else {
									long id = Long.parseLong(playlistId);
									playlist = new Playlist();
									playlist.id = id;
								}

								new PlaylistSongsTask(browseHelper, service, playlist, 4).executeOnExecutor(Executors2.executor);
							}
						} else if (action.startsWith("__QUEUE__")) {
							int dash = action.indexOf('|');
							if (dash > 0) {
								// The first song in the current queue whose id matches is found,
								// and the whole queue is enqueued from that position with the
								// current shuffle setting. If nothing matches, nothing happens.
								long queueId = Long.parseLong(action.substring(dash + 1));
								ArrayList<Song> queue = service.playQueue;
								int pos = -1;
								for (int i = 0; i < queue.size(); i++) {
									if (queue.get(i).id == queueId) {
										pos = i;
										break;
									}
								}

								if (pos >= 0) {
									service.enqueue(queue, pos, service.shuffleEnabled);
								}
							}
						}
					} catch (Throwable t) {
						Logger2.reportException(t);
					}
				}
			break;
		}
	}

	@Override
	public void onPlayFromSearch(String command, Bundle extras) {
		switch (mode) {
			case 0:
				MusicService service = MainApplication.getMusicService();
				if (service != null) {
					// Unlike sendCommand there is no fallback, so a search made while no service
					// is running is dropped.
					service.playFromSearch(command, extras);
				}
			break;
		}
	}

	@Override
	public void onSeekTo(long id) {
		switch (mode) {
			case 0:
				MusicService service = MainApplication.getMusicService();
				if (service != null) {
					// The long position is narrowed to int for MusicService.seekTo; with no
					// running service the seek is ignored.
					service.seekTo((int) id);
				}
			break;
		}
	}

	@Override
	public void onSkipToNext() {
		switch (mode) {
			case 0:
				sendCommand("next");
			break;
		}
	}

	@Override
	public void onSkipToPrevious() {
		switch (mode) {
			case 0:
				sendCommand("back");
			break;
		}
	}

	@Override
	public void onStop() {
		// Stop maps to "close", the same command as KEYCODE_MEDIA_STOP.
		switch (mode) {
			case 0:
				sendCommand("close");
			break;
		}
	}

	@Override
	public void onPause() {
		switch (mode) {
			case 0:
				sendCommand("pause");
			break;
		}
	}
}
