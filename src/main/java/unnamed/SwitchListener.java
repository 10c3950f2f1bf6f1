package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.EffectPage;

/**
 * Switches of the effects page: kind 0 the freeze switch (stores the reverb values into the user
 * preset), kind 1 the reverb switch, which turns on only through the premium gate.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EffectPage page;
    public final int kind;

    public SwitchListener(EffectPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                page.saveCurrentReverb(true);
                return;
            default:
                // Turning on needs the gate open; else the premium dialog shows and the switch
                // goes back off. The listener's onUnlocked turns it on later.
                if (checked && !page.musicListener.checkUnlocked()) {
                    button.setChecked(false);
                    return;
                }
                SharedPreferences prefs = (SharedPreferences) page.settings.primary;
                if (prefs.getBoolean("reverb_enabled", false) != checked) {
                    prefs.edit().putBoolean("reverb_enabled", checked).apply();
                    EffectPage.showReverbToast(page, page.getContext(), checked);
                }
                if (page.maskView != null) {
                    page.maskView.setVisibility(checked ? View.GONE : View.VISIBLE);
                }
                MusicController musicController = EffectPage.musicControllerOf(page);
                if (musicController != null) {
                    ((MusicService) musicController).refreshAudioEffects(3);
                }
                return;
        }
    }
}
