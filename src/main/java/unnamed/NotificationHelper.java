package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

/**
 * The playback notification (id 100, channel "omnia_playback") as MusicService posts it. Two
 * builders make it: NotificationController with the app's own layouts, PlaybackNotification in
 * the system media style (AppUtils.useMusicNotificationBuilder picks one).
 */
public abstract class NotificationHelper {
    public static final String CHANNEL_ID = "omnia_playback";

    public abstract Notification buildNotification(MusicService service, MediaSessionCompat.Token token, boolean loadArt, Album album, Song song, boolean isPlaying);

    public abstract Notification updatePlayState(MusicService service, boolean isPlaying);

    public abstract Notification buildWithResourceArt(MusicService service, int resId);

    public abstract Notification buildWithArtwork(MusicService service, Bitmap artwork);

    /** Drops the notification kept, so the next build starts anew. */
    public abstract void cancel();

    /** From S on a PendingIntent must state its mutability. */
    public static int pendingIntentFlags() {
        return Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /** From O on the notification needs its channel; a quiet one, it only shows the player. */
    public static void createChannel(MusicService service) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, service.getString(StringResources.playback), NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /** While playing the notification cannot be swiped away. */
    public static void applyPlayState(Notification notification, boolean isPlaying) {
        if (isPlaying) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
        }
    }
}
