package unnamed;

import android.media.AudioManager;

import com.draravel.omnia.view.Croller;
import com.draravel.omnia.view.EffectPage;

/**
 * Knob listener of the effects page. As a progress listener (the volume knob) it sets the music
 * stream volume to the knob's share of the maximum; as a croller listener (the five reverb knobs)
 * it stores the reverb values into the user preset when a drag ends.
 */
public final class CrollerListener implements Croller.OnProgressChangedListener, Croller.OnCrollerChangeListener {
    public final EffectPage page;

    public CrollerListener(EffectPage page) {
        this.page = page;
    }

    /**
     * Example: 47 of 100 with a maximum of 15 gives round(7.05) = 7. Only a different volume is set.
     */
    @Override
    public void onProgressChanged(int progress) {
        AudioManager audioManager = page.audioManager;
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.round(progress / 100f * maxVolume);
        if (volume != audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public void onProgressChanged(Croller croller, int progress) {
    }

    @Override
    public void onStartTrackingTouch(Croller croller) {
    }

    @Override
    public void onStopTrackingTouch(Croller croller) {
        page.saveCurrentReverb(true);
    }
}
