/*
 * Plays songs on a Cast receiver on behalf of MusicService by running a local HTTP server and
 * loading URLs on that server into the receiver's RemoteMediaClient. Play, pause and seek each
 * call start once per session, which registers the session listener, binds the server and sets
 * started; stop undoes this and clears started, so the next command starts again. Calls share
 * three values: playerState, currentMediaId and lastPosition, the offset that a reload begins at.
 * Play first tries to resume the receiver's own item when its itemId custom data matches the
 * requested song, and otherwise loads the song afresh. refreshMetadata runs the other way, moving
 * the service's queue position to whatever item the receiver reports.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.images.WebImage;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class CastPlayback implements PlaybackController {
    /**
     * Receives state and error notices; every use is null-checked, so notices are dropped until
     * setCallback supplies it.
     */
    public MusicService service;
    public boolean started;
    public final MusicService musicService;
    /**
     * Taken from the cast session current at construction, which the constructor dereferences
     * directly, so a session must already exist.
     */
    public final RemoteMediaClient remoteMediaClient;
    public final DispatchingCallback sessionListener;
    /**
     * Stop sets 2 on error and 3 otherwise, and play sets 5; getState and setState expose it, and
     * onStateChanged receives it converted by BitUtils.toState.
     */
    public int playerState = 1;
    /**
     * Last known receiver offset in milliseconds: pause and seek update it, loadMedia uses it as
     * the start time, and getCurrentPosition falls back to it when disconnected.
     */
    public volatile int lastPosition;
    public long startTimeMs;
    public long songDurationMs;
    public volatile String currentMediaId;
    /**
     * Null until start creates it and again after stop; loadMedia and isLocalUrl read its host and
     * port.
     */
    public MediaHttpServer server;

    public CastPlayback(MusicService service) {
        this.musicService = service;
        this.remoteMediaClient = CastContext.getSharedInstance(service.getApplicationContext()).getSessionManager()
                .getCurrentCastSession().getRemoteMediaClient();
        this.sessionListener = new DispatchingCallback(0, this);
    }

    @Override
    public final void setCallback(MusicService callback) {
        this.service = callback;
    }

    @Override
    public final void play(Song localSong) {
        // Lazy start; if it throws, an operation-failed message is shown and the play request is
        // dropped.
        try {
            if (!this.started) {
                start();
            }
        } catch (Throwable t) {
            AppUtils.showErrorResource(this.musicService, StringResources.operation_failed, t, false);
            return;
        }
        try {
            // Resume path: it applies only when the receiver already has a session whose itemId
            // equals the decimal form of the song id.
            if (this.remoteMediaClient.hasMediaSession()) {
                MediaInfo mediaInfo = this.remoteMediaClient.getMediaInfo();
                if (mediaInfo != null && mediaInfo.getCustomData() != null && mediaInfo.getCustomData().has("itemId")) {
                    String mediaId = mediaInfo.getCustomData().getString("itemId");
                    String localSongId = Long.toString(localSong.id);
                    if (TextUtils.equals(localSongId, mediaId)) {
                        this.currentMediaId = mediaId;
                        this.playerState = 5;
                        // Resume the remote session when it is close enough to the saved position.
                        if (Math.abs(this.lastPosition - ((int) this.remoteMediaClient.getApproximateStreamPosition())) <= 3000) {
                            RemoteMediaClient client = this.remoteMediaClient;
                            Preconditions.checkMainThread("Must be called from the main thread.");
                            client.play();
                        } else {
                            // Drift beyond 3000 ms reloads instead of resuming, e.g. a saved 60000
                            // against a receiver at 70000 gives 10000 and loads the item at 60000
                            // with autoplay, while 61500 gives 1500 and just calls play.
                            loadMedia(this.currentMediaId, true);
                        }
                        if (this.service != null) {
                            this.service.onStateChanged(BitUtils.toState(this.playerState));
                        }
                        this.songDurationMs = localSong.duration;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logError("Exception resuming previous playback", e);
        }
        // Fresh load; a song id that the service cannot find makes loadMedia throw, and that
        // reaches onPlaybackError below.
        try {
            this.playerState = 5;
            loadMedia(Long.toString(localSong.id), true);
            if (this.service != null) {
                this.service.onStateChanged(BitUtils.toState(this.playerState));
            }
            this.songDurationMs = localSong.duration;
        } catch (Exception e2) {
            Logger2.logError("Exception loading media", e2);
            if (this.service != null) {
                this.service.onPlaybackError(e2.getMessage());
            }
        }
    }

    @Override
    public final void setNextSong(Song song) {
    }

    @Override
    public final void pause() {
        try {
            if (!this.started) {
                start();
            }
        } catch (Throwable t) {
            AppUtils.showErrorResource(this.musicService, StringResources.operation_failed, t, false);
            return;
        }
        try {
            // Captures the receiver offset right after pausing so that a later reload or
            // disconnected position query resumes there.
            if (this.remoteMediaClient.hasMediaSession()) {
                RemoteMediaClient client = this.remoteMediaClient;
                Preconditions.checkMainThread("Must be called from the main thread.");
                client.pause();
                this.lastPosition = (int) this.remoteMediaClient.getApproximateStreamPosition();
            } else {
                // With no remote session, the current item is loaded without autoplay so the
                // receiver waits at lastPosition.
                loadMedia(this.currentMediaId, false);
            }
        } catch (Exception e) {
            Logger2.logError("Exception pausing cast playback", e);
            if (this.service != null) {
                this.service.onPlaybackError(e.getMessage());
            }
        }
    }

    @Override
    public final void stop(boolean notifyCallback, boolean error) {
        RemoteMediaClient client = this.remoteMediaClient;
        Preconditions.checkMainThread("Must be called from the main thread.");
        DispatchingCallback callback = this.sessionListener;
        if (callback != null) {
            client.unregisterCallback(callback);
        }
        this.playerState = error ? 2 : 3;
        if (notifyCallback) {
            MusicService musicService = this.service;
            if (musicService != null) {
                musicService.onStateChanged(BitUtils.toState(this.playerState));
            }
        }
        MediaHttpServer mediaHttpServer = this.server;
        if (mediaHttpServer != null) {
            mediaHttpServer.stop();
            this.server = null;
        }
        this.started = false;
    }

    @Override
    public final boolean isPlaying() {
        // Reports false when no session is connected or when the query throws.
        try {
            return isConnected() && this.remoteMediaClient.isPlaying();
        } catch (Exception e) {
            Logger2.logError("Exception calling isPlaying", e);
            return false;
        }
    }

    @Override
    public final boolean isLocalPlayback() {
        return false;
    }

    @Override
    public final void setCurrentMediaId(String mediaId) {
        this.currentMediaId = mediaId;
    }

    @Override
    public final void seekTo(int pos) {
        try {
            if (!this.started) {
                start();
            }
        } catch (Throwable t) {
            AppUtils.showErrorResource(this.musicService, StringResources.operation_failed, t, false);
            return;
        }
        try {
            if (this.remoteMediaClient.hasMediaSession()) {
                this.remoteMediaClient.seek(pos);
                this.lastPosition = pos;
            } else if (this.currentMediaId != null) {
                this.lastPosition = pos;
                loadMedia(this.currentMediaId, false);
            } else if (this.service != null) {
                this.service.onPlaybackError("seekTo cannot be calling in the absence of mediaId.");
            }
        } catch (Exception e) {
            Logger2.logError("Exception seek cast playback", e);
            if (this.service != null) {
                this.service.onPlaybackError(e.getMessage());
            }
        }
    }

    @Override
    public final int getCurrentPosition() {
        // Connected: the receiver's live offset, or -1 if the query throws; disconnected: the
        // saved lastPosition.
        if (isConnected()) {
            try {
                return (int) this.remoteMediaClient.getApproximateStreamPosition();
            } catch (Exception e) {
                Logger2.logError("Exception getting media position", e);
                return -1;
            }
        }
        return this.lastPosition;
    }

    @Override
    public final void setCurrentPosition(int pos) {
        this.lastPosition = pos;
    }

    @Override
    public final String getCurrentMediaId() {
        return this.currentMediaId;
    }

    @Override
    public final void restoreState(int previousState) {
    }

    @Override
    public final int getState() {
        return this.playerState;
    }

    @Override
    public final void setState(int newState) {
        this.playerState = newState;
    }

    @Override
    public final void start() {
        RemoteMediaClient client = this.remoteMediaClient;
        Preconditions.checkMainThread("Must be called from the main thread.");
        DispatchingCallback callback = this.sessionListener;
        if (callback != null) {
            client.unregisterCallback(callback);
        }
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (callback != null) {
            client.registerCallback(callback);
        }
        if (this.server != null) {
            this.server.stop();
        }
        MusicService context = this.musicService;
        MediaHttpServer httpServer = new MediaHttpServer(context);
        this.server = httpServer;
        // Try successive ports until one can be bound.
        while (true) {
            try {
                httpServer.serverSocket = new ServerSocket(httpServer.port);
                break;
            } catch (IOException e) {
                // Each failed bind moves to the next port, e.g. a busy port N leads to a try on
                // N+1; the loop has no upper limit, so start returns only once a bind succeeds.
                httpServer.port++;
            }
        }
        httpServer.acceptThread = new WorkerThread(1, httpServer);
        // A daemon accept thread does not keep the JVM alive on its own.
        httpServer.acceptThread.setDaemon(true);
        httpServer.acceptThread.start();
        // A wake lock and a Wi-Fi lock are acquired for the life of the server, tagged with the
        // package name.
        httpServer.wakeLock = ((PowerManager) context.getApplicationContext().getSystemService("power"))
                .newWakeLock(1, context.getPackageName() + ": Music Server");
        httpServer.wakeLock.acquire();
        httpServer.wifiLock = ((WifiManager) context.getApplicationContext().getSystemService("wifi"))
                .createWifiLock(3, context.getPackageName() + ": Music Server");
        httpServer.wifiLock.acquire();
        // Set only after every step above succeeds, so a failure leaves started false and the next
        // command retries start.
        this.started = true;
    }

    @Override
    public final boolean isConnected() {
        // Looks up the current session on each call rather than relying on the session captured at
        // construction.
        CastSession castSession = CastContext.getSharedInstance(this.musicService.getApplicationContext())
                .getSessionManager().getCurrentCastSession();
        return castSession != null && castSession.isConnected();
    }

    /**
     * Null media is not local; with no server, any non-null media counts as local; otherwise the
     * content id must begin with this server's scheme, host and port, and a null content id is
     * treated as empty and fails the test.
     */
    public final boolean isLocalUrl(MediaInfo mediaInfo) {
        String path;
        if (mediaInfo == null) {
            return false;
        }
        if (this.server != null) {
            MediaHttpServer mediaHttpServer = this.server;
            String contentId = mediaInfo.getContentId();
            if (contentId == null) {
                path = "";
            } else {
                path = contentId;
            }
            return path.startsWith("http://" + mediaHttpServer.host + ":" + mediaHttpServer.port);
        }
        return true;
    }

    /**
     * Throws IllegalArgumentException for an unknown id and needs a running server, because both
     * URLs below read its host and port.
     */
    public final void loadMedia(String mediaId, boolean autoPlay) throws JSONException {
        Song music = this.musicService.findSongById(mediaId);
        if (music == null) {
            throw new IllegalArgumentException("Song instance with id " + mediaId + " can not be found.");
        }
        // Switching to a different song resets the start offset to 0, while reloading the same id
        // keeps lastPosition so playback resumes.
        if (!TextUtils.equals(mediaId, this.currentMediaId)) {
            this.currentMediaId = mediaId;
            this.lastPosition = 0;
        }
        Context context = this.musicService;
        String musicId = Long.toString(music.id);
        JSONObject customData = new JSONObject();
        // The itemId that play and refreshMetadata later read back to recognise items this class
        // loaded.
        customData.put("itemId", musicId);
        MediaMetadata musicMetadata = new MediaMetadata(3);
        musicMetadata.putString("com.google.android.gms.cast.metadata.TITLE", music.title);
        // An empty or null artist is replaced by the localized unknown-artist string.
        String artist = TextUtils.isEmpty(music.artist) ? context.getString(StringResources.unknown_artist) : music.artist;
        musicMetadata.putString("com.google.android.gms.cast.metadata.ARTIST", artist);
        Album album = MusicLibrary.INSTANCE.findAlbum(context, music);
        // Album artist: if the album has a non-null artist, that value is used, or unknown-artist
        // if it is empty; if there is no album or its artist is null, the song's own artist is
        // used unchanged.
        String key = album == null ? null : album.artist;
        if (key != null) {
            key = TextUtils.isEmpty(key) ? context.getString(StringResources.unknown_artist) : key;
        } else {
            key = music.artist;
        }
        musicMetadata.putString("com.google.android.gms.cast.metadata.ALBUM_ARTIST", key);
        musicMetadata.putString("com.google.android.gms.cast.metadata.ALBUM_TITLE", music.album);
        String url2 = null;
        if (album != null && TextUtils.isEmpty(album.artPath)) {
            url2 = ArtworkLoader.getAlbumArtworkPath(album);
        }
        String artwork = url2;
        // With no artwork path chosen, the receiver is pointed at this server's artwork route for
        // the encoded song id.
        if (TextUtils.isEmpty(artwork)) {
            MediaHttpServer mediaHttpServer = this.server;
            artwork = "http://" + mediaHttpServer.host + ":" + mediaHttpServer.port + "/artwork/" + Uri.encode(musicId);
        }
        WebImage rocImage = new WebImage(new Uri.Builder().encodedPath(artwork).build(), 0, 0);
        musicMetadata.addImage(rocImage);
        musicMetadata.addImage(rocImage);
        MediaHttpServer mediaHttpServer2 = this.server;
        String url3 = "http://" + mediaHttpServer2.host + ":" + mediaHttpServer2.port + "/music/" + Uri.encode(musicId);
        MediaInfo build = new MediaInfo.Builder(url3).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(AppUtils.getMimeType(music.path, "audio/*")).setMetadata(musicMetadata)
                .setStreamDuration(-1L).setCustomData(customData).build();
        // The load begins at the saved offset, which is 0 after a song change and the previous
        // offset on a same-song reload.
        long position = this.lastPosition;
        JSONObject requestCustomData = build.getCustomData();
        RemoteMediaClient client = this.remoteMediaClient;
        Boolean autoPlayFlag = autoPlay;
        if (Double.compare(1.0, 2.0) > 0 || Double.compare(1.0, 0.5) < 0) {
            throw new IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX");
        }
        MediaLoadRequestData requestData = new MediaLoadRequestData.Builder().setMediaInfo(build).setAutoplay(autoPlayFlag)
                .setCurrentTime(position).setPlaybackRate(1.0).setCustomData(requestCustomData).build();
        Preconditions.checkMainThread("Must be called from the main thread.");
        client.load(requestData);
    }

    /**
     * If the receiver's item is served by this server and has a different itemId, adopt that id
     * and move service.queuePosition to the matching song.
     */
    public final void refreshMetadata() {
        try {
            MediaInfo mediaInfo = this.remoteMediaClient.getMediaInfo();
            if (isLocalUrl(mediaInfo) && mediaInfo.getCustomData() != null && mediaInfo.getCustomData().has("itemId")) {
                String mediaId = mediaInfo.getCustomData().getString("itemId");
                if (!TextUtils.equals(this.currentMediaId, mediaId)) {
                    this.currentMediaId = mediaId;
                    if (this.service != null) {
                        ArrayList queue = this.service.playQueue;
                        if (mediaId != null) {
                            try {
                                long mediaIdLong = Long.parseLong(mediaId);
                                // The queue is searched only when the current position is in range
                                // and points at a different or null song; the first song with a
                                // matching id wins, e.g. ids [10, 20, 30] at position 0 with a
                                // reported 30 move the position to 2 and reload song details.
                                if (this.service.queuePosition >= 0 && this.service.queuePosition < queue.size()) {
                                    Song playingSong = (Song) queue.get(this.service.queuePosition);
                                    if (playingSong == null || playingSong.id != mediaIdLong) {
                                        for (int i = 0; i < queue.size(); i++) {
                                            Song song = (Song) queue.get(i);
                                            if (song != null && song.id == mediaIdLong) {
                                                this.service.queuePosition = i;
                                                this.service.loadCurrentSongDetails();
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    // Re-read after the id is adopted, so a later reload starts from the
                    // receiver's current offset, or -1 if reading it fails.
                    this.lastPosition = getCurrentPosition();
                }
            }
        } catch (Exception e2) {
            Logger2.logError("Exception processing update metadata", e2);
        }
    }
}
