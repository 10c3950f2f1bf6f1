package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.TwoStatePreference;

import com.draravel.omnia.fragment.settings.ArtworkFragment;
import com.draravel.omnia.fragment.settings.AudioFragment;
import com.draravel.omnia.fragment.settings.GainFragment;
import com.draravel.omnia.fragment.settings.PreferenceFragment;
import com.draravel.omnia.music.MusicService;

/**
 * One listener serves three settings screens. kind picks the branch, and the fields are cast to
 * that screen's types, so a kind paired with the wrong fields fails with ClassCastException.
 */
public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final PreferenceFragment fragment;
    public final Object target;
    public final SwitchPref dependent;
    public final Preference preference;

    public SettingsChangeListener(PreferenceFragment fragment, Object target, SwitchPref dependent, Preference preference, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
        this.dependent = dependent;
        this.preference = preference;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Any kind other than 0 or 1 takes the auto-gain branch. Kind 0 falls through past the
        // switch to the artwork code.
        switch (this.kind) {
            default: {
                GainFragment gainFragment = (GainFragment)this.fragment;
                boolean enabled = Boolean.TRUE.equals(newValue);
                SharedPreferences sharedPreferences = (SharedPreferences)this.target;
                // Work runs only when the value differs from the stored one, so re-selecting the
                // current value leaves the service alone. A missing key reads as false.
                if (enabled != sharedPreferences.getBoolean("gainAuto", false)) {
                    sharedPreferences.edit().putBoolean("gainAuto", enabled).apply();
                    int titleRes = enabled ? StringResources.enabled : StringResources.disabled;
                    this.dependent.setTitle(titleRes);
                    ((ChoiceModel)this.preference).setEnabled(enabled);
                    if (gainFragment.getMusicService() != null) {
                        gainFragment.getMusicService().onGainTagsChanged();
                    }
                }
                // The change is accepted whether or not anything was written.
                return true;
            }
            case 1: {
                boolean gapless = Boolean.TRUE.equals(newValue);
                SharedPreferences sharedPreferences = (SharedPreferences)this.target;
                // Unlike gainAuto, a missing gaplessPlayback key reads as true.
                if (gapless != sharedPreferences.getBoolean("gaplessPlayback", true)) {
                    sharedPreferences.edit().putBoolean("gaplessPlayback", gapless).apply();
                    MusicService musicService = ((AudioFragment)this.fragment).getMusicService();
                    if (musicService != null) {
                        AudioPlayer player = musicService.player;
                        if (player instanceof BassPlayer) {
                            // Release the player's streams and restart them at the current position
                            BassPlayer bassPlayer = (BassPlayer)player;
                            MusicService service = bassPlayer.service;
                            // The play state and position are read before any handle is freed, so
                            // the restart resumes where playback stood.
                            boolean active = PlaybackStates.isActive(service.getState());
                            int position = bassPlayer.getPosition();
                            if (active) {
                                service.suspendOutput();
                                bassPlayer.activeChannel = null;
                            }
                            bassPlayer.nextChannel = null;
                            bassPlayer.transitionMode = 1;
                            int currentHandle = bassPlayer.currentHandle;
                            if (currentHandle != 0) {
                                bassPlayer.freeHandle(currentHandle);
                            }
                            int nextHandle = bassPlayer.nextHandle;
                            if (nextHandle != 0) {
                                bassPlayer.freeHandle(nextHandle);
                            }
                            // Both handles are zeroed after freeing, because zero is what the
                            // checks above treat as no stream, so they are never freed twice.
                            bassPlayer.currentHandle = 0;
                            bassPlayer.nextHandle = 0;
                            // Only a player that was active restarts playing. Otherwise it is
                            // merely prepared, so toggling the setting never starts playback.
                            if (active) {
                                service.resumeOutput();
                                bassPlayer.playFrom(position);
                            } else {
                                bassPlayer.prepareFrom(position);
                            }
                        }
                        if (musicService.player instanceof BassPlayer) {
                            ((BassPlayer)musicService.player).clearEnvelopes();
                        }
                    }
                    // The crossfade control stays enabled only while gapless is on and crossFade
                    // is set.
                    this.dependent.setEnabled(gapless);
                    ((Pref)this.preference).setEnabled(gapless && sharedPreferences.getBoolean("crossFade", false));
                }
                return true;
            }
            case 0: 
        }
        // The artwork branch stores nothing itself. Returning true lets the preference keep the
        // new value.
        TwoStatePreference toggle = (TwoStatePreference)this.target;
        boolean checked = Boolean.TRUE.equals(newValue);
        toggle.setEnabled(checked);
        // The download switch is enabled only while this toggle is checked and downloadArtwork is
        // on, which it is when the key is missing.
        boolean download = checked && ((ArtworkFragment)this.fragment).getPreferenceManager().getSharedPreferences().getBoolean("downloadArtwork", true);
        this.dependent.setEnabled(download);
        ((SwitchPref)this.preference).setEnabled(checked);
        return true;
    }
}
