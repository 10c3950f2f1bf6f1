/*
 * Builds and refreshes the media playback notification for the music service. buildNotification
 * creates or reuses one shared builder, fills in five actions, song text, the media style, the
 * chronometer and, on older platforms, the color, and may start an artwork load.
 * buildWithResourceArt and buildWithArtwork then swap the large icon on that same builder, and
 * updatePlayState rewrites the favorite and play/pause slots in place. Those three return null
 * while the builder is null, so buildNotification must run first, and cancel discards the builder
 * so the next build starts from scratch.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.app.NotificationCompat;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;

public final class PlaybackNotification extends NotificationHelper {

    /**
     * Theme accent resolved below API 26, reused while the app theme id still equals
     * cachedThemeId; a value of -1 forces a fresh lookup.
     */
    public int cachedAccentColor;
    public int cachedThemeId;

    /**
     * Kept across calls so later updates edit the same action list; null means nothing built since
     * construction or the last cancel.
     */
    public NotificationCompat.Builder builder;

    @Override
    public final Notification buildNotification(MusicService svc,
                                    MediaSessionCompat.Token token, boolean reuseArtwork,
                                    Album album, Song song, boolean isPlaying) {
        // Request codes and commands must match the ones updatePlayState uses when it recreates
        // the play and pause intents (100 "play", 101 "pause").
        PendingIntent playIntent = MusicService.createCommandIntent(svc, 100, "play");
        PendingIntent pauseIntent = MusicService.createCommandIntent(svc, 101, "pause");
        PendingIntent nextIntent = MusicService.createCommandIntent(svc, 102, "next");
        PendingIntent prevIntent = MusicService.createCommandIntent(svc, 103, "back");
        PendingIntent closeIntent = MusicService.createCommandIntent(svc, 104, "close");
        PendingIntent favoriteIntent = MusicService.createCommandIntent(svc, 108, "favorite");

        Intent intent = new Intent(svc, MainActivity.class);
        intent.setAction("com.draravel.omnia.notification");
        // Tapping the notification opens MainActivity with this action; FLAG_UPDATE_CURRENT
        // refreshes an existing pending intent with request code 100 instead of creating another.
        PendingIntent contentIntent = PendingIntent.getActivity(svc, 100, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        long nowElapsed = SystemClock.elapsedRealtime();
        // Elapsed-realtime moment at which playback would have been at position zero: now 50000 ms
        // and position 12000 ms give 38000.
        long elapsedRealtimeOffset = nowElapsed -
                (svc.player != null ? svc.player.getCurrentPosition() : 0);

        boolean showArt = PreferenceManager.getDefaultSharedPreferences(svc)
                .getBoolean("showArtwork", true);

        // Build empty notification if necessary
        if (builder == null) {
            // The channel id starts null and is set on every call below, after the channel exists.
            builder = new NotificationCompat.Builder(svc.getApplicationContext(), (String) null);

            builder.setSmallIcon(DrawableIds.ic_icon_24dp);
            builder.setGroupSummary(true);
            builder.setLocalOnly(true);
            builder.setShowWhen(false);
            builder.setCategory("transport");
            builder.setPriority(1);
            builder.setVisibility(1);
            builder.setLargeIcon(BitmapFactory.decodeResource(svc.getResources(), DrawableIds.img_notify));
        } else {
            // Reused builders must drop the old actions, or addAction would append past five and
            // the index-based replacements in updatePlayState would hit stale entries.
            builder.clearActions();
        }

        // The channel has to exist before the builder is pointed at its id.
        NotificationHelper.createChannel(svc);
        builder.setChannelId("omnia_playback");

        builder.setContentIntent(contentIntent);
        builder.setDeleteIntent(closeIntent);

        // Without a song the favorite button shows the not-favorite state; otherwise the song path
        // is looked up in the database.
        boolean isFav = song != null && ContextHelper.isFavorite(svc.getDatabaseHelper(), song.path);
        int fav_icon = isFav ? DrawableIds.notification_favorite : DrawableIds.notification_favorite_border;
        int fav_title = isFav ? StringResources.remove_from_favorites : StringResources.add_to_favorites;

        // Action order is fixed: 0 favorite, 1 previous, 2 play/pause, 3 next, 4 close.
        // updatePlayState replaces slots 0 and 2 by index, and the compact view shows 1 to 3.
        builder.addAction(new NotificationCompat.Action(fav_icon, svc.getText(fav_title), favoriteIntent));
        builder.addAction(new NotificationCompat.Action(DrawableIds.notification_back, svc.getText(StringResources.previous), prevIntent));

        if (isPlaying) {
            builder.addAction(new NotificationCompat.Action(DrawableIds.notification_pause, svc.getText(StringResources.pause), pauseIntent));
        } else {
            builder.addAction(new NotificationCompat.Action(DrawableIds.notification_play, svc.getText(StringResources.play), playIntent));
        }
        builder.addAction(new NotificationCompat.Action(DrawableIds.notification_next, svc.getText(StringResources.next), nextIntent));
        builder.addAction(new NotificationCompat.Action(DrawableIds.notification_close, svc.getText(StringResources.close), closeIntent));

        if (song != null) {
            builder.setSubText(song.album);
            builder.setContentTitle(song.title);
            builder.setContentText(
                    TextUtils.isEmpty(song.artist) ? svc.getString(StringResources.unknown_artist) : song.artist);
        }

        MediaNotificationStyle style = new MediaNotificationStyle();
        style.compactViewActions = new int[]{1, 2, 3};

        // The session token is attached only when there is also a song to describe.
        if (token != null && song != null) {
            style.token = token;
        }

        builder.setStyle(style);

        // The chronometer is only shown at normal playback speed
        if (isPlaying && (!(svc.player instanceof BassPlayer) || PreferenceManager.getDefaultSharedPreferences(svc).getFloat("speed", 1.0F) == 1)) {
            // Turns the start moment back into the current position: with start 38000 and now
            // 50010 this gives 12010, so when is set 12010 ms in the past and the chronometer
            // counts up from 0:12.
            elapsedRealtimeOffset = SystemClock.elapsedRealtime() - elapsedRealtimeOffset;
            builder.setWhen(System.currentTimeMillis() - elapsedRealtimeOffset);
            builder.setUsesChronometer(true);
        } else {
            // Paused or non-normal speed playback shows no timestamp, since a wall-clock
            // chronometer would drift from the real position.
            builder.setWhen(0);
            builder.setUsesChronometer(false);
        }

        // Artwork is requested only with the preference on, a song present and reuseArtwork true;
        // the callback is tied to the song id so a late result can be matched.
        if (showArt && song != null && reuseArtwork) {
            svc.artworkLoader.loadSong(song, album, svc.new ArtworkCallback(song.id), false);
        }

        // Only older platforms get an explicit color; an accentColor preference of 0 means use the
        // theme accent.
        if (Build.VERSION.SDK_INT < 26) {
            int color = PreferenceManager.getDefaultSharedPreferences(svc).getInt("accentColor", 0);
            if (color == 0) {
                int themeId = AppHelper.getAppThemeResId(svc);
                if (cachedAccentColor == -1 || themeId != cachedThemeId) {
                    Context themedContext = new ContextThemeWrapper(svc, themeId);
                    TypedValue typedValue = new TypedValue();
                    // Passing true follows attribute references down to the final color value.
                    themedContext.getTheme().resolveAttribute(AttrIds3.colorAccent, typedValue, true);
                    cachedAccentColor = typedValue.data;
                    cachedThemeId = themeId;
                }

                color = cachedAccentColor;
            }

            builder.setColor(color);
        }

        Notification notification = builder.build();
        // Play state is applied to the built notification, not the builder, so every build path
        // repeats this call.
        NotificationHelper.applyPlayState(notification, isPlaying);
        return notification;
    }

    @Override
    public final void cancel() {
        // Dropping the builder makes the three update methods return null until buildNotification
        // runs again.
        builder = null;
    }

    @Override
    public final Notification buildWithResourceArt(MusicService svc, int art) {
        if (builder != null) {
            // The bitmap is decoded anew on every call and becomes the builder's large icon for
            // later builds too.
            Bitmap bigIcon = BitmapFactory.decodeResource(svc.getResources(), art);
            builder.setLargeIcon(bigIcon);
            Notification notification = builder.build();
            NotificationHelper.applyPlayState(notification, BitUtils.isPlaying(svc.getPlaybackState()));
            return notification;
        }
        return null;
    }

    @Override
    public final Notification buildWithArtwork(MusicService svc, Bitmap artwork) {
        // Artwork must not be null; bitmaps one pixel or less on either side are refused and null
        // is returned, leaving the previous icon on the builder.
        if (builder != null && artwork.getWidth() > 1 && artwork.getHeight() > 1) {
            builder.setLargeIcon(artwork);
            Notification newNotification = builder.build();
            NotificationHelper.applyPlayState(newNotification, BitUtils.isPlaying(svc.getPlaybackState()));
            return newNotification;
        }
        return null;
    }

    @Override
    public final Notification updatePlayState(MusicService svc, boolean isPlaying) {
        Notification notification = null;
        if (builder != null) {
            boolean isFav = false;
            ArrayList<Song> playlist = svc.playQueue;
            int index = svc.queuePosition;
            // An empty queue or an out-of-range position such as -1 leaves the favorite state
            // false.
            if (index >= 0 && index < playlist.size()) {
                Song song = playlist.get(index);
                if (song != null) {
                    isFav = ContextHelper.isFavorite(svc.getDatabaseHelper(), song.path);
                }
            }
            int fav_icon = isFav ? DrawableIds.notification_favorite : DrawableIds.notification_favorite_border;
            int fav_title = isFav ? StringResources.remove_from_favorites : StringResources.add_to_favorites;

            // Relies on slot 0 being the favorite action and reuses its pending intent, so only
            // the icon and title change.
            NotificationCompat.Action fav_action = builder.mActions.get(0);
            builder.mActions.set(0, new NotificationCompat.Action(fav_icon, svc.getText(fav_title), fav_action.actionIntent));

            if (isPlaying) {
                // Request codes and commands match those in buildNotification, so the same pending
                // intents are resolved again.
                PendingIntent pauseIntent = MusicService.createCommandIntent(svc, 101, "pause");
                builder.mActions.set(2, new NotificationCompat.Action(DrawableIds.notification_pause, svc.getText(StringResources.pause), pauseIntent));
            } else {
                PendingIntent playIntent = MusicService.createCommandIntent(svc, 100, "play");
                builder.mActions.set(2, new NotificationCompat.Action(DrawableIds.notification_play, svc.getText(StringResources.play), playIntent));
            }

            if (isPlaying && (!(svc.player instanceof BassPlayer) || PreferenceManager.getDefaultSharedPreferences(svc).getFloat("speed", 1.0F) == 1)) {
                long elapsedRealtimeOffset = SystemClock.elapsedRealtime() - (svc.player != null ? svc.player.getCurrentPosition() : 0);
                // The two elapsedRealtime reads nearly cancel, leaving roughly the current
                // position, as in buildNotification.
                elapsedRealtimeOffset = SystemClock.elapsedRealtime() - elapsedRealtimeOffset;
                builder.setWhen(System.currentTimeMillis() - elapsedRealtimeOffset);
                builder.setUsesChronometer(true);
            } else {
                builder.setWhen(0);
                builder.setUsesChronometer(false);
            }

            try {
                notification = builder.build();
                NotificationHelper.applyPlayState(notification, isPlaying);
            } catch (Throwable e) {
                // A failed build is reported and null returned rather than propagated to the
                // service.
                Logger2.reportException(e);
            }
        }

        return notification;
    }
}
