/*
 * Registers with the Cast remote client held in target when bound and unregisters when unbound.
 * The label is recomputed on connect, attach, bind and unbind. All four paths go through
 * updateText, which picks the shown text from the client's session state, the mode and the
 * PlaybackPosition source. The constructor fills in the invalid-duration text first, so the view
 * never shows stale content before a session arrives.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;

/**
 * Keeps a TextView in sync with a time value of the media in the current Cast session.
 * Mode 0 shows the sum of the source's two time values, any other mode shows the stream duration.
 */
public final class CastStreamDurationView extends ControllerBase implements MediaStatusListener {

    public final int mode;
    public final TextView textView;
    public final PlaybackPosition durationSource;

    public CastStreamDurationView(TextView textView, PlaybackPosition durationSource, int mode) {
        super();
        this.mode = mode;
        this.textView = textView;
        this.durationSource = durationSource;
        textView.setText(textView.getContext().getString(CastStringRes.cast_invalid_stream_duration_text));
    }

    @Override
    public final void onConnected() {
        updateText();
    }

    @Override
    public final void onAttach() {
        updateText();
    }

    @Override
    public final void bind(SessionHolder sessionHolder) {
        // The listener is registered with whatever client target holds once super.bind has run; a
        // null target skips registration but still refreshes the text.
        super.bind(sessionHolder);
        CastRemoteClient listener = this.target;
        if (listener != null) {
            listener.addListener(this);
        }
        updateText();
    }

    @Override
    public final void unbind() {
        CastRemoteClient listener = this.target;
        if (listener != null) {
            listener.removeListener(this);
        }
        // The listener is removed before target is cleared, so the client stops calling back, and
        // the update that follows shows the invalid text because target is now null.
        this.target = null;
        updateText();
    }

    public final void updateText() {
        final CastRemoteClient listener = this.target;
        final TextView textView = this.textView;
        // This branch and the mode-nonzero branch leave visibility as it is, so a view hidden by
        // the live-stream case stays hidden when the session ends.
        if (listener == null || !listener.hasMediaSession()) {
            textView.setText(textView.getContext().getString(CastStringRes.cast_invalid_stream_duration_text));
        } else if (mode != 0) {
            // MediaInfo.B is compared as the marker for an unknown content duration.
            long duration = listener.getContentDuration();
            // Fall back to the stream duration when the content duration is unknown.
            long shown = duration == MediaInfo.B ? listener.getStreamDuration() : duration;
            textView.setText(this.durationSource.formatTime(shown));
        } else if (listener.isLiveStream() && this.durationSource.liveRange() == null) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Example: a base time of 60000 and an offset of 5000 display as formatTime(65000).
            long position = this.durationSource.baseTime();
            long estimated = this.durationSource.offsetTime();
            textView.setText(durationSource.formatTime(position + estimated));
        }
    }
}
