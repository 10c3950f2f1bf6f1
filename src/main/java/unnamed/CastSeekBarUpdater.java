/*
 * Keeps one Cast playback control in step with the remote media session, in one of three modes
 * fixed at construction: 0 and 1 drive an ImageView's enabled state, and mode 2, handled by every
 * default branch, drives a CastSeekBar's progress, ad clip range and ad break markers. bind
 * registers this object as a listener on the client found in target, and unbind removes it and
 * nulls target. Every refresh path reads target and position again instead of caching values, so
 * with a null target each view falls back to its disabled or empty state.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CastSeekBarUpdater extends ControllerBase implements MediaStatusListener {
    /**
     * 0 and 1 select the ImageView rules in updateViewState; any other value, which the seek bar
     * constructor sets as 2, means the view is a CastSeekBar.
     */
    public final int mode;
    public final View view;
    public final PlaybackPosition position;

    /**
     * The button starts disabled and is only enabled later by updateViewState once a session is
     * bound.
     */
    public CastSeekBarUpdater(final ImageView forward, final PlaybackPosition streamDuration, final int n) {
        super();
        this.mode = n;
        this.view = forward;
        this.position = streamDuration;
        forward.setEnabled(false);
    }

    /**
     * Starts the seek bar disabled, with no markers passed to a and no range in m, so nothing from
     * an earlier session is drawn before the first update.
     */
    public CastSeekBarUpdater(final CastSeekBar castSeekBar, final PlaybackPosition seekBarController) {
        super();
        this.mode = 2;
        this.view = castSeekBar;
        this.position = seekBarController;
        castSeekBar.setEnabled(false);
        castSeekBar.a(null);
        castSeekBar.m = null;
        castSeekBar.postInvalidate();
    }

    @Override
    public final void onAttached() {
        switch (this.mode) {
            default: {
                // The seek bar path refreshes progress before the ad clip range, and
                // updateViewState reads the same target.
                updateSeekBar();
                this.updateViewState();
                return;
            }
            case 1: {
                this.updateViewState();
                return;
            }
            case 0: {
                this.updateViewState();
                return;
            }
        }
    }

    @Override
    public final void onAttach() {
        switch (this.mode) {
            default: {
                // updateAdBreaks already calls both updateSeekBar and updateViewState, so this one
                // call refreshes everything the seek bar shows.
                this.updateAdBreaks();
                return;
            }
            case 1: {
                this.updateViewState();
                return;
            }
            case 0: {
                this.updateViewState();
                return;
            }
        }
    }

    @Override
    public void onDetach() {
        switch (this.mode) {
            default: {
                return;
            }
            case 1: {
                ((ImageView)this.view).setEnabled(false);
                return;
            }
            case 0: {
                ((ImageView)this.view).setEnabled(false);
                return;
            }
        }
    }

    @Override
    public final void bind(final SessionHolder sessionHolder) {
        switch (this.mode) {
            default: {
                // The listener is added to whatever client target holds after super.bind; if that
                // is null nothing is registered and the refresh below shows the idle state.
                super.bind(sessionHolder);
                final CastRemoteClient target = this.target;
                if (target != null) {
                    target.addListener(this);
                }
                this.updateAdBreaks();
                return;
            }
            case 1: {
                super.bind(sessionHolder);
                final CastRemoteClient target2 = this.target;
                if (target2 != null) {
                    target2.addListener(this);
                }
                this.updateViewState();
                return;
            }
            case 0: {
                super.bind(sessionHolder);
                final CastRemoteClient target3 = this.target;
                if (target3 != null) {
                    target3.addListener(this);
                }
                this.updateViewState();
                return;
            }
        }
    }

    @Override
    public final void unbind() {
        switch (this.mode) {
            default: {
                // Removing the listener before target is nulled keeps the old client from calling
                // into this object afterwards.
                final CastRemoteClient target = this.target;
                if (target != null) {
                    target.removeListener(this);
                }
                this.target = null;
                // With target now null, this refresh disables the seek bar, clears its markers and
                // drops any ad clip range.
                this.updateAdBreaks();
                break;
            }
            case 1: {
                final CastRemoteClient target2 = this.target;
                if (target2 != null) {
                    target2.removeListener(this);
                }
                ((ImageView)this.view).setEnabled(false);
                this.target = null;
                this.updateViewState();
                break;
            }
            case 0: {
                final CastRemoteClient target3 = this.target;
                if (target3 != null) {
                    target3.removeListener(this);
                }
                ((ImageView)this.view).setEnabled(false);
                this.target = null;
                this.updateViewState();
                break;
            }
        }
    }

    public final void updateViewState() {
        switch (this.mode) {
            case 0: {
                final ImageView view = (ImageView)this.view;
                final CastRemoteClient target = this.target;
                boolean enabled = false;
                // Disabled when there is no client, no media session, or an ad is playing;
                // non-live media is always enabled.
                if (target == null || !target.hasMediaSession() || target.isPlayingAd()) {
                    view.setEnabled(false);
                }
                else if (!target.isLiveStream()) {
                    view.setEnabled(true);
                }
                else {
                    final boolean d = target.hasLiveSeekableRange();
                    if (d) {
                        final PlaybackPosition position = this.position;
                        // For live media with a seekable range, the button is enabled only when
                        // the absolute position, progress plus time offset, is not at the live
                        // edge.
                        if (!position.isAtLiveEdge(position.getProgress() + position.getTimeOffset())) {
                            enabled = true;
                        }
                    }
                    view.setEnabled(enabled);
                }
                return;
            }
            case 1: {
                final ImageView view2 = (ImageView)this.view;
                final CastRemoteClient target2 = this.target;
                boolean enabled2 = false;
                if (target2 == null || !target2.hasMediaSession() || target2.isPlayingAd()) {
                    view2.setEnabled(false);
                }
                else if (!target2.isLiveStream()) {
                    view2.setEnabled(true);
                }
                else {
                    final boolean d2 = target2.hasLiveSeekableRange();
                    if (d2) {
                        final PlaybackPosition position2 = this.position;
                        final long n = position2.getProgress() + position2.getTimeOffset();
                        final long d3 = position2.getSeekableStart();
                        // The time offset appears on both sides and cancels, so this is progress
                        // minus seekable start: progress 25000 with seekable start 12000 gives
                        // 13000, which is at least 10000, so the button is enabled.
                        if (n - (position2.getTimeOffset() + d3) >= 10000L) {
                            enabled2 = true;
                        }
                    }
                    view2.setEnabled(enabled2);
                }
                return;
            }
            default: {
                final CastSeekBar castSeekBar = (CastSeekBar)this.view;
                final CastRemoteClient target3 = this.target;
                AdBreakClipInfo clipInfo = null;
                if (target3 != null && target3.isPlayingAd()) {
                    // Ad playback replaces the normal range: the clip duration falls back to the
                    // clip position when no clip info is available.
                    int clipPosition = (int)target3.getAdClipPosition();
                    final MediaStatus status = target3.getMediaStatus();
                    if (status != null) {
                        clipInfo = status.f();
                    }
                    int clipDuration;
                    if (clipInfo != null) {
                        clipDuration = (int)clipInfo.l;
                    }
                    else {
                        clipDuration = clipPosition;
                    }
                    // Negative values are clamped, position to 0 and duration to 1, and the
                    // maximum is the larger of the two; position 5000 with duration -1 gives a
                    // range of 5000 to 5000.
                    if (clipPosition < 0) {
                        clipPosition = 0;
                    }
                    if (clipDuration < 0) {
                        clipDuration = 1;
                    }
                    final int clipMax = clipPosition > clipDuration ? clipPosition : clipDuration;
                    castSeekBar.m = new ProgressRange(clipPosition, clipMax, 4);
                    castSeekBar.postInvalidate();
                }
                else {
                    // Outside an ad, m is cleared so only the normal progress is drawn.
                    castSeekBar.m = null;
                    castSeekBar.postInvalidate();
                }
                return;
            }
        }
    }

    /**
     * Enables the seek bar only for an active, non-ad session, then builds a fresh SeekBarState
     * from position.
     */
    public void updateSeekBar() {
        final CastSeekBar castSeekBar = (CastSeekBar)this.view;
        final CastRemoteClient target3 = this.target;
        if (target3 != null && target3.hasMediaSession() && !target3.isPlayingAd()) {
            castSeekBar.setEnabled(true);
        }
        else {
            castSeekBar.setEnabled(false);
        }
        final PlaybackPosition position3 = this.position;
        final int progress = position3.getProgress();
        final int max = position3.getMax();
        // The lower bound is the negated time offset, so an offset of 60000 gives a minimum of
        // -60000.
        final int min = (int)(-position3.getTimeOffset());
        final CastRemoteClient target4 = this.target;
        // Without a live seekable range, both seekable bounds collapse to the current progress and
        // isLive is false.
        final int seekableStart = (target4 != null && target4.hasMediaSession() && target4.hasLiveSeekableRange()) ? position3.getSeekableStart() : position3.getProgress();
        final CastRemoteClient target5 = this.target;
        final int seekableEnd = (target5 != null && target5.hasMediaSession() && target5.hasLiveSeekableRange()) ? position3.getSeekableEnd() : position3.getProgress();
        final CastRemoteClient target6 = this.target;
        final boolean live = target6 != null && target6.hasMediaSession() && target6.hasLiveSeekableRange();
        // The new state is applied only while castSeekBar.k is false; otherwise this update is
        // dropped and the bar keeps its previous state.
        if (!castSeekBar.k) {
            final SeekBarState state = new SeekBarState();
            state.progress = progress;
            state.max = max;
            state.minProgress = min;
            state.seekableStart = seekableStart;
            state.seekableEnd = seekableEnd;
            state.isLive = live;
            castSeekBar.j = state;
            castSeekBar.l = null;
            final ConnectionCallbacksAdapter listener = castSeekBar.o;
            if (listener != null) {
                castSeekBar.getProgress();
                // Listeners are told of the change with false as the argument, after j is replaced
                // and l is cleared.
                listener.onProgressChanged(false);
            }
            castSeekBar.postInvalidate();
        }
    }

    /**
     * Refreshes progress first because marker positions below are clamped against
     * position.getMax().
     */
    public void updateAdBreaks() {
        final CastSeekBar castSeekBar = (CastSeekBar)this.view;
        this.updateSeekBar();
        final CastRemoteClient target = this.target;
        final MediaInfo mediaInfo = (target == null) ? null : target.getMediaInfo();
        // Markers are built only for a bound session that is not loading its next item and has
        // media info; in every other case castSeekBar.a gets null.
        if (target != null && target.hasMediaSession() && !target.isLoadingNextItem() && mediaInfo != null) {
            final List r = mediaInfo.r;
            List<AdBreakInfo> unmodifiableList;
            if (r == null) {
                unmodifiableList = null;
            }
            else {
                unmodifiableList = Collections.unmodifiableList((List<AdBreakInfo>)r);
            }
            Object value;
            if (unmodifiableList == null) {
                value = null;
            }
            else {
                final ArrayList<AdBreakMarker> list = new ArrayList<AdBreakMarker>();
                for (final AdBreakInfo adBreakInfo : unmodifiableList) {
                    if (adBreakInfo != null) {
                        final long n = adBreakInfo.j;
                        final PlaybackPosition position = this.position;
                        int b;
                        // A break value of -1000 puts the marker at the end (max); any other value
                        // is shifted by the time offset and capped at max.
                        if (n == -1000L) {
                            b = position.getMax();
                        }
                        else {
                            b = Math.min((int)(n - position.getTimeOffset()), position.getMax());
                        }
                        // Breaks that land before zero are skipped: with offset 10000 and max
                        // 60000, 30000 maps to 20000, 90000 is capped to 60000, and 5000 maps to
                        // -5000 and is dropped.
                        if (b < 0) {
                            continue;
                        }
                        list.add(new AdBreakMarker(b, (int)adBreakInfo.l, adBreakInfo.p));
                    }
                }
                value = list;
            }
            castSeekBar.a((List)value);
        }
        else {
            castSeekBar.a(null);
        }
        this.updateViewState();
    }
}
