/*
 * Runs the app's media browser service. It owns the play queue and the current index, and drives
 * one swappable PlaybackController: a local BassPlayer built in onCreate, or a CastPlayback while
 * a cast session is live. Every change is mirrored into the media session, a foreground
 * notification with id 100, home-screen widgets and the registered listeners. Player callbacks
 * (onStateChanged, onTrackCompleted, onPlaybackError) feed back into queue navigation, which picks
 * the next index from repeatMode and hands the following song to the player for gapless playback.
 * Queue, index, position, shuffle sequence and repeat mode are saved to the "music" preferences as
 * space-separated song ids and restored at creation. Album and artwork loads run asynchronously,
 * and their callbacks check that the song they started for is still current.
 */
package com.draravel.omnia.music;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.collection.MutableIntList;
import androidx.collection.MutableLongSet;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.mediarouter.media.MediaRouter;

import com.draravel.omnia.MainApplication;
import com.draravel.omnia.MusicWidget;
import com.draravel.omnia.PendingIntentReceiver;
import com.draravel.omnia.R;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.un4seen.bass.BASS;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityCallbacks;
import unnamed.AlbumLoadTask;
import unnamed.AlbumSelectListener;
import unnamed.AppHelper;
import unnamed.AppUtils;
import unnamed.ArtworkCallbackTarget;
import unnamed.ArtworkLoader;
import unnamed.ArtworkServer;
import unnamed.AutoUtils;
import unnamed.BundleHelper;
import unnamed.CastPlayback;
import unnamed.DatabaseHolder;
import unnamed.Executors2;
import unnamed.FavoriteEvent;
import unnamed.FlacEncoder;
import unnamed.CollatorHolder;
import unnamed.ContextHelper;
import unnamed.LocaleUtils;
import unnamed.Logger2;
import unnamed.PlaybackCallback2;
import unnamed.PlaybackNotification;
import unnamed.MultiHolder;
import unnamed.MusicBinder;
import unnamed.MusicController;
import unnamed.NotificationController;
import unnamed.MusicSearch;
import unnamed.MusicStateListener;
import unnamed.NotificationHelper;
import unnamed.AppDatabaseHelper;
import unnamed.PlayHistory;
import unnamed.PlaybackController;
import unnamed.MediaRouteListener;
import unnamed.PlaybackAction;
import unnamed.LyricsUtils;
import unnamed.PlaybackReporter;
import unnamed.PlaybackState2;
import unnamed.BassPlayer;
import unnamed.BitUtils;
import unnamed.ReadCallback;
import unnamed.RepeatMode;
import unnamed.GainInfoLoader;
import unnamed.ResumeStore;
import unnamed.ServiceListener;
import unnamed.MusicLibrary;
import unnamed.TimestampedValue;

/**
 * Music playback service, compatible with Android Auto.
 */
public class MusicService extends MediaBrowserServiceCompat implements PlaybackController.Callback, MusicController, DatabaseHolder, ActivityCallbacks {

    /**
     * Returned by onBind to every client whose intent action is not the media browser interface,
     * after being attached to this service.
     */
    public final MusicBinder binder = new MusicBinder();

    /**
     * These callbacks receive song changes and state/position updates. While the list is non-empty
     * and playback runs, progressRunnable pushes an update every 500 ms.
     */
    public final List<ReadCallback> playbackListeners = new ArrayList<>();
    /**
     * Told by ArtworkCallback when the current song's artwork loads (with the bitmap) or fails
     * (with null).
     */
    public final List<MusicStateListener> artworkListeners = new ArrayList<>();
    /**
     * Told through onPlaybackChanged after switchPlayback swaps players, with true when the new
     * player is a CastPlayback.
     */
    public final List<ServiceListener> queueListeners = new ArrayList<>();

    // List of songs to be played
    public final ArrayList<Song> playQueue = new ArrayList<>();
    /**
     * Whether playQueue is in shuffled order. It is saved and restored with the queue and decides
     * whether shuffleSequence is persisted.
     */
    public boolean shuffleEnabled;
    /**
     * Created lazily by getDatabaseHelper and closed and nulled in onDestroy.
     */
    public SQLiteOpenHelper dbHelper;
    /**
     * Written out as space-separated numbers only while shuffle is on. The widget shuffle toggle
     * passes it to LyricsUtils.restoreOrder to bring back the unshuffled order.
     */
    public long[] shuffleSequence;

    /**
     * The active player. switchPlayback replaces it and onDestroy sets it to null, so most methods
     * check it for null before use.
     */
    public PlaybackController player;
    /**
     * Index into playQueue of the current song, or -1 for none. Removals, restores and callers can
     * leave it outside the list, so most readers check 0 <= queuePosition < size first.
     */
    public int queuePosition = -1;
    /**
     * Cast session manager. It is set only when Cast is available and getSharedInstance succeeded,
     * and stays null otherwise.
     */
    public SessionManager castContext;
    /** The media route audio goes out on; the player restarts when it changes. */
    public String mediaRouteId;
    public final ArrayList<MediaRouteListener> routeListeners = new ArrayList<>();

    public MediaRouter mediaRouter;
    public MediaSessionCompat mediaSession;
    /**
     * Session extras. CastListener adds or removes the cast device name here and pushes the whole
     * bundle back with setExtras.
     */
    public Bundle sessionExtras;
    public RepeatMode repeatMode = RepeatMode.REPEAT_NONE;
    /**
     * Set by postForegroundNotification after a successful post and cleared by
     * stopForegroundNotification. isNotificationActive falls back to it below Android M, or when
     * the system list has no id 100.
     */
    public boolean notificationActive;

    public NotificationHelper notificationProvider;
    public MultiHolder browserTree;

    /**
     * loadAlbumTask serves updateSongInfo and loadSongTask serves loadCurrentSongDetails. An
     * unfinished task is cancelled before a new one starts, so only the newest song's album is
     * applied.
     */
    public AlbumLoadTask loadAlbumTask, loadSongTask;
    /**
     * Album of the last loaded song. It is reused without a new task while its name equals the
     * current song's album.
     */
    public Album currentAlbum;
    /**
     * Last bitmap put into the media session metadata, or null. loadCurrentSongDetails adds it
     * back to rebuilt metadata so the session keeps its picture.
     */
    public Bitmap artwork;
    /**
     * Consecutive playback errors. onStateChanged resets it to 0 on playing or buffering, so only
     * failures in a row count toward giving up.
     */
    public int retryCount = 0;

    public final Handler handler = new Handler();
    /**
     * The runnable reposts itself every 500 ms. It is started only while playing with at least one
     * playback listener, and removed when playback stops or the last listener leaves.
     */
    public final Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            updatePlaybackState();
            handler.postDelayed(this, 500);
        }
    };
    /**
     * Guards against posting progressRunnable twice, which would double the update rate.
     */
    public boolean progressRunning;

    public final MusicWidget widget = MusicWidget.getInstance();
    /**
     * One object is reused for every listener update. Its timestamp holds the position in ms, or
     * -1 while buffering.
     */
    public final TimestampedValue playbackState = new TimestampedValue(PlaybackState2.STATE_NONE, -1);
    /**
     * Kept current by networkReceiver through updateWifiState, and assumed true until the first
     * connectivity broadcast arrives.
     */
    public boolean wifiConnected = true;

    /**
     * Registered in onCreate for connectivity changes and unregistered in onDestroy.
     */
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateWifiState();
        }
    };

    public final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        // Captured when the service instance constructs this receiver, which is before onCreate
        // registers it.
        public final long startTime = System.currentTimeMillis();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // ignore the ACTION_HEADSET_PLUG sent when the service started
            long period = System.currentTimeMillis() - startTime;
            // A headset broadcast that arrives within 5000 ms of construction, such as the sticky
            // one delivered on registration, is dropped so a plugged-in headset does not autoplay
            // at startup.
            if (period < 5000) {
                return;
            }

            // Only state 1 (plugged in) acts. 0 and the default -1 fall through without doing
            // anything.
            int state = intent.getIntExtra("state", -1);
            // headset inserted
            if (state == 1) {
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoplayHeadset", false)) {
                    // Playback resumes only when it is not already playing, so replugging during
                    // playback does not restart the song.
                    if (!PlaybackState2.isPlaying(getState())) {
                        playCurrent();
                    }
                }
            }
        }
    };

    /**
     * Listens for Android Auto connection broadcasts, logs each event and keeps carConnected
     * current.
     */
    public final BroadcastReceiver carReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String connectionEvent = intent.getStringExtra("media_connection_status");
            boolean isConnectedToCar = "media_connected".equals(connectionEvent);

            Logger2.logInfo("Connection event to Android Auto: " +
                    connectionEvent +
                    " isConnectedToCar=" + isConnectedToCar);
            AppHelper.logAnalyticsEvent("android_auto", "connect status", isConnectedToCar ? "connected" : "disconnected");

            carConnected = isConnectedToCar;
            // release the car session once disconnected from the car
            if (carSession != null && !isConnectedToCar) {
                carSession.stop();
                carSession = null;
            }
        }
    };

    /**
     * Created lazily by getOrCreateCarSession and stopped either on car disconnect or in
     * onDestroy.
     */
    public ArtworkServer carSession;
    public boolean carConnected;
    /**
     * Holds gain data for the queue. Its player is set in onCreate and set again to the new
     * BassPlayer when a cast session ends.
     */
    public final GainInfoLoader gainTagsHelper = new GainInfoLoader();
    /**
     * Copy of the "gainTags" preference. onGainTagsChanged compares against it so loading or
     * clearing happens only on a real change.
     */
    public boolean gainTags = false;

    /**
     * When true, the timer callback does nothing itself. Instead updatePlayerSong withholds the
     * next song and onTrackCompleted stops once the remaining time reaches 0, so the current song
     * finishes.
     */
    public boolean stopAfterTimer;
    public SleepTimer sleepTimer;
    public PlaybackReporter playbackReporter;
    public NotificationManagerCompat notificationManagerCompat;
    public SessionManagerListener<CastSession> castListenerHolder;

    /**
     * Partial wake lock created on first use. It is held while the state is playing and released
     * on every other state except buffering-to-playing transitions.
     */
    public PowerManager.WakeLock wakeLock;

    public ArtworkLoader artworkLoader;

    /**
     * Called to start playing the current track.
     */
    @Override
    public void playCurrent() {
        // Nothing happens without a player or when queuePosition is outside the queue, for example
        // -1 after clearQueue.
        if (player == null) {
            return;
        }

        if (queuePosition >= 0 && queuePosition < playQueue.size()) {
            // The session is made active before playback starts, so media controllers and buttons
            // reach it.
            if (mediaSession != null && !mediaSession.isActive()) {
                mediaSession.setActive(true);
            }

            Song song = playQueue.get(queuePosition);

            // After the player gets the song, the album and notification details load
            // asynchronously and updatePlayerSong hands the following song to the player for
            // gapless playback.
            player.play(song);
            loadCurrentSongDetails();
            updatePlayerSong();
        }
    }

    /**
     * Hook to control the behavior for the player when input stream cannot be played
     *
     * @param msg the error message for the input stream.
     */
    @Override
    public void onPlaybackError(String msg) {
        // An empty or null message is not logged, but it still counts as an error.
        if (!TextUtils.isEmpty(msg)) {
            Logger2.logWarning(msg);
        }
        retryCount++;
        // Playback gives up after more than 20 errors in a row, or once the count passes the queue
        // size. Example: in a 3-song REPEAT_ALL queue where every song fails, errors 1 to 3 skip
        // ahead, and error 4 stops because 3 < 4.
        if (retryCount > 20 || playQueue.size() < retryCount) {
            if (player != null) {
                player.setCurrentPosition(0);
                player.stop(true, true);
            }

            AppUtils.showErrorToast(this, getString(com.draravel.omnia.R.string.operation_failed) + '\n' + '\n' + new IllegalStateException("songs cannot play, the media format may not be supported."), null, false);
        } else {
            switch (repeatMode) {
                case REPEAT_NONE:
                    // With REPEAT_NONE the error skips ahead. At the last song it instead rewinds
                    // to index 0 and stops without playing.
                    if (queuePosition < playQueue.size() - 1) {
                        next();
                    } else {
                        queuePosition = 0;
                        loadCurrentSongDetails();
                        if (player != null) {
                            player.setCurrentPosition(0);
                            player.stop(true, true);
                        }
                    }
                    break;
                case REPEAT_ALL:
                    // With REPEAT_ALL the queue wraps through next(). A one-song queue stops
                    // instead, because next() would only return to the same failing song.
                    if (playQueue.size() > 1) {
                        next();
                    } else {
                        if (player != null) {
                            player.setCurrentPosition(0);
                            player.stop(true, true);
                        }
                    }
                    break;
                case REPEAT_ONE:
                    // With REPEAT_ONE the player stops rather than retrying the same song.
                    if (player != null) {
                        player.setCurrentPosition(0);
                        player.stop(true, true);
                    }
                    break;
            }
        }
    }

    /**
     * Sets a long array to indicate the queue's current shuffle order
     *
     * @param sequence a long array indicating the IDs of the shuffled queue.
     */
    @Override
    public void setShuffleSequence(long[] sequence) {
        // The array reference is stored as given, so later changes to the caller's array show up
        // here.
        this.shuffleSequence = sequence;
    }

    /**
     * @return the current repeat mode, @see RepeatMode.
     */
    @Override
    public RepeatMode getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void updateFadeEnvelope() {
        // Only the local BassPlayer has fade envelopes, so this does nothing on a cast player.
        if (player instanceof BassPlayer) {
            BassPlayer engine = (BassPlayer) player;
            engine.clearEnvelopes();
        }
    }

    /**
     * Plays the songs matching the given search.
     *
     * @param query  the query text, can be custom search string, genre or <code>null</code>.
     * @param extras the search extras.
     */
    @Override
    public void playFromSearch(final String query, final Bundle extras) {
        try {
            // Any Throwable from the search, errors included, becomes an error message instead of
            // reaching the caller.
            MusicSearch.playFromSearch(this, query, extras);
        } catch (Throwable t) {
            AppUtils.showErrorResource(this, R.string.operation_failed, t, true);
        }
    }

    /**
     * Callback when tracks gains tags changed in Settings.
     */
    @Override
    public void onGainTagsChanged() {
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gainTags", false);
        // The helper changes only when the preference flips. Turning it on loads gain data for the
        // whole current queue, and turning it off drops it.
        if (enabled != gainTags) {
            gainTags = enabled;

            if (gainTags) {
                gainTagsHelper.load(this, playQueue);
            } else {
                gainTagsHelper.clear();
            }
        }

        if (player instanceof BassPlayer) {
            BassPlayer engine = (BassPlayer) player;
            // Effects are reapplied with type 4 even when the setting did not change. With tags
            // on, album mode follows isSingleAlbumQueue.
            engine.applyEffects(4);
            if (gainTags) {
                engine.setAlbumMode(isSingleAlbumQueue());
            }
        }
    }

    @SuppressLint("WakelockTimeout")
    public final void acquireWakeLock() {
        // The lock is created once, tagged with the package name. If PowerManager is missing, no
        // lock is created and acquire is skipped.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        getPackageName() + ": Music Service");
            }
        }
        // The isHeld check stops acquire from stacking on the reference-counted lock. The acquire
        // has no timeout and lasts until releaseWakeLock.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    // ===============================================================
    // helper methods
    // ===============================================================

    @Override
    public SQLiteOpenHelper getDatabaseHelper() {
        // Built on first request and reused until onDestroy closes it.
        if (dbHelper == null) {
            dbHelper = new AppDatabaseHelper(this);
        }

        return dbHelper;
    }

    public void addArtworkListener(MusicStateListener listener) {
        // Adding the same listener twice is ignored. The listener is then sent a fresh artwork
        // load for the current song through ArtworkCallback, unless "showArtwork" is off.
        if (!artworkListeners.contains(listener)) {
            artworkListeners.add(listener);
        }

        boolean showArtwork = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("showArtwork", true);

        if (showArtwork) {
            if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                Song song = playQueue.get(queuePosition);
                artworkLoader.loadSong(song, null, new ArtworkCallback(song.id), false);
            }
        }
    }

    /** Re-applies the local player's effects of one kind (see BassPlayer.applyEffects). */
    public void refreshAudioEffects(int type) {
        // On a cast player the request is ignored.
        if (player instanceof BassPlayer) {
            ((BassPlayer) player).applyEffects(type);
        }
    }

    @Override
    public void restartPlayer() {
        // Only the local BassPlayer is restarted. A cast player is left alone.
        if (player instanceof BassPlayer) {
            BassPlayer engine = (BassPlayer) player;
            engine.start();
        }
    }

    public void addPlaybackListener(final ReadCallback callback) {
        // Registration is idempotent. The new callback is then brought in sync straight away with
        // the current song event and the player state.
        if (!playbackListeners.contains(callback)) {
            playbackListeners.add(callback);
        }

        if (queuePosition >= 0 && queuePosition < playQueue.size()) {
            final Song song = playQueue.get(queuePosition);
            AlbumSelectListener albumSelectListener = new AlbumSelectListener() {

                @Override
                public void onAlbumSelected(Album a, Song s) {
                    currentAlbum = a;

                    // The event carries album, song, queue index and queue size. The state follows
                    // with the player's current position.
                    FavoriteEvent event = new FavoriteEvent(a, s, queuePosition, playQueue.size());
                    callback.onSongChanged(event);
                    if (player != null) {
                        TimestampedValue value = new TimestampedValue(BitUtils.toState(player.getState()), player.getCurrentPosition());
                        callback.onStateChanged(value);
                    }
                }
            };
            // The cached album is reused when its name matches. Otherwise an AlbumLoadTask runs on
            // the shared executor and calls back when it finishes.
            if (currentAlbum != null && TextUtils.equals(currentAlbum.name, song.album)) {
                albumSelectListener.onAlbumSelected(currentAlbum, song);
            } else {
                new AlbumLoadTask(this, song, albumSelectListener, 9).executeOnExecutor(Executors2.executor);
            }
        } else {
            // An empty queue or an unset index is reported as stopped at position 0.
            PlaybackState2 state = PlaybackState2.STATE_STOPPED;
            callback.onStateChanged(new TimestampedValue(state, 0));
        }

        // If playback is already under way when a listener joins, progress updates start now
        // rather than waiting for the next state change.
        if (!progressRunning && PlaybackState2.isPlaying(getState())) {
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            progressRunning = true;
        }
    }

    public void addQueueListener(ServiceListener listener) {
        if (!queueListeners.contains(listener)) {
            queueListeners.add(listener);
        }
    }

    public boolean isNotPlaying() {
        // Reports true when there is no player at all.
        return player == null || !player.isPlaying();
    }

    public void stopForegroundNotification() {
        // The notification is cancelled both through the provider and by id 100 directly.
        // stopForeground(true) then also removes the foreground notification.
        getNotificationProvider().cancel();
        notificationManagerCompat.cancel(100);
        notificationActive = false;

        // make the notification no longer sticky
        stopForeground(true);
    }

    /**
     * For Android O above, we have to make sure startForeground called once the media service
     * started.
     */
    public void updateForegroundService() {
        // From API 26 a service started in the foreground must call startForeground promptly. The
        // notification is posted first, and when not playing the service leaves the foreground
        // state while keeping the notification visible (false).
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                startForegroundNotification();

                // now the player is stop, make the notification no longer sticky
                if (!PlaybackState2.isPlaying(getState())) {
                    stopForeground(false);
                }
            } catch (Throwable t) {
                Logger2.reportException(t);
            }
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // The root is decided by the lazily built browser tree from the caller's package and uid.
        return getBrowserTree().getRoot(clientPackageName, clientUid);
    }

    public final boolean isSingleAlbumQueue() {
        // for current queue, check if it's in single album
        if (!playQueue.isEmpty()) {
            String artist = null, album = null;
            for (Song song : playQueue) {
                if (artist == null) {
                    artist = song.artist;
                } else {
                    // not the same artist
                    if (!TextUtils.equals(artist, song.artist)) {
                        return false;
                    }
                }

                if (album == null) {
                    album = song.getAlbumKey();
                } else {
                    // not the same album
                    if (!TextUtils.equals(album, song.getAlbumKey())) {
                        return false;
                    }
                }
            }

            return true;
        }
        return false;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Browsing is delegated to the lazily built browser tree, which fills the result.
        getBrowserTree().loadChildren(parentId, result);
    }

    public ArtworkServer getOrCreateCarSession() {
        // Created and started on first use, then reused until the car disconnects or the service
        // is destroyed.
        if (carSession == null) {
            carSession = new ArtworkServer(this);
            carSession.start();
        }
        return carSession;
    }

    public GainInfoLoader getGainTags() {
        return gainTagsHelper;
    }

    public ArtworkLoader getArtworkLoader() {
        return artworkLoader;
    }

    public MultiHolder getBrowserTree() {
        // Built on first use with this service as its context, then reused.
        if (browserTree == null) {
            browserTree = new MultiHolder(this);
        }
        return browserTree;
    }

    /**
     * Returns the index to play after the current one, or -1 for none. REPEAT_NONE gives index + 1
     * unless at the end (size 5: 4 gives -1, -1 gives 0). REPEAT_ALL wraps (4 gives 0, and an
     * empty queue gives -1). REPEAT_ONE returns the current index as it is, even -1.
     */
    public final int computeNextIndex() {
        List<Song> songs = playQueue;

        switch (repeatMode) {
            case REPEAT_NONE:
                if (queuePosition < songs.size() - 1 && (queuePosition + 1) < songs.size()) {
                    return queuePosition + 1;
                }
                break;
            case REPEAT_ALL:
                if (songs.isEmpty()) {
                    return -1;
                }
                // advance to the next position if possible
                int nextIndex = queuePosition + 1;
                if (nextIndex >= songs.size()) {
                    nextIndex = 0;
                }

                return nextIndex;
            case REPEAT_ONE:
                return queuePosition;
        }

        return -1;
    }

    public final NotificationHelper getNotificationProvider() {
        // The implementation is chosen once by AppUtils.useMusicNotificationBuilder and then
        // cached, so later changes to that choice do not apply until restart.
        if (notificationProvider == null) {
            if (AppUtils.useMusicNotificationBuilder()) {
                notificationProvider = new NotificationController();
            } else {
                notificationProvider = new PlaybackNotification();
            }
        }

        return notificationProvider;
    }

    public long getPlaybackPosition() {
        // Returns 0 when there is no player.
        return player == null ? 0 : player.getCurrentPosition();
    }

    public Song findSongById(String id) {
        long songId;
        try {
            // A non-numeric id returns null instead of throwing.
            songId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return null;
        }

        // The queue is scanned on a snapshot, so the first entry in queue order with the id wins.
        // Only when none matches is the library asked.
        List<Song> songs = new ArrayList<>(playQueue);

        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get(i);
            if (song != null && song.id == songId) {
                return song;
            }
        }

        return MusicLibrary.INSTANCE.findSongById(this, songId);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    // Restores the saved queue and playing state.
    public final void restoreQueue() {
        // Reads the keys written by savePlayingState. Missing keys default to no playing song
        // (-1), position 0, REPEAT_NONE and shuffle off.
        SharedPreferences preferences = getSharedPreferences("music", Context.MODE_PRIVATE);
        long playingSongId = preferences.getLong("playing", -1);
        int position = preferences.getInt("position", 0);
        repeatMode = RepeatMode.fromValue(preferences.getInt("repeat", RepeatMode.REPEAT_NONE.getValue()));
        shuffleEnabled = preferences.getBoolean("shuffle", false);

        String keys = preferences.getString("queue", null);
        if (!TextUtils.isEmpty(keys)) {
            // The saved queue is ids separated by single spaces. They are looked up in one batch,
            // and ids the library no longer has are skipped, so the restored queue can be shorter.
            String[] ids = keys.split(Character.toString(' '));
            Map<String, Song> songs = MusicLibrary.INSTANCE.getSongsById(this, ids);

            String playingId = Long.toString(playingSongId);

            for (String id : ids) {
                Song song = songs.get(id);
                if (song != null) {
                    // if the song is already in the queue, clone the song to make it unique, because
                    // the song in the queue can be changed individually.
                    if (playQueue.contains(song)) {
                        song = song.copy();
                    }
                    playQueue.add(song);

                    // If the playing id occurs more than once, the last occurrence wins because
                    // each match overwrites queuePosition. Example: queue "5 7 5" with playing 5
                    // gives queuePosition 2. The player also gets the media id and position so the
                    // next play resumes there.
                    if (playingId.equals(id)) {
                        queuePosition = playQueue.size() - 1;
                        if (player != null) {
                            player.setCurrentMediaId(playingId);
                            player.setCurrentPosition(position);
                        }
                    }
                }
            }
        }

        if (shuffleEnabled) {
            // The sequence is restored only when shuffle was on. Any number that fails to parse
            // leaves shuffleSequence as it was and is only reported.
            String keys2 = preferences.getString("sequences", null);
            if (!TextUtils.isEmpty(keys2)) {
                String[] ids = keys2.split(Character.toString(' '));
                if (ids.length > 0) {
                    long[] sequences = new long[ids.length];
                    try {
                        for (int i = 0; i < ids.length; i++) {
                            sequences[i] = Long.parseLong(ids[i]);
                        }

                        shuffleSequence = sequences;
                    } catch (Throwable t) {
                        Logger2.reportException(t);
                    }
                }
            }
        }

        // Album mode needs the restored queue, which is why it is set here. onCreate reads
        // gainTags before calling this method.
        if (gainTags && player instanceof BassPlayer) {
            BassPlayer engine = (BassPlayer) player;
            engine.setAlbumMode(isSingleAlbumQueue());
        }
    }

    public void loadSongArtwork(Song song, Album a) {
        // A null song is ignored. The result goes to an ArtworkCallback, which drops it if the
        // song is no longer current when the load finishes.
        if (song != null) {
            artworkLoader.loadSong(song, a, new ArtworkCallback(song.id), false);
        }
    }

    public PendingIntent getCommandIntent(int requestCode, String command) {
        return createCommandIntent(this, requestCode, command);
    }

    /**
     * From API 26 the command goes through a broadcast to PendingIntentReceiver. Earlier versions
     * start this service directly, and onStartCommand handles the "com.draravel.omnia.cmd" action.
     * Intents that differ only in extras match the same PendingIntent, so each command needs its
     * own requestCode.
     */
    public static PendingIntent createCommandIntent(Context context, int requestCode, String command) {
        if (Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent(context, PendingIntentReceiver.class);
            intent.setAction("com.draravel.omnia.cmd");
            intent.putExtra("command", command);
            return PendingIntent.getBroadcast(context, requestCode, intent, NotificationHelper.pendingIntentFlags());
        }
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction("com.draravel.omnia.cmd");
        intent.putExtra("command", command);
        return PendingIntent.getService(context, requestCode, intent, NotificationHelper.pendingIntentFlags());
    }

    /**
     * Hook to respond state machine changes of the player
     *
     * @param state the new player state.
     */
    @Override
    public void onStateChanged(PlaybackState2 state) {
        // The wake lock is held exactly while the state counts as playing.
        boolean playing = PlaybackState2.isPlaying(state);
        if (playing) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }

        // Buffering skips the notification, widget and session updates, so they keep showing the
        // previous state until playing or paused arrives.
        if (state != PlaybackState2.STATE_BUFFERING) {
            // isFullVersion gates the notification, which always passes from API 24 and passes
            // earlier only while the app is in the background.
            if (isFullVersion()) {
                Notification notification = getNotificationProvider().updatePlayState(this, playing);
                postForegroundNotification(notification, playing);
            }

            if (widget.hasWidgets(this)) {
                widget.updateWidgetsWithArt(this, false, null);
            }
            updatePlaybackState();
            updateMediaSessionState();
        }

        // Progress ticks run only while playing and somebody listens. Every other case removes
        // them.
        if (playing && !playbackListeners.isEmpty()) {
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
            progressRunning = true;
        } else {
            handler.removeCallbacks(progressRunnable);
            progressRunning = false;
        }

        // On pause the queue state is saved, and a resume point for the current song is stored
        // through ResumeStore at the player's position.
        if (state == PlaybackState2.STATE_PAUSED) {
            savePlayingState();

            // interrupted by other player, PLAYING => PAUSED
            if (player != null) {
                if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                    int pos = player.getCurrentPosition();
                    ResumeStore.save(this, playQueue.get(queuePosition), pos);
                }
            }
        }

        if (state == PlaybackState2.STATE_PLAYING || state == PlaybackState2.STATE_BUFFERING) {
            // reset the retry count
            retryCount = 0;
        }

        if (state != PlaybackState2.STATE_BUFFERING) {
            // The reporter gets each non-buffering state with the current position, and only when
            // a valid current song exists.
            if (playbackReporter != null && queuePosition >= 0 && queuePosition < playQueue.size()) {
                Song song = playQueue.get(queuePosition);
                PlaybackReporter.Event event = playbackReporter.eventFor(song, state);
                playbackReporter.report(this, song, event, player == null ? 0 : player.getCurrentPosition());
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The language from the default preferences wraps the base context before super, so every
        // resource this service loads, notification strings included, uses it. An empty or missing
        // value keeps the system locale.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(base);
        String language = preferences.getString("language", null);

        if (!TextUtils.isEmpty(language)) {
            base = LocaleUtils.applyLanguage(base, language);
        }

        super.attachBaseContext(base);
    }

    @Override
    public void onAction(PlaybackAction action) {
        // Actions are forwarded to the current player and ignored without one.
        if (player != null) {
            player.performAction(action);
        }
    }

    public final boolean isNotificationActive() {
        // On API 23 and up the system list of active notifications is searched for id 100.
        // Failures there are only reported. Otherwise, or when id 100 is absent, the result is the
        // local flag, counted only when isFullVersion holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // above 6.0
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
                    if (notifications != null) {
                        for (StatusBarNotification notification : notifications) {
                            if (notification.getId() == 100) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                Logger2.reportException(t);
            }
        }

        return isFullVersion() && notificationActive;
    }

    @Override
    public void seekTo(int position) {
        // Without a player the seek is ignored.
        if (player == null) {
            return;
        }

        boolean playing = PlaybackState2.isPlaying(getState());
        // When not playing and the player still holds a different media id than the current queue
        // song (for example after next() while paused), only the position is stored so the next
        // play starts there. Otherwise the player seeks.
        if (!playing) {
            if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                Song song = playQueue.get(queuePosition);
                if (song != null && !Long.toString(song.id).equals(player.getCurrentMediaId())) {
                    player.setCurrentPosition(position);
                    return;
                }
            }
        }

        player.seekTo(position);
    }

    /**
     * Loads the current song's album, then pushes song details to listeners, the notification,
     * widgets and the media session, and starts the artwork load. It does nothing for an
     * out-of-range index.
     */
    public final void loadCurrentSongDetails() {
        if (queuePosition >= 0 && queuePosition < playQueue.size()) {
            final Song song = playQueue.get(queuePosition);

            final AlbumSelectListener albumSelectListener = new AlbumSelectListener() {

                @Override
                public void onAlbumSelected(Album a, Song s) {
                    // maybe reset the queue
                    if (s == null) {
                        // The result is dropped when the task produced no song, or when the queue
                        // has moved to another song since the task started.
                        return;
                    }
                    if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                        Song s2 = playQueue.get(queuePosition);
                        if (s2 == null || s.id != s2.id) {
                            return;
                        }
                    }

                    currentAlbum = a;
                    FavoriteEvent event = new FavoriteEvent(currentAlbum, s, queuePosition, playQueue.size());
                    for (ReadCallback l : playbackListeners) {
                        l.onSongChanged(event);
                    }

                    if (isFullVersion()) {
                        // The notification is posted without force (false). postNotification picks
                        // foreground or plain update from the playing state.
                        postNotification(false, currentAlbum, s);
                    }

                    boolean showArtwork = PreferenceManager.getDefaultSharedPreferences(MusicService.this).getBoolean("showArtwork", true);
                    if (widget.hasWidgets(MusicService.this)) {
                        // When "showArtwork" is off the widgets are told so (true) here, because
                        // no artwork load follows for them.
                        widget.updateWidgetsWithArt(MusicService.this, !showArtwork, null);
                    }

                    if (mediaSession != null) {
                        try {
                            // Track number is 1-based: index 0 in a 10-song queue becomes track 1
                            // of 10.
                            MediaMetadataCompat metaData = buildMediaMetadata(s, queuePosition + 1, playQueue.size());
                            if (artwork != null) {
                                // we have updated the metaData already, so only artwork needed to be set.
                                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(metaData);
                                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artwork);
                                metaData = builder.build();
                            }
                            mediaSession.setMetadata(metaData);
                        } catch (Throwable ex) {
                            Logger2.reportException(ex);
                        }
                    }

                    if (showArtwork) {
                        // With no album from the task, the library is asked before loading
                        // artwork, so the loader gets an album whenever one can be found.
                        if (a == null) { // find the album of the song
                            a = MusicLibrary.INSTANCE.findAlbum(MusicService.this, s);
                        }
                        artworkLoader.loadSong(s, a, new ArtworkCallback(s.id), false);
                    }
                }
            };

            // A pending load for an earlier song is cancelled, so only the newest request reaches
            // the callback.
            if (loadSongTask != null && loadSongTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadSongTask.cancel(true);
            }
            // When the cached album matches, the callback runs synchronously on this thread.
            if (currentAlbum != null && TextUtils.equals(currentAlbum.name, song.album)) {
                albumSelectListener.onAlbumSelected(currentAlbum, song);
            } else {
                loadSongTask = new AlbumLoadTask(this, song, albumSelectListener, 9);
                loadSongTask.executeOnExecutor(Executors2.executor);
            }
        }
    }

    /**
     * Sets the queue to the given list of songs and starts playing at the given position.
     *
     * @param input    The list of songs.
     * @param position the initial position in the queue to play.
     * @param shuffle  whether the given list is shuffled.
     */
    @Override
    public void enqueue(List<Song> input, int position, boolean shuffle) {
        // Replaces the queue, moves to position and starts playing. shuffleChanged is taken before
        // the flag is overwritten.
        boolean shuffleChanged = this.shuffleEnabled != shuffle;

        this.shuffleEnabled = shuffle;

        // Turning shuffle off discards the sequence. Turning it on keeps whatever
        // setShuffleSequence stored beforehand.
        if (!shuffle) {
            this.shuffleSequence = null;
        }

        // When input is playQueue itself, clearing first would empty the source before addAll, so
        // the contents are kept as they are.
        if (playQueue != input) { // shuffle mode changed, but input not change.
            playQueue.clear();
            playQueue.addAll(input);
        }
        // position is not checked. An out-of-range value makes playCurrent do nothing.
        queuePosition = position;

        // always start the song
        playCurrent();

        if (shuffleChanged) {
            refreshPlaybackControls();
        }

        // Gain data is reloaded for the new queue, and album mode follows whether it is now a
        // single album.
        if (gainTags) {
            gainTagsHelper.load(this, playQueue);
            if (player instanceof BassPlayer) {
                BassPlayer engine = (BassPlayer) player;
                engine.setAlbumMode(isSingleAlbumQueue());
            }
        }

        savePlayingState();
    }

    /**
     * Posts the notification. While playing, the service is moved to the foreground, otherwise the
     * notification is only updated and the service leaves the foreground state.
     *
     * @param notification the notification to show.
     * @param banned       true while the player is playing.
     */
    public final void postForegroundNotification(Notification notification, boolean banned) {
        // A null notification is ignored. Any failure is only reported, and notificationActive is
        // then left unchanged.
        if (notification != null) {
            try {
                // While banned (playing) the service enters the foreground with id 100. Otherwise
                // the same id is updated and the service leaves the foreground but keeps the
                // notification (false).
                if (banned) {
                    startForeground(100, notification);
                } else {
                    notificationManagerCompat.notify(100, notification);
                    stopForeground(false);
                }
                notificationActive = true;
            } catch (Throwable t) {
                Logger2.reportException(t);
            }
        }
    }

    @Override
    public PlaybackState2 getState() {
        // Returns null without a player. The player's raw state is decoded by BitUtils.toState.
        return player != null ? BitUtils.toState(player.getState()) : null;
    }

    /** The state as a number, as BitUtils reads it: 0 before any state, else ordinal() + 1. */
    public int getPlaybackState() {
        PlaybackState2 state = getState();
        return state == null ? 0 : state.ordinal() + 1;
    }

    public final void updatePlaybackState() {
        // Updates are sent only with a connected player and at least one listener. The same
        // playbackState object is filled and sent to each listener.
        if (player != null && player.isConnected() && !playbackListeners.isEmpty()) {
            // The position is reported as -1 while buffering, so listeners do not show a stale
            // time.
            long current = BitUtils.toState(player.getState()) == PlaybackState2.STATE_BUFFERING ? -1 : player.getCurrentPosition();
            playbackState.value = BitUtils.toState(player.getState());
            playbackState.timestamp = current;

            for (ReadCallback l : playbackListeners) {
                l.onStateChanged(playbackState);
            }
        }
    }

    @Override
    public void setQueueAndIndex(List<Song> input) {
        // Appends to the existing queue without clearing it, copying songs already present so
        // entries stay distinct. Playback is not started.
        if (input != null) {
            for (Song song : input) {
                // make a copy of the song
                if (playQueue.contains(song)) {
                    song = song.copy();
                }
                playQueue.add(song);
            }
        }

        // If nothing was selected, the first song becomes current, so details and the gapless next
        // song have a target.
        if (queuePosition == -1 && playQueue.size() > 0) {
            queuePosition = 0;
        }
        loadCurrentSongDetails();
        updatePlayerSong();
    }

    /**
     * Tells a gapless-capable player which song follows the current one, or null for none. Players
     * without gapless support always get null.
     */
    public void updatePlayerSong() {
        if (player != null) {
            if (player.supportsGapless()) {
                // Calls the player to get ready to play the next track
                int nextPos = computeNextIndex();
                if (nextPos >= 0 && nextPos < playQueue.size()) {
                    Song next = playQueue.get(nextPos);
                    boolean finished = false;
                    // With a stop-after timer running, the next song is withheld when the time
                    // left is shorter than the current song. Example: remaining 120000 against a
                    // duration of 240000 sets null, so playback ends after this song.
                    if (sleepTimer != null && stopAfterTimer && queuePosition >= 0 && queuePosition < playQueue.size()) {
                        Song current = playQueue.get(queuePosition);
                        if (sleepTimer.getRemaining() < current.duration) {
                            player.setNextSong(null);
                            finished = true;
                        }
                    }

                    if (!finished) {
                        player.setNextSong(next);
                    }
                } else {
                    player.setNextSong(null);
                }
            } else {
                // gapless playback not supported
                player.setNextSong(null);
            }
        }
    }

    @Override
    public void setQueueAndPlay(List<Song> input, int position, boolean shuffle) {
        boolean shuffleChanged = this.shuffleEnabled != shuffle;
        this.shuffleEnabled = shuffle;

        if (!shuffle) {
            this.shuffleSequence = null;
        }

        // Passing playQueue itself skips clear and addAll, which would otherwise wipe the source
        // before copying it.
        if (playQueue != input) { // shuffle mode changed, but input not change.
            playQueue.clear();
            playQueue.addAll(input);
        }

        queuePosition = position;
        loadCurrentSongDetails();
        updatePlayerSong();

        if (shuffleChanged) {
            refreshPlaybackControls();
        }

        savePlayingState();
    }

    public final void updateWifiState() {
        try {
            // Any failure, or a missing ConnectivityManager or Wi-Fi network info, leaves
            // wifiConnected false.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiConnected = info != null && info.isConnected();
        } catch (Throwable t) {
            Logger2.reportException(t);
            wifiConnected = false;
        }
    }

    @Override
    public Song getCurrentSong() {
        // Returns null for an empty queue or an out-of-range index.
        if (queuePosition >= 0 && queuePosition < playQueue.size()) {
            return playQueue.get(queuePosition);
        }
        return null;
    }

    public final void releaseWakeLock() {
        // Releasing only a held lock avoids the exception that releasing an unheld lock throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public boolean isLocalPlayback() {
        // Local playback means the player is the BassPlayer. A cast player or no player gives
        // false.
        return player instanceof BassPlayer;
    }

    public void removeArtworkListener(MusicStateListener listener) {
        artworkListeners.remove(listener);
    }

    /**
     * To be called when audio settings changed, like the audio effects, replay gains or crossfade
     * durations.
     */
    @Override
    public void onAudioSettingsChanged() {
        // Speed and pitch are reapplied only on the local player. The notification is then rebuilt
        // so its actions match current settings.
        if (player instanceof BassPlayer) {
            BassPlayer engine = (BassPlayer) player;
            engine.applySpeedAndPitch();
        }

        if (isNotificationActive()) {
            boolean playing = PlaybackState2.isPlaying(getState());

            // set the notification action
            Notification notification = getNotificationProvider().updatePlayState(this, playing);
            if (notification != null) {
                // The update uses notify rather than startForeground, so the foreground state
                // stays as it was.
                notificationManagerCompat.notify(100, notification);
            }
        }
    }

    public void removePlaybackListener(ReadCallback listener) {
        playbackListeners.remove(listener);

        // When the last listener leaves, progress ticks stop so the handler does not run them for
        // nobody.
        if (progressRunning && playbackListeners.isEmpty()) {
            handler.removeCallbacks(progressRunnable);
            progressRunning = false;
        }
    }

    @Override
    public void onResetRequested() {
        // A reset reapplies effects with type 6 on the local player only.
        if (player instanceof BassPlayer) {
            BassPlayer engine = (BassPlayer) player;
            engine.applyEffects(6);
        }
    }

    public void removeQueueListener(ServiceListener listener) {
        queueListeners.remove(listener);
    }

    @Override
    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    /**
     * Writes the keys restoreQueue reads. Example: queue ids 12, 40, 12 at index 1 store queue "12
     * 40 12" and playing 40. The position comes from the player, or is 0 without one.
     */
    public final void savePlayingState() {
        try {
            SharedPreferences preferences = getSharedPreferences("music", Context.MODE_PRIVATE);
            long songId = -1;
            if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                Song song = playQueue.get(queuePosition);
                songId = song.id;
            }

            int position = 0;
            if (player != null) {
                position = player.getCurrentPosition();
            }

            int size = playQueue.size();
            StringBuilder keys = new StringBuilder();
            MutableIntList removed = new MutableIntList();
            for (int i = 0; i < size; i++) {
                keys.append(playQueue.get(i).id);
                keys.append(' ');
            }

            // remove the trailing delimiter
            if (keys.length() > 0 && keys.charAt(keys.length() - 1) == ' ') {
                keys.deleteCharAt(keys.length() - 1);
            }

            boolean shuffle = isShuffleEnabled();
            StringBuilder sequences = null;
            // The sequence is built only while shuffling with a non-empty array. Otherwise null is
            // stored, which SharedPreferences treats as removing the key.
            if (shuffle && shuffleSequence != null && shuffleSequence.length > 0) {
                sequences = new StringBuilder();
                for (int i = 0; i < shuffleSequence.length; i++) {
                    if (!removed.contains(i)) {
                        sequences.append(shuffleSequence[i]);
                        sequences.append(' ');
                    }
                }

                // remove the trailing delimiter
                if (sequences.length() > 0 && sequences.charAt(sequences.length() - 1) == ' ') {
                    sequences.deleteCharAt(sequences.length() - 1);
                }
            }

            // apply() commits the values in memory at once and writes to disk in the background.
            preferences.edit().putLong("playing", songId)
                    .putInt("position", position)
                    .putString("queue", keys.toString())
                    .putBoolean("shuffle", shuffle)
                    .putString("sequences", sequences != null ? sequences.toString() : null)
                    .putInt("repeat", getRepeatMode().getValue())
                    .apply();
        } catch (Throwable e) {
            // Failures are wrapped and reported instead of thrown, because this runs inside
            // lifecycle and queue methods.
            Logger2.reportException(new IllegalStateException("Save playing state error:", e));
        }
    }

    /**
     * Starts or resets the sleep timer.
     *
     * @param duration     duration in minutes, or -1 to turn it off
     * @param stopPlayback if true, playback stops when the current song completes after the timer ran out.
     */
    @Override
    public void setSleepTimer(int duration, boolean stopPlayback) {
        // Any running timer is cancelled first, and -1 clears it. The new timer's callback stops
        // playback itself only when stopAfterTimer is false. Otherwise onTrackCompleted handles
        // the stop.
        stopAfterTimer = stopPlayback;
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        if (duration == -1) {
            sleepTimer = null;
        } else {
            // Example: duration 30 posts the callback 1800000 ms later on the service handler.
            sleepTimer = new SleepTimer(duration, new Runnable() {

                @Override
                public void run() {
                    if (!stopAfterTimer) {
                        finishPlayback();
                    }
                }
            });
        }

        // The gapless next song is recomputed so a stop-after timer can withhold it at once.
        updatePlayerSong();
    }

    public final boolean isFullVersion() {
        // True on API 24 and up. Below that it is true only while the application instance exists
        // and is in the background.
        if (Build.VERSION.SDK_INT >= 24) {
            return true;
        }

        MainApplication application = MainApplication.instance;
        return application != null && application.inBackground;
    }

    @Override
    public List<Song> getQueue() {
        return playQueue;
    }

    public Toast toast;

    public final void showToast(int res) {
        // The previous toast is cancelled so rapid toggles show only the latest message.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, res, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Handles a request to complete the current track and move to the next one in the queue.
     */
    @Override
    public void next() {
        // Does nothing on an empty queue. Otherwise it advances and wraps to 0 past the end
        // whatever the repeat mode (size 3 at index 2 gives 0), and rewinds the stored position.
        if (playQueue.isEmpty()) {
            return;
        }

        queuePosition++;
        if (queuePosition >= playQueue.size()) {
            queuePosition = 0;
        }

        if (player != null) {
            player.setCurrentPosition(0);
        }

        // While playing the new song starts. Otherwise only details and state are refreshed, and
        // the player keeps its old media until played.
        if (PlaybackState2.isPlaying(getState())) {
            playCurrent();
        } else {
            loadCurrentSongDetails();
            updatePlaybackState();
        }
    }

    @Override
    public long[] getShuffleSequence() {
        return shuffleSequence;
    }

    public final void finishPlayback() {
        // The timer is dropped before stopping. The service itself shuts down only when the app is
        // in the background.
        sleepTimer = null;

        if (player != null) {
            player.stop(true, true);
        }

        if (MainApplication.instance != null && MainApplication.instance.inBackground) {
            stopPlaybackService();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Media browser clients such as Android Auto get the MediaBrowserServiceCompat binder.
        // Every other intent gets the MusicBinder attached to this service.
        String action = intent.getAction();
        if (MediaBrowserServiceCompat.SERVICE_INTERFACE.equals(action)) {
            return super.onBind(intent);
        }

        binder.attach(this);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Helpers that later methods use without null checks (artworkLoader,
        // notificationManagerCompat) are created first.
        artworkLoader = new ArtworkLoader(this);
        playbackReporter = new PlaybackReporter(this);
        notificationManagerCompat = NotificationManagerCompat.from(this);
        if (MainApplication.instance != null) {
            MainApplication.instance.musicService = this;
        }

        // MusicReceiver is named as the media button receiver component of the session.
        mediaSession = new MediaSessionCompat(this, "MusicService",
                new ComponentName(this.getPackageName(), MusicReceiver.class.getName()), null);
        mediaSession.setCallback(new PlaybackCallback2(0));
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Create the local player
        player = new BassPlayer(this);
        player.setState(PlaybackState2.STATE_NONE.ordinal() + 1);
        player.setCallback(this);
        player.start();

        // add replay gain tags helper
        gainTagsHelper.setPlayer((BassPlayer) player);
        gainTags = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("gainTags", false);

        sessionExtras = new Bundle();
        // The extras are filled before being set on the session, and CastListener later edits this
        // same bundle.
        AutoUtils.setupSessionExtras(sessionExtras, false, true, true);
        BundleHelper.putContentStyle(sessionExtras, true, true);
        BundleHelper.putSearchSupported(sessionExtras, true);
        mediaSession.setExtras(sessionExtras);

        if (AppUtils.isCastAvailable(this)) {
            // Cast setup failures are only reported, leaving castContext null so onSessionStarted
            // never switches.
            try {
                castContext = CastContext.getSharedInstance(this).getSessionManager();
                castContext.addSessionManagerListener(castListenerHolder = new CastListener(), CastSession.class);
            } catch (Throwable t) {
                Logger2.reportException(t);
            }
        }
        mediaRouter = MediaRouter.getInstance(getApplicationContext());

        // Listen for network changes
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Listen for Android Auto
        registerReceiver(carReceiver, new IntentFilter("com.google.android.gms.car.media.STATUS"));
        // Listen for headset changes
        IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.setPriority(1000);
        registerReceiver(headsetReceiver, headsetFilter);

        // The queue is restored after the player exists, so the saved media id and position can be
        // handed to it, and after gainTags is read, so album mode applies.
        restoreQueue();
        // The session token is set last, so browser clients connect to a fully set up session.
        setSessionToken(mediaSession.getSessionToken());
    }

    @Override
    public void onDestroy() {
        // Receivers go first, so no broadcast reaches the service while it is torn down.
        artwork = null;

        // Release the receivers
        unregisterReceiver(carReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(headsetReceiver);

        // clean up car session if any
        if (carSession != null) {
            carSession.stop();
            carSession = null;
        }

        // Removes every pending handler callback, including progress ticks and the sleep timer's
        // callback.
        handler.removeCallbacksAndMessages(null);
        progressRunning = false;

        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }

        if (MainApplication.instance != null) {
            MainApplication.instance.musicService = null;
        }

        // State is saved before the player is nulled, so the current position is still read from
        // it.
        savePlayingState();

        if (castContext != null) {
            castContext.removeSessionManagerListener(castListenerHolder, CastSession.class);
        }

        try {
            if (mediaSession != null) {
                mediaSession.release();
            }
        } catch (SecurityException e) {
            Logger2.reportException(e);
        }

        if (player != null) {
            // stop(false, true) on the player before dropping the reference.
            player.stop(false, true);
            player = null;
        }

        releaseWakeLock();
        try {
            // Releases the native BASS audio library. Any failure is only reported.
            BASS.BASS_Free();
        } catch (Throwable t) {
            Logger2.reportException(t);
        }

        // The notification is removed and the foreground state dropped before super finishes.
        stopForegroundNotification();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On API 26 and up the foreground call comes first, before any command handling, to meet
        // the startForeground deadline. Failure is reported with the intent text.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                startForegroundNotification();
            } catch (Throwable t) {
                String key = intent == null ? "null" : intent.toString();
                Logger2.reportException(new IllegalStateException("Start foreground service failed for intent: " + key, t));
            }
        }

        if (intent != null) {
            try {
                String action = intent.getAction();
                String cmd = intent.getStringExtra("command");
                // Only the "com.draravel.omnia.cmd" action is handled. "widget_update" refreshes
                // the widget ids it carries, and every other command goes to handleCommand.
                if ("com.draravel.omnia.cmd".equals(action)) {
                    if ("widget_update".equals(cmd)) {
                        int[] ids = intent.getIntArrayExtra("widget_ids");
                        updateWidgets(ids);
                    } else {
                        handleCommand(cmd);
                    }
                }

            } catch (Throwable t) {
                Logger2.reportException(t);
            }
        } else {
            // A null intent comes from a START_STICKY restart. If not playing, the service leaves
            // the foreground, and the notification is removed only below API 24.
            if (!PlaybackState2.isPlaying(getState())) {
                stopForeground(Build.VERSION.SDK_INT < 24);
            }
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // When the app's task is swiped away while not playing, the service leaves the foreground
        // with the same API 24 rule as a sticky restart.
        if (!PlaybackState2.isPlaying(getState())) {
            stopForeground(Build.VERSION.SDK_INT < 24);
        }
    }

    @Override
    public int getQueuePosition() {
        return queuePosition;
    }

    public final void startForegroundNotification() {
        // Builds a forced notification (true) for the current song or null, with no album, using
        // the session token if one exists.
        Song song = null;
        if (queuePosition >= 0 && queuePosition < playQueue.size()) {
            song = playQueue.get(queuePosition);
        }

        boolean playing = PlaybackState2.isPlaying(getState());
        Notification notification = getNotificationProvider().buildNotification(this, mediaSession == null ? null : mediaSession.getSessionToken(), true, null, song, playing);
        startForeground(100, notification);
    }

    /**
     * Handles a request move to the previous track in the queue.
     */
    @Override
    public void previous() {
        // Without a player nothing happens.
        if (player == null) {
            return;
        }

        long position = player.getCurrentPosition();
        // Within the first 5000 ms the index steps back, wrapping from the first song to the last.
        // Later the same song restarts from 0. Example: at 3000 ms on index 0 of 4 songs the index
        // becomes 3. On an empty queue the index becomes -1.
        if (position <= 5000) { // within the first 5 seconds, go to the previous song
            if (queuePosition > 0) {
                queuePosition--;
            } else {
                queuePosition = playQueue.size() - 1;
            }
        }

        if (player != null) {
            player.setCurrentPosition(0);
        }

        if (PlaybackState2.isPlaying(getState())) {
            playCurrent();
        } else {
            loadCurrentSongDetails();
            updatePlaybackState();
        }
    }

    /**
     * Removes the given list of songs from the queue
     *
     * @param toRemove the list of songs to remove.
     */
    @Override
    public void removeFromQueue(List<Song> toRemove) {
        // Matching is by id, so every queue entry sharing an id is removed, copies included.
        MutableLongSet ids = new MutableLongSet();
        for (Song song : toRemove) {
            ids.add(song.id);
        }

        int leadingRemovals = 0;

        int size = playQueue.size();
        List<Song> toBeRemoved = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            Song song = playQueue.get(i);
            if (ids.contains(song.id)) {
                toBeRemoved.add(song);
                // Removals before the current index shift it down. Example: queue [a,b,c,d] with
                // current c at 2, removing a and b gives 2 leading removals, so c ends at index 0.
                if (i < queuePosition) {
                    leadingRemovals++;
                } else if (queuePosition == i) {
                    // the song is playing, reset to -1.
                    queuePosition = -1;
                    // Removing the current song stops the player and leaves no current index (-1).
                    if (player != null) {
                        player.stop(true, true);
                    }
                }
            }
        }

        if (queuePosition != -1) {
            queuePosition -= leadingRemovals;
        }

        playQueue.removeAll(toBeRemoved);

        // The gapless next song is recomputed only when the player is not stopped and a current
        // song remains.
        if (player != null && BitUtils.toState(player.getState()) != PlaybackState2.STATE_STOPPED && queuePosition >= 0) {
            updatePlayerSong();
        }

        if (toBeRemoved.size() > 0) {
            loadCurrentSongDetails();
        }
        // An emptied queue updates the widgets, because loadCurrentSongDetails does nothing then.
        if (playQueue.isEmpty() && widget.hasWidgets(this)) {
            widget.updateWidgetsWithArt(this, false, null);
        }

        savePlayingState();
    }

    public void stopPlaybackService() {
        // State is saved before the notification goes and the service stops itself.
        savePlayingState();
        stopForegroundNotification();
        stopSelf();
    }

    /**
     * Pauses playback.
     */
    @Override
    public void pause() {
        if (player != null) {
            // The session is made active on pause as well, so controllers keep reaching it.
            player.pause();
            if (mediaSession != null && !mediaSession.isActive()) {
                mediaSession.setActive(true);
            }
        }
    }

    /**
     * Switches to a different Playback configuration (local vs remote).
     *
     * @param playback           The Playback object that you want to switch to.
     * @param resumeOnCompletion {@code true} if the playback shall be resumed on the new Playback.
     */
    public final void switchPlayback(PlaybackController playback, boolean resumeOnCompletion) {
        // Requires a current player. Its state, position and media id are read first and handed to
        // the new player, so playback continues from the same point.
        if (playback == null) {
            throw new IllegalArgumentException("Playback cannot be null");
        }

        // remember the state of the old player
        PlaybackState2 oldPlayerState = BitUtils.toState(player.getState());
        int pos = player.getCurrentPosition();
        String path = player.getCurrentMediaId();

        playback.setCallback(this);
        playback.setCurrentPosition(Math.max(pos, 0));
        playback.setCurrentMediaId(path);

        try {
            // If the new player fails to start, the error is shown and the old player stays
            // active.
            playback.start();
        } catch (Throwable t) {
            AppUtils.showErrorResource(this, R.string.operation_failed, t, false);
            return;
        }

        player.stop(false, true);
        player = playback;

        if (oldPlayerState != null) {
            // Paused or buffering becomes paused. Playing resumes the current song when asked and
            // an index exists, pauses when not asked, and otherwise stops. Other states leave the
            // new player as it started.
            switch (oldPlayerState) {
                case STATE_BUFFERING:
                case STATE_PAUSED:
                    player.pause();
                    break;
                case STATE_PLAYING:
                    if (resumeOnCompletion && queuePosition >= 0 && queuePosition < playQueue.size()) {
                        player.play(playQueue.get(queuePosition));
                    } else if (!resumeOnCompletion) {
                        player.pause();
                    } else {
                        player.stop(true, true);
                    }
                    break;
                default:
                    break;
            }
        }

        // State is saved only when the new player is not playing, capturing the handed-over
        // position.
        if (!PlaybackState2.isPlaying(getState())) {
            savePlayingState();
        }

        // Listeners learn whether playback is now on a cast device.
        Iterator<ServiceListener> iterator = queueListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlaybackChanged(player instanceof CastPlayback);
        }
    }

    @Override
    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public final MediaMetadataCompat buildMediaMetadata(Song song, int index, int total) {
        // Returns null for a null song. An empty artist is replaced by the unknown artist string,
        // which is also used as album artist when the song has no genre.
        if (song == null) {
            return null;
        }

        // Set up the metadata of the currently playing item
        String artist = TextUtils.isEmpty(song.artist) ? getString(R.string.unknown_artist) : song.artist;

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, Long.toString(song.id));
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album);
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist);
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, TextUtils.isEmpty(song.genre) ? artist : song.genre);
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration);
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, song.title);
        builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, artist);
        // The track number and count come from the caller. Callers pass queuePosition + 1 and the
        // queue size.
        builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, index);
        builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, total);

        return builder.build();
    }

    @Override
    public void setRepeatMode(RepeatMode mode) {
        // The gapless next song is recomputed on every call, and controls refresh only when the
        // mode actually changed.
        boolean changed = repeatMode != mode;
        repeatMode = mode;
        updatePlayerSong();

        if (changed) {
            refreshPlaybackControls();
        }
    }

    /**
     * Refreshes the notification of the current song.
     */
    public void updateSongInfo() {
        // Reposts a forced notification for the current song. It needs a player and a valid index.
        if (player != null) {
            if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                Song song = playQueue.get(queuePosition);

                // A pending album load is cancelled so a late result for an earlier song cannot
                // overwrite this one.
                if (loadAlbumTask != null && loadAlbumTask.getStatus() != AsyncTask.Status.FINISHED) {
                    loadAlbumTask.cancel(true);
                }
                if (currentAlbum != null && TextUtils.equals(currentAlbum.name, song.album)) {
                    postNotification(true, currentAlbum, song);
                } else {
                    loadAlbumTask = new AlbumLoadTask(this, song, new AlbumSelectListener() {

                        @Override
                        public void onAlbumSelected(Album a1, Song s) {
                            // A null song skips the check and still posts. postNotification then
                            // returns at once because song is null.
                            if (s != null) {
                                // verify the queue is not changed
                                if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                                    Song s2 = playQueue.get(queuePosition);
                                    if (s2 == null || s.id != s2.id) {
                                        return;
                                    }
                                }
                            }

                            currentAlbum = a1;
                            postNotification(true, currentAlbum, s);
                        }
                    }, 9);
                    loadAlbumTask.executeOnExecutor(Executors2.executor);
                }
            }
        }
    }

    /**
     * Returns the remaining time in milliseconds for current timer.
     */
    @Override
    public long getSleepTimerRemaining() {
        // Returns -1 when no timer is set, otherwise the clamped time left in ms.
        return sleepTimer == null ? -1 : sleepTimer.getRemaining();
    }

    public final void postNotification(boolean force, Album album, Song song) {
        // A null song posts nothing. Any failure while building or posting is only reported.
        if (song == null) {
            return;
        }
        try {
            MediaSessionCompat.Token token = mediaSession == null ? null : mediaSession.getSessionToken();
            boolean playing = PlaybackState2.isPlaying(getState());

            Notification notification = getNotificationProvider().buildNotification(this, token, force, album, song, playing);
            postForegroundNotification(notification, playing);
        } catch (Throwable t) {
            Logger2.reportException(t);
        }
    }

    @Override
    public void handleCommand(String cmd) {
        if ("play_pause".equals(cmd)) {
            boolean isPlaying = PlaybackState2.isPlaying(getState());
            if (isPlaying) {
                pause();
            } else {
                playCurrent();
            }
        } else if ("pause".equals(cmd)) {
            pause();
        } else if ("play".equals(cmd)) {
            try {
                playCurrent();
            } catch (Throwable t) {
                AppUtils.showErrorResource(this, R.string.operation_failed, t, true);
            }
        } else if ("next".equals(cmd)) {
            next();
        } else if ("back".equals(cmd)) {
            previous();
        } else if ("close".equals(cmd)) {
            // "close" stops the player and then shuts the service down after saving state.
            if (player != null) {
                player.stop(true, true);
            }
            stopPlaybackService();
        } else if ("widget_play".equals(cmd)) {
            // start from the first song if none is selected
            if (queuePosition < 0 && playQueue.size() > 0) {
                queuePosition = 0;
            }

            try {
                playCurrent();
            } catch (Throwable t) {
                AppUtils.showErrorResource(this, R.string.operation_failed, t, true);
            }
        } else if ("widget_repeat".equals(cmd)) {
            // The repeat mode steps to its next value, and widgets, a toast and, on API 24 and up,
            // an active notification all reflect it.
            RepeatMode repeat = getRepeatMode().next();
            setRepeatMode(repeat);
            if (widget.hasWidgets(this)) {
                widget.updateWidgetsWithArt(this, false, null);
            }
            showToast(repeat.getLabelRes());
            if (Build.VERSION.SDK_INT >= 24 && isNotificationActive()) {
                Notification notification = getNotificationProvider().updatePlayState(this, PlaybackState2.isPlaying(getState()));
                if (notification != null) {
                    notificationManagerCompat.notify(100, notification);
                }
            }
        } else if ("widget_shuffle".equals(cmd)) {
            boolean shuffling = isShuffleEnabled();
            // A copy is taken so the list can be reordered without touching playQueue. Being a
            // different list, it then replaces the queue contents in setQueueAndPlay.
            List<Song> current = new ArrayList<>(getQueue());
            int index = getQueuePosition();
            Song currSong = index >= 0 && index < current.size() ? current.get(index) : null;

            if (shuffling) { // if shuffling restore to previous queue
                // Turning shuffle off restores the stored order. If that yields null, the default
                // song order sort is used instead, and the current song keeps playing at its new
                // index.
                List<Song> restored = LyricsUtils.restoreOrder(current, getShuffleSequence());
                if (restored != null) {
                    setQueueAndPlay(restored, restored.indexOf(currSong), false);
                } else {
                    AppUtils.sortSafely(current, CollatorHolder.defaultSongOrder());
                    setQueueAndPlay(current, current.indexOf(currSong), false);
                }
            } else {
                // create shuffle sequence
                setShuffleSequence(LyricsUtils.createShuffleOrder(current));

                // before shuffle, remove the current song
                if (currSong != null) {
                    // The current song is kept out of the shuffle and put back at index 0.
                    // Example: [a,b,c,d] playing c becomes c then a, b, d in random order, with
                    // index 0.
                    current.remove(currSong);
                }

                Collections.shuffle(current);

                if (currSong != null) {
                    current.add(0, currSong);
                }

                setQueueAndPlay(current, 0, true);
            }

            // refresh the widget for the shuffle button
            if (widget.hasWidgets(this)) {
                widget.updateWidgetsWithArt(this, false, null);
            }

            showToast(shuffling ? R.string.shuffle_off : R.string.shuffle_on);

        } else if ("favorite".equals(cmd)) {
            // the same toggle as the player page's favourite menu item
            Song song = getCurrentSong();
            if (song != null) {
                // Favourites are keyed by the song's path, and the toggle flips membership in the
                // database.
                if (ContextHelper.isFavorite(getDatabaseHelper(), song.path)) {
                    ContextHelper.removeFavorite(getDatabaseHelper(), song.path);
                    showToast(R.string.removed_from_favorites);
                } else {
                    ContextHelper.addFavorite(getDatabaseHelper(), song.path);
                    showToast(R.string.added_to_favorites);
                }
                // State and the forced notification are refreshed so the new favourite status can
                // show.
                updatePlaybackState();
                updateSongInfo();
            }
        }
    }

    public final void updateMediaSessionState() {
        // Maps the player state to the session's state codes. Any state other than the four named
        // ones is reported as STATE_NONE.
        if (mediaSession != null && player != null) {
            // Update media session's state
            PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
            int state;
            PlaybackState2 playerState = BitUtils.toState(player.getState());
            if (playerState == PlaybackState2.STATE_PLAYING) {
                state = PlaybackStateCompat.STATE_PLAYING;
            } else if (playerState == PlaybackState2.STATE_BUFFERING) {
                state = PlaybackStateCompat.STATE_BUFFERING;
            } else if (playerState == PlaybackState2.STATE_PAUSED) {
                state = PlaybackStateCompat.STATE_PAUSED;
            } else if (playerState == PlaybackState2.STATE_STOPPED) {
                state = PlaybackStateCompat.STATE_STOPPED;
            } else {
                state = PlaybackStateCompat.STATE_NONE;
            }

            long currentPositionMs = player.getCurrentPosition();
            // The position is reported at a fixed playback speed of 1.
            builder.setState(state, currentPositionMs, 1);
            builder.setActions(3895L);

            // custom shuffle and repeat actions for Android Auto
            boolean androidAuto = AutoUtils.isAndroidAuto(this);
            // Shuffle and repeat custom actions are added only for Android Auto, with icon and
            // label chosen from the current modes.
            if (androidAuto) {
                boolean shuffle = isShuffleEnabled();
                int drawable = shuffle ? R.drawable.ic_shuffle_32dp : R.drawable.ic_shuffle_off_32dp;
                int labelRes = shuffle ? R.string.shuffle_on : R.string.shuffle_off;

                PlaybackStateCompat.CustomAction.Builder builder1 =
                        new PlaybackStateCompat.CustomAction.Builder("action_shuffle", getString(labelRes), drawable);
                builder.addCustomAction(builder1.build());

                RepeatMode mode = getRepeatMode();
                switch (mode) {
                    case REPEAT_ALL:
                        drawable = R.drawable.ic_loop_32dp;
                        labelRes = R.string.repeat_all;
                        break;
                    case REPEAT_ONE:
                        drawable = R.drawable.ic_loop_one_32dp;
                        labelRes = R.string.repeat_one;
                        break;
                    default:
                        drawable = R.drawable.ic_loop_off_32dp;
                        labelRes = R.string.repeat_off;
                }

                PlaybackStateCompat.CustomAction.Builder builder2 =
                        new PlaybackStateCompat.CustomAction.Builder("action_repeat", getString(labelRes), drawable);
                builder.addCustomAction(builder2.build());
            }

            mediaSession.setPlaybackState(builder.build());
        }
    }

    /**
     * Selects the song with the given ID in the queue if it's not the current song.
     *
     * @param id the ID of the song.
     */
    @Override
    public void playById(String id) {
        // Null, non-numeric ids and the current song's id are ignored.
        if (id == null) {
            return;
        }
        long songId;
        try {
            songId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            return;
        }

        // The search runs only while a valid current index exists, so with queuePosition -1 the id
        // is never looked up.
        if (queuePosition >= 0 && queuePosition < playQueue.size()) {
            Song s = playQueue.get(queuePosition);
            if (s != null && s.id == songId) {
                return;
            }

            for (int i = 0; i < playQueue.size(); i++) {
                Song song = playQueue.get(i);
                if (song != null && song.id == songId) {
                    // The first matching index becomes current and details load, but playback is
                    // not started.
                    queuePosition = i;
                    loadCurrentSongDetails();
                    return;
                }
            }
        }
    }

    public final void refreshPlaybackControls() {
        // Refreshes listeners, widgets, an active notification and the session state together
        // after a mode change.
        updatePlaybackState();

        if (widget.hasWidgets(this)) {
            widget.updateWidgetsWithArt(this, false, null);
        }

        if (isNotificationActive()) {
            boolean playing = PlaybackState2.isPlaying(getState());

            // set the notification action
            Notification notification = getNotificationProvider().updatePlayState(this, playing);
            postForegroundNotification(notification, playing);
        }

        updateMediaSessionState();
    }

    @Override
    public void clearQueue() {
        // The queue empties, the index resets to -1 and the player stops. The empty queue is saved
        // too.
        playQueue.clear();
        queuePosition = -1;

        if (player != null) {
            player.stop(true, true);
        }

        if (widget.hasWidgets(this)) {
            widget.updateWidgetsWithArt(this, false, null);
        }

        savePlayingState();
    }

    public void updateWidgets(final int[] ids) {
        // With no queue or no selection the widgets show the stopped look (true). Null ids update
        // every widget, and given ids update only those widgets.
        if (playQueue.size() == 0 || queuePosition < 0) { // stopped
            if (ids == null) {
                widget.updateWidgetsWithArt(this, true, null);
            } else {
                widget.updateWidgetViews(this, ids, true, null);
            }
        } else {
            boolean showArtwork = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("showArtwork", true);
            if (widget.hasWidgets(this)) {
                widget.updateWidgetsWithArt(this, !showArtwork, null);
            }

            // With artwork on, widgets get it later through ArtworkCallback once the current
            // song's artwork loads.
            if (showArtwork) {
                if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                    Song song = playQueue.get(queuePosition);
                    artworkLoader.loadSong(song, null, new ArtworkCallback(song.id), false);
                }
            }
        }
    }

    /**
     * Called when a track completed.
     *
     * @param startNext true if the player already continues with the next track, so only the
     *                  queue position is updated.
     */
    @Override
    public void onTrackCompleted(boolean startNext) {
        // A valid finished song is recorded in history, reported complete at its full duration,
        // saved, and its resume point removed.
        if (queuePosition >= 0 && queuePosition < playQueue.size()) {
            Song song = playQueue.get(queuePosition);

            PlayHistory.record(getDatabaseHelper(), song);

            // report completed.
            if (playbackReporter != null) {
                playbackReporter.report(this, song, PlaybackReporter.Event.COMPLETE, song.duration);
            }
            savePlayingState();
            ResumeStore.remove(this, song);
        }

        // A stop-after timer that has run out (remaining exactly 0, as getRemaining clamps) ends
        // playback instead of moving on.
        if (sleepTimer != null && stopAfterTimer && sleepTimer.getRemaining() == 0) {
            finishPlayback();
        } else {
            int nextPos = computeNextIndex();
            // No next song, such as the last song under REPEAT_NONE, rewinds to index 0 and stops.
            if (nextPos == -1) {
                queuePosition = 0;
                loadCurrentSongDetails();
                if (player != null) {
                    player.stop(true, true);
                    player.setCurrentPosition(0);
                }
            } else if (player != null && startNext) { // code for gapless playback for local player
                queuePosition = nextPos;
                loadCurrentSongDetails();
                updateMediaSessionState();

                if (playbackReporter != null && queuePosition >= 0 && queuePosition < playQueue.size()) {
                    Song nextSong = playQueue.get(queuePosition); // the real next song
                    playbackReporter.report(this, nextSong, playbackReporter.eventFor(nextSong, BitUtils.toState(player.getState())), 0);
                }

                updatePlayerSong();
            } else {
                // update the queue position and play the next song
                if (player != null) {
                    // Otherwise the index moves to the next song and it is played explicitly from
                    // position 0.
                    player.setCurrentPosition(0);
                    queuePosition = nextPos;
                    playCurrent();
                }
            }
        }
    }

    @Override
    public void loadSongs() {
        // A SongRefreshTask runs on the shared executor.
        unnamed.SongRefreshTask task = new unnamed.SongRefreshTask(this);
        task.executeOnExecutor(Executors2.executor);
    }

    /**
     * Posts its callback on the service handler when built. endTime is fixed at construction, so
     * getRemaining counts down from there. cancel only removes the pending callback.
     */
    public class SleepTimer {

        public final long endTime;
        public final Runnable callback;

        public SleepTimer(int duration, Runnable r) {
            this.callback = r;
            long start = System.currentTimeMillis();
            // The 60L forces long arithmetic. With int math, duration * 60 * 1000 would overflow
            // past 35791 minutes.
            long period = duration * 60L * 1000;
            endTime = start + period;

            handler.postDelayed(callback, period);
        }

        public void cancel() {
            handler.removeCallbacks(callback);
        }

        public long getRemaining() {
            long remaining = endTime - System.currentTimeMillis();
            // Clamped at 0 so onTrackCompleted can test for exactly 0 once time has run out.
            return remaining <= 0 ? 0 : remaining;
        }

    }

    /**
     * Start and resume switch to a CastPlayback. End switches back to a new BassPlayer. Ending
     * stops the cast player first.
     */
    public class CastListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(CastSession session) {

        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            // The cast device name is removed from the extras, and the router no longer gets the
            // session.
            sessionExtras.remove("com.draravel.omnia.CAST_NAME");
            mediaSession.setExtras(sessionExtras);

            // switch back to the local player
            BassPlayer engine = new BassPlayer(MusicService.this);
            if (mediaRouter != null) {
                mediaRouter.setMediaSessionCompat(null);
            }
            if (gainTags) {
                engine.setAlbumMode(isSingleAlbumQueue());
            }
            gainTagsHelper.setPlayer(engine);
            switchPlayback(engine, false);
            FlacEncoder.reset(MusicService.this);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
            AppHelper.logAnalyticsEvent("network", "cast failed", "Error Code " + error);
        }

        @Override
        public void onSessionEnding(CastSession session) {
            // Only a CastPlayback is stopped here, with stop(false, false).
            if (player instanceof CastPlayback) {
                CastPlayback cast = (CastPlayback) player;
                cast.stop(false, false);
            }
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {

        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {

        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            // Runs the same switch as onSessionStarted(), unless the player is already a CastPlayback.
            if (session != null && !(player instanceof CastPlayback)) {
                onSessionStarted(session, session.getSessionId());
            }
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {

        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            // switch to the playback on the cast device
            if (castContext != null && mediaRouter != null) {
                sessionExtras.putString("com.draravel.omnia.CAST_NAME", session.getCastDevice().getFriendlyName());
                mediaSession.setExtras(sessionExtras);

                CastPlayback cast = new CastPlayback(MusicService.this);
                mediaRouter.setMediaSessionCompat(mediaSession);
                // true resumes playback on the cast device when the local player was playing.
                switchPlayback(cast, true);
                AppHelper.logAnalyticsEvent("network", "cast connect", session.getCastDevice().getFriendlyName());
            }
        }
    }

    /**
     * Tied to one song id. Results arriving after the queue has moved to another song are ignored.
     */
    public class ArtworkCallback extends ArtworkCallbackTarget {

        public final long songId;

        public ArtworkCallback(long songId) {
            this.songId = songId;
        }

        @Override
        public void onLoadFailed() {
            // On failure, listeners get null artwork, an active notification switches to the
            // resource image, widgets show no art, and session metadata is rebuilt without art.
            if (queuePosition >= 0 && queuePosition < playQueue.size()) {
                final Song song = playQueue.get(queuePosition);

                if (songId == song.id) {
                    for (MusicStateListener listener : artworkListeners) {
                        listener.onArtworkChanged(song, null);
                    }

                    if (isNotificationActive()) { // update the notification icon
                        try {
                            Notification notification = getNotificationProvider().buildWithResourceArt(MusicService.this, R.drawable.img_notify);
                            if (notification != null) {
                                notificationManagerCompat.notify(100, notification);
                            }
                        } catch (Throwable t) {
                            Logger2.reportException(t);
                        }
                    }

                    if (widget.hasWidgets(MusicService.this)) {
                        widget.updateWidgetsWithArt(MusicService.this, true, null);
                    }

                    if (mediaSession != null) {
                        try {
                            MediaMetadataCompat metaData = buildMediaMetadata(song, queuePosition + 1, playQueue.size());
                            mediaSession.setMetadata(metaData);
                            // artwork is cleared so loadCurrentSongDetails does not add an old
                            // picture back.
                            artwork = null;
                        } catch (Throwable ex) {
                            Logger2.reportException(ex);
                        }
                    }

                }
            }
        }

        @Override
        public void onBitmapLoaded(final Bitmap src) {
            // A null bitmap, an out-of-range index or a missing player drops the result.
            if (queuePosition >= 0 && queuePosition < playQueue.size() && src != null) {
                if (player != null) {
                    final Song song = playQueue.get(queuePosition);

                    if (songId == song.id) {
                        // update the widget once the artwork is loaded.
                        for (MusicStateListener listener : artworkListeners) {
                            listener.onArtworkChanged(song, src);
                        }

                        applyArtwork(song, src);
                    }

                }
            }
        }

        /**
         * The notification and widgets get a copy scaled with the limit 800 * 1024. Widgets fall
         * back to the raw bitmap if scaling fails or gives null.
         */
        public final void applyArtwork(Song song, Bitmap rawArtworkBitmap) {
            Bitmap output = null;
            try {
                output = AppUtils.scaleBitmap(rawArtworkBitmap, 800 * 1024);

                if (output != null && isNotificationActive()) {
                    Notification notification = getNotificationProvider().buildWithArtwork(MusicService.this, output);
                    if (notification != null) {
                        notificationManagerCompat.notify(100, notification);
                    }
                }
            } catch (Throwable t) {
                Logger2.reportException(t);
            }

            if (widget.hasWidgets(MusicService.this)) {
                widget.updateWidgetsWithArt(MusicService.this, true, output == null ? rawArtworkBitmap : output);
            }

            if (mediaSession != null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MusicService.this);
                // With "lockScreenArtwork" on, a copy scaled with 800 and 480 goes into the
                // session metadata and is kept in artwork. Results of 1 pixel or less in width or
                // height are skipped.
                if (preferences.getBoolean("lockScreenArtwork", true)) {
                    try {
                        Bitmap artworkBitmap = AppUtils.scaleBitmap(rawArtworkBitmap, 800, 480);
                        if (artworkBitmap != null && artworkBitmap.getWidth() > 1 && artworkBitmap.getHeight() > 1) {
                            MediaMetadataCompat metaData = buildMediaMetadata(song, queuePosition + 1, playQueue.size());
                            if (metaData != null) {
                                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder(metaData);
                                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artworkBitmap);
                                MediaMetadataCompat MetaData = builder.build();
                                mediaSession.setMetadata(MetaData);
                                artwork = artworkBitmap;
                            }
                        }
                    } catch (Throwable ex) {
                        Logger2.reportException(ex);
                        // After running out of memory, a garbage collection is requested so later
                        // work has room.
                        if (ex instanceof OutOfMemoryError) {
                            System.gc();
                        }
                    }
                } else {
                    // With the preference off, metadata is set without art and artwork is cleared,
                    // so later metadata rebuilds stay without a picture.
                    try {
                        MediaMetadataCompat metaData = buildMediaMetadata(song, queuePosition + 1, playQueue.size());
                        mediaSession.setMetadata(metaData);
                        artwork = null;
                    } catch (Throwable ex) {
                        Logger2.reportException(ex);
                    }
                }
            }
        }
    }

}
