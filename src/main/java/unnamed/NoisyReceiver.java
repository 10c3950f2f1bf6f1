package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.draravel.omnia.music.MusicService;

/**
 * Registered by the local player while it plays: when the audio output is about to become noisy
 * (headphones pulled, Bluetooth audio gone) playback pauses.
 */
public final class NoisyReceiver extends BroadcastReceiver {
    public final int mode;
    public final BassPlayer player;

    public NoisyReceiver(int mode, BassPlayer player) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && player.isPlaying()) {
            MusicService service = player.musicService;
            if (service != null) {
                service.pause();
            }
        }
    }
}
