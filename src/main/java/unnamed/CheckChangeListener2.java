/*
 * Applies the equalizer switch. It makes sure the fragment's engine and listener exist and refuses
 * to turn on while locked. It writes eq_enabled only when the value changes, then refreshes the
 * page mask and asks any running service to reapply its audio effects.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.draravel.omnia.fragment.EqualizerFragment;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.EqualizerPage;

/**
 * The equalizer's toolbar switch (kind 1). Turning on needs the premium gate open; else the premium
 * dialog shows and the switch goes back off (the fragment's EqualizerListener turns it on once
 * unlocked).
 */
public final class CheckChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final EqualizerFragment fragment;

    public CheckChangeListener2(int kind, EqualizerFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // If either part is missing, initEqualizer runs first, because the unlock check below
        // reads equalizerListener straight away.
        if (fragment.equalizerEngine == null || fragment.equalizerListener == null) {
            fragment.initEqualizer(button.getContext());
        }
        if (checked && !fragment.equalizerListener.checkUnlocked()) {
            button.setChecked(false);
            return;
        }
        SharedPreferences prefs = (SharedPreferences) fragment.equalizerEngine.primary;
        // A value that is already stored is neither written nor toasted. The setChecked(false)
        // rollback fires this listener again with false, and if false is already stored that
        // repeat call saves and announces nothing.
        if (prefs.getBoolean("eq_enabled", false) != checked) {
            prefs.edit().putBoolean("eq_enabled", checked).apply();
            EqualizerFragment.showToast(fragment, fragment.getActivity(), checked);
        }
        if (fragment.equalizerPage != null) {
            ((EqualizerPage) fragment.equalizerPage).updateMaskVisibility();
        }
        MusicService musicService = fragment.getMusicService();
        if (musicService != null) {
            musicService.refreshAudioEffects(1);
        }
    }
}
