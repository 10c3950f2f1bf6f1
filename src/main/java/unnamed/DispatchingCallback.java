/*
 * Routes Cast remote media client callbacks to one of two owners chosen by kind. Kind 0 treats
 * owner as a CastPlayback, whose player state and MusicService are updated from Cast status
 * changes. Any other kind treats owner as an ExpandedControllerActivity, whose UI media controller
 * receives the callbacks. Each callback casts owner according to kind, so a mismatched pair fails
 * with ClassCastException. Queue and preload status updates are ignored for both kinds.
 */
package unnamed;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.draravel.omnia.music.MusicService;

public final class DispatchingCallback extends RemoteMediaClient.Callback {
    /**
     * 0 selects CastPlayback handling; every other value selects ExpandedControllerActivity
     * handling.
     */
    public final int kind;
    public final Object owner;
    /** Kept open while a session is being restored (library case); the activity finishes otherwise. */
    public boolean sessionPending;

    public DispatchingCallback(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onMetadataUpdated() {
        switch (this.kind) {
            case 0:
                ((CastPlayback) this.owner).refreshMetadata();
                return;
            default:
                ExpandedControllerActivity expandedControllerActivity = (ExpandedControllerActivity) this.owner;
                expandedControllerActivity.getUIMediaController().onMetadataUpdated();
                return;
        }
    }

    @Override
    public final void onQueueStatusUpdated() {
        // The switch has no cases, so queue status changes do nothing whatever the kind.
        switch (this.kind) {
        }
    }

    @Override
    public final void onStatusUpdated() {
        switch (this.kind) {
            case 0:
                CastPlayback castPlayback = (CastPlayback) this.owner;
                RemoteMediaClient castRemoteClient = castPlayback.remoteMediaClient;
                // The codes follow the Cast SDK MediaStatus constants: player state 1 idle, 2
                // playing, 3 paused, 4 buffering; idle reason 1 finished, 4 error.
                int playerState = castRemoteClient.getPlayerState();
                int idleReason = castRemoteClient.getIdleReason();
                try {
                    // Status for media that has a MediaInfo which is not a local URL is ignored. A
                    // null MediaInfo, or an exception while reading it, lets processing continue.
                    MediaInfo mediaInfo = castRemoteClient.getMediaInfo();
                    if (mediaInfo != null && !castPlayback.isLocalUrl(mediaInfo)) {
                        return;
                    }
                } catch (Exception unused) {
                }
                if (playerState != 1) {
                    if (playerState != 2) {
                        if (playerState != 3) {
                            // Buffering stores code 5 and reports it without refreshing metadata,
                            // unlike the playing and paused branches.
                            if (playerState == 4) {
                                castPlayback.playerState = 5;
                                MusicService musicService = castPlayback.service;
                                if (musicService != null) {
                                    musicService.onStateChanged(BitUtils.toState(5));
                                }
                            }
                        } else {
                            castPlayback.playerState = 3;
                            castPlayback.refreshMetadata();
                            MusicService musicService = castPlayback.service;
                            if (musicService != null) {
                                musicService.onStateChanged(BitUtils.toState(castPlayback.playerState));
                            }
                        }
                    } else {
                        // Playing also sends a "cast action" analytics event before the service is
                        // told.
                        castPlayback.playerState = 4;
                        castPlayback.refreshMetadata();
                        AppHelper.logAnalyticsEvent("network", "cast action", "Play");
                        MusicService musicService = castPlayback.service;
                        if (musicService != null) {
                            musicService.onStateChanged(BitUtils.toState(castPlayback.playerState));
                        }
                    }
                } else if (idleReason == 1) {
                    long currentTimeMillis = System.currentTimeMillis();
                    MusicService musicService = castPlayback.service;
                    // Debounce: completion is reported only if at least 1000 ms have passed since
                    // the last report, or the song lasts at most 1000 ms. For example, two
                    // finished statuses 300 ms apart for a 3-minute song produce one report.
                    if (musicService != null && (currentTimeMillis - castPlayback.startTimeMs >= 1000 || castPlayback.songDurationMs <= 1000)) {
                        musicService.onTrackCompleted(false);
                        AppHelper.logAnalyticsEvent("network", "cast action", "Complete");
                    }
                    // Updated even when the report was skipped, so a burst of repeated statuses
                    // keeps extending the quiet window.
                    castPlayback.startTimeMs = currentTimeMillis;
                } else if (idleReason == 4) {
                    long currentTimeMillis = System.currentTimeMillis();
                    MusicService musicService = castPlayback.service;
                    if (musicService != null && (currentTimeMillis - castPlayback.startTimeMs >= 1000 || castPlayback.songDurationMs <= 1000)) {
                        musicService.onPlaybackError("Cast playback error.");
                    }
                    castPlayback.startTimeMs = currentTimeMillis;
                }
                return;
            default:
                ExpandedControllerActivity expandedControllerActivity = (ExpandedControllerActivity) this.owner;
                RemoteMediaClient castRemoteClient2 = expandedControllerActivity.getUIMediaController().getRemoteMediaClient();
                // While the controller has a media session, the pending flag is cleared and status
                // and ad-break updates are forwarded. Without a session, the activity closes
                // unless sessionPending is set.
                if (castRemoteClient2 != null && castRemoteClient2.hasMediaSession()) {
                    this.sessionPending = false;
                    expandedControllerActivity.getUIMediaController().onStatusUpdated();
                    expandedControllerActivity.getUIMediaController().onAdBreakStatusUpdated();
                } else if (!this.sessionPending) {
                    expandedControllerActivity.finish();
                }
                return;
        }
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
        switch (this.kind) {
            case 0:
                return;
            default:
                ((ExpandedControllerActivity) this.owner).getStatusTextView().setText(((ExpandedControllerActivity) this.owner).getResources().getString(com.google.android.gms.cast.framework.R.string.cast_expanded_controller_loading));
                return;
        }
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        switch (this.kind) {
            case 0:
                return;
            default:
                ExpandedControllerActivity expandedControllerActivity = (ExpandedControllerActivity) this.owner;
                expandedControllerActivity.getUIMediaController().onAdBreakStatusUpdated();
                return;
        }
    }

    @Override
    public final void onPreloadStatusUpdated() {
        // Preload status is ignored for both kinds.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
