/*
 * Builds and updates one media-playback notification that is kept between calls. On its first
 * call, buildNotification creates the Notification. On every call it replaces the compact and
 * expanded RemoteViews with fresh ones filled from the song, the play state and per-command
 * pending intents, and it may start an artwork load. buildWithResourceArt and buildWithArtwork
 * only swap the image in the views already held, and updatePlayState only the play button and
 * chronometer, so they return null and change nothing until buildNotification has run. cancel
 * drops the held notification, so the next build starts over.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

public final class NotificationController extends NotificationHelper {

	/**
	 * The single notification shared by every method; null before the first build and after
	 * cancel.
	 */
	public Notification notification;

	/**
	 * Only the image views change. contentView is not null-checked because buildNotification
	 * assigns both views before it returns, while bigContentView is checked. Returns null when
	 * nothing has been built yet.
	 */
	@Override
	public Notification buildWithResourceArt(MusicService context, int resId) {
		if (notification != null) {
			notification.contentView.setImageViewResource(ViewIds.image, resId);
			if (notification.bigContentView != null) {
				notification.bigContentView.setImageViewResource(ViewIds.image, resId);
			}
		}

		return notification;
	}

	/**
	 * Same rules as buildWithResourceArt: nothing happens before the first build, and the big view is
	 * optional.
	 */
	@Override
	public Notification buildWithArtwork(MusicService context, Bitmap bitmap) {
		if (notification != null) {
			notification.contentView.setImageViewBitmap(ViewIds.image, bitmap);
			if (notification.bigContentView != null) {
				notification.bigContentView.setImageViewBitmap(ViewIds.image, bitmap);
			}
		}

		return notification;
	}

	/**
	 * Only forgets the object; the next buildNotification makes a new builder and calls
	 * createChannel again.
	 */
	@Override
	public void cancel() {
		notification = null;
	}


	/**
	 * Every call rebuilds both views, so a change of song, play state or preference is picked up
	 * here, and any image set by an earlier artwork call is lost with the old views.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Notification buildNotification(MusicService context, MediaSessionCompat.Token token, boolean loadArt, Album album, Song song, boolean isPlaying) {
		// Each command gets its own code from 100 to 104; updatePlayState reuses 100 and 101 for
		// play and pause.
		PendingIntent playIntent = MusicService.createCommandIntent(context, 100, "play");
		PendingIntent pauseIntent = MusicService.createCommandIntent(context, 101, "pause");
		PendingIntent nextIntent = MusicService.createCommandIntent(context, 102, "next");
		PendingIntent prevIntent = MusicService.createCommandIntent(context, 103, "back");
		PendingIntent closeIntent = MusicService.createCommandIntent(context, 104, "close");

		// Create the content intent
		Intent nowPlayingIntent = new Intent(context, MainActivity.class);
		nowPlayingIntent.setAction("com.draravel.omnia.notification");
		PendingIntent clickIntent = PendingIntent.getActivity(context, 100, nowPlayingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The chronometer base is the clock minus the playback position, so the chronometer shows
		// the position: a clock of 50000 ms and a position of 12000 ms give a base of 38000, and
		// it starts at 0:12. With no player, the base is now and it reads zero.
		long lastElapsedTime = SystemClock.elapsedRealtime() - (context.player == null ? 0 : context.player.getCurrentPosition());

		boolean showArtwork = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showArtwork", true);

		// The channel, small icon, priority and visibility are set only here, on the first build;
		// later calls reuse the same object and change only its views and intents.
		if (this.notification == null) {
			final Context _context = context.getApplicationContext();
			createChannel(context);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(_context, "omnia_playback");
			builder.setSmallIcon(DrawableIds.ic_icon_24dp);
			builder.setPriority(NotificationCompat.PRIORITY_HIGH);
			builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
			this.notification = builder.build();
		}

		int layout = LayoutIds.notification_mini;
		int bigLayout = LayoutIds.notification_large;

		// Device class 3 on API 24 and above, and every class other than 1 and 3, keep the default
		// layouts.
		int deviceClass = AppUtils.getDeviceClass();

		// 3 selects the EMUI layouts, 1 the MIUI layouts
		if (deviceClass == 3 && Build.VERSION.SDK_INT <= 23) {
			layout = LayoutIds.notification_mini_emui;
			bigLayout = LayoutIds.notification_large_emui;
		} else if (deviceClass == 1) {
			layout = LayoutIds.notification_mini_miui;
			bigLayout = LayoutIds.notification_large_miui;
		}

		//------------------------------------  Buttons of normal notification -------------------------------------------//

		notification.contentView = new RemoteViews(context.getApplicationContext().getPackageName(), layout);
		// New views on every call discard the click actions and images left by the previous song.
		notification.bigContentView = new RemoteViews(context.getApplicationContext().getPackageName(), bigLayout);

		notification.contentView.setTextViewText(ViewIds.title, song.title);

		// A null or empty artist shows the unknown-artist string; the expanded view repeats this
		// and adds the same fallback for the album.
		String artist = TextUtils.isEmpty(song.artist) ? context.getString(StringResources.unknown_artist) : song.artist;
		notification.contentView.setTextViewText(ViewIds.content, artist);
		notification.contentView.setImageViewResource(ViewIds.play, isPlaying ? DrawableIds.notification_pause : DrawableIds.notification_play);
		notification.contentView.setContentDescription(ViewIds.play, context.getText(isPlaying ? StringResources.pause : StringResources.play));

		// The button sends the opposite of the current state: pause while playing, play while
		// paused.
		notification.contentView.setOnClickPendingIntent(ViewIds.play, isPlaying ? pauseIntent : playIntent);
		notification.contentView.setOnClickPendingIntent(ViewIds.next, nextIntent);
		notification.contentView.setOnClickPendingIntent(ViewIds.back, prevIntent);
		notification.contentView.setOnClickPendingIntent(ViewIds.close, closeIntent);

		// Tapping the body of the notification opens MainActivity with the notification action.
		notification.contentIntent = clickIntent;

		//------------------------------------  Buttons of big notification ---------------------------------------------//

		notification.bigContentView.setTextViewText(ViewIds.title, song.title);
		artist = TextUtils.isEmpty(song.artist) ? context.getString(StringResources.unknown_artist) : song.artist;
		notification.bigContentView.setTextViewText(ViewIds.content, artist);
		String albumName = TextUtils.isEmpty(song.album) ? context.getString(StringResources.unknown_album) : song.album;
		notification.bigContentView.setTextViewText(ViewIds.album, albumName);

		notification.bigContentView.setImageViewResource(ViewIds.play, isPlaying ? DrawableIds.notification_pause : DrawableIds.notification_play);
		notification.bigContentView.setContentDescription(ViewIds.play, context.getText(isPlaying ? StringResources.pause : StringResources.play));

		notification.bigContentView.setOnClickPendingIntent(ViewIds.play, isPlaying ? pauseIntent : playIntent);
		notification.bigContentView.setOnClickPendingIntent(ViewIds.next, nextIntent);
		notification.bigContentView.setOnClickPendingIntent(ViewIds.back, prevIntent);
		notification.bigContentView.setOnClickPendingIntent(ViewIds.close, closeIntent);

		// A chronometer counts at real-time rate. When the BassPlayer speed preference is anything
		// but 1, for example 1.5, it would drift from the track position, so it is hidden. Other
		// players always show it.
		if (context.player instanceof BassPlayer) {
			float speed = PreferenceManager.getDefaultSharedPreferences(context).getFloat("speed", 1.0f);
			if (speed != 1) {
				notification.bigContentView.setViewVisibility(ViewIds.chronometer, View.GONE);
			} else {
				notification.bigContentView.setViewVisibility(ViewIds.chronometer, View.VISIBLE);
				// The last argument makes the chronometer run only while playing; when paused, it
				// holds at the position.
				notification.bigContentView.setChronometer(ViewIds.chronometer, lastElapsedTime, null, isPlaying);
			}
		} else {
			notification.bigContentView.setViewVisibility(ViewIds.chronometer, View.VISIBLE);
			notification.bigContentView.setChronometer(ViewIds.chronometer, lastElapsedTime, null, isPlaying);
		}

		// When loadArt is false, the new views show the layout's own image until buildWithResourceArt or
		// buildWithArtwork is called.
		if (showArtwork) {
			if (loadArt) {
				context.artworkLoader.loadSong(song, album, context.new ArtworkCallback(song.id), false);
			}
		} else {
			// With artwork turned off, both views get a fixed image whatever loadArt says.
			notification.contentView.setImageViewResource(ViewIds.image, DrawableIds.img_notify);
			notification.bigContentView.setImageViewResource(ViewIds.image, DrawableIds.img_notify);
		}

		// While paused, dismissing the notification sends the close command; while playing, no
		// delete intent is set.
		notification.deleteIntent = isPlaying ? null : closeIntent;

		applyPlayState(notification, isPlaying);

		return notification;
	}

	/**
	 * Patches the held views without rebuilding them, so title, artist and artwork stay. Each view
	 * is checked for null, and null is returned when nothing has been built.
	 */
	@Override
	public Notification updatePlayState(MusicService context, boolean isPlaying) {
		Notification n = notification;
		if (n != null) {
			PendingIntent playIntent = MusicService.createCommandIntent(context, 100, "play");
			PendingIntent pauseIntent = MusicService.createCommandIntent(context, 101, "pause");

			if (n.contentView != null) {
				n.contentView.setImageViewResource(ViewIds.play, isPlaying ? DrawableIds.notification_pause : DrawableIds.notification_play);
				n.contentView.setContentDescription(ViewIds.play, context.getText(isPlaying ? StringResources.pause : StringResources.play));
				n.contentView.setOnClickPendingIntent(ViewIds.play, isPlaying ? pauseIntent : playIntent);
			}

			if (n.bigContentView != null) {
				n.bigContentView.setImageViewResource(ViewIds.play, isPlaying ? DrawableIds.notification_pause : DrawableIds.notification_play);
				n.bigContentView.setContentDescription(ViewIds.play, context.getText(isPlaying ? StringResources.pause : StringResources.play));
				n.bigContentView.setOnClickPendingIntent(ViewIds.play, isPlaying ? pauseIntent : playIntent);
				if (context.player instanceof BassPlayer) {
					float speed = PreferenceManager.getDefaultSharedPreferences(context).getFloat("speed", 1.0f);
					if (speed != 1) {
						n.bigContentView.setViewVisibility(ViewIds.chronometer, View.GONE);
					} else {
						// The base is recomputed from the current position, so on resume the
						// chronometer continues from where playback is rather than from the base
						// set at build time.
						long elapsed = SystemClock.elapsedRealtime() - (context.player == null ? 0 : context.player.getCurrentPosition());
						n.bigContentView.setViewVisibility(ViewIds.chronometer, View.VISIBLE);
						n.bigContentView.setChronometer(ViewIds.chronometer, elapsed, null, isPlaying);
					}
				} else {
					long elapsed = SystemClock.elapsedRealtime() - (context.player == null ? 0 : context.player.getCurrentPosition());
					n.bigContentView.setViewVisibility(ViewIds.chronometer, View.VISIBLE);
					n.bigContentView.setChronometer(ViewIds.chronometer, elapsed, null, isPlaying);
				}
			}
		}

		return n;
	}
}
