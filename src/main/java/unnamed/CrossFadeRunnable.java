/*
 * Carries out one crossfade on a BassPlayer. It fades the outgoing channel down and fades the
 * queued next channel up inside the shared mixer. It then promotes the next channel to current,
 * clears the next slots and arms an end sync on the faded stream. Finally it posts a task and
 * schedules the following crossfade, so nothing happens unless gapless support, an active channel
 * and a queued next channel are all present.
 */
package unnamed;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASSmix;

public final class CrossFadeRunnable implements Runnable {

    public final BassPlayer player;

    public CrossFadeRunnable(BassPlayer bassPlayer) {
        this.player = bassPlayer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BassPlayer bassPlayer = this.player;
        // Cleared first, so that when the guard below fails no stream is left marked as fading.
        bassPlayer.fadeStream = 0;
        if (bassPlayer.supportsGapless() && bassPlayer.isChannelActive() && bassPlayer.nextChannel != 0) {
            // Fade length comes from preferences in milliseconds and defaults to 5000.
            int i = PreferenceManager.getDefaultSharedPreferences(bassPlayer.service).getInt("crossFadeTime", 5000);
            BASS.FloatValue floatValue = new BASS.FloatValue();
            floatValue.value = 1.0f;
            // Saves the next channel's volume (attribute 2). The preset 1.0 stays if the read does
            // not fill it in.
            BASS.BASS_ChannelGetAttribute(bassPlayer.nextChannel, 2, floatValue);
            // The next channel is muted and rewound so it stays silent until its fade-in envelope
            // is in place.
            BASS.BASS_ChannelSetAttribute(bassPlayer.nextChannel, 2, 0.0f);
            BASS.BASS_ChannelSetPosition(bassPlayer.nextChannel, 0L, 0);
            // Locking the mixer applies the envelopes, the channel add and the swap as one step
            // relative to mixing.
            BASS.BASS_ChannelLock(bassPlayer.mixerStream, true);
            // Example: 5000 ms becomes 5.0 seconds, converted to bytes in the outgoing channel's
            // format.
            long fadeOutBytes = BASS.BASS_ChannelSeconds2Bytes(bassPlayer.channel, i / 1000.0d);
            BASSmix.BASS_MIXER_NODE[] fadeOutNodes = {new BASSmix.BASS_MIXER_NODE(0L, 1.0f), new BASSmix.BASS_MIXER_NODE(fadeOutBytes, 0.0f)};
            // Volume envelope that ramps the outgoing channel from 1.0 to silence over the fade
            // length.
            BASSmix.BASS_Mixer_ChannelSetEnvelope(bassPlayer.channel, 2, fadeOutNodes, 2);
            BASSmix.BASS_Mixer_StreamAddChannel(bassPlayer.mixerStream, bassPlayer.nextChannel, 0);
            int intValue = ((Integer) bassPlayer.syncHandles.get(bassPlayer.channel)).intValue();
            // The old end sync is removed only when a sync handle exists and the next id equals
            // the current id.
            if (!(intValue == 0) && TextUtils.equals(bassPlayer.currentId, bassPlayer.nextId)) {
                BASS.BASS_ChannelRemoveSync(bassPlayer.channel, intValue);
            }
            // The outgoing channel becomes fadeStream, and the next channel and song move into the
            // current slots.
            bassPlayer.fadeStream = bassPlayer.channel;
            bassPlayer.channel = bassPlayer.nextChannel;
            bassPlayer.nextChannel = 0;
            bassPlayer.currentId = bassPlayer.nextId;
            bassPlayer.currentSong = bassPlayer.nextSong;
            bassPlayer.nextSong = null;
            bassPlayer.nextId = null;
            // The end callback is re-armed on the newly current channel.
            bassPlayer.registerSyncCallback(bassPlayer.channel, bassPlayer.currentId);
            long length = BASS.BASS_ChannelGetLength(bassPlayer.channel, 0);
            long fadeInBytes = BASS.BASS_ChannelSeconds2Bytes(bassPlayer.channel, i / 1000.0d);
            BASSmix.BASS_MIXER_NODE[] fadeInNodes = new BASSmix.BASS_MIXER_NODE[2];
            // Example: a 5 s fade on an 8 s track fails 8 > 10, so the track fades in over its
            // first 4 s instead.
            if (length > fadeInBytes * 2) {
                fadeInNodes[0] = new BASSmix.BASS_MIXER_NODE(0L, 0.0f);
                fadeInNodes[1] = new BASSmix.BASS_MIXER_NODE(fadeInBytes, 1.0f);
                BASSmix.BASS_Mixer_ChannelSetEnvelope(bassPlayer.channel, 2, fadeInNodes, 2);
            } else {
                long halfLength = length / 2;
                fadeInNodes[0] = new BASSmix.BASS_MIXER_NODE(0L, 0.0f);
                fadeInNodes[1] = new BASSmix.BASS_MIXER_NODE(halfLength, 1.0f);
                BASSmix.BASS_Mixer_ChannelSetEnvelope(bassPlayer.channel, 2, fadeInNodes, 2);
            }
            // Restores the volume saved from the next channel, now that the envelope controls the
            // ramp.
            BASS.BASS_ChannelSetAttribute(bassPlayer.channel, 2, floatValue.value);
            BASS.BASS_ChannelLock(bassPlayer.mixerStream, false);
            // An end sync (type 2) on the faded stream runs FadeEndSync when that stream finishes.
            BASS.BASS_ChannelSetSync(bassPlayer.fadeStream, 2, 0L, new FadeEndSync(this), 0);
            bassPlayer.handler.post(new TaskRunnable3(1, this));
            bassPlayer.scheduleCrossFade();
        }
    }
}
