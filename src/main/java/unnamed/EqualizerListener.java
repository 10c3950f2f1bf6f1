/*
 * Builds on EqualizerCallback so that, once the premium gate opens, the page this listener was
 * made for gets its locked feature switched on: the switch is saved in preferences, the shown
 * controls are updated, and the music service reapplies its audio effects. The kind chosen at
 * construction picks both the page type and the branch onUnlocked takes. refresh and setupViews
 * only matter while a premium dialog is showing, since the inherited onOrientationChanged rebuilds
 * that dialog and otherwise does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draravel.omnia.SettingsActivity;
import com.draravel.omnia.fragment.EqualizerFragment;
import com.draravel.omnia.fragment.settings.ThemeFragment;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.EffectPage;
import com.draravel.omnia.view.EqualizerPage;

/**
 * The premium wait of one page, chosen by kind: 0 the effects page (EffectPage), 1 the equalizer
 * (EqualizerFragment), any other value the theme settings (ThemeFragment). Registered on the
 * purchase manager while the page is shown; unlocking switches the page's effect on.
 */
public final class EqualizerListener extends EqualizerCallback {
    /**
     * Held as Object and cast back in onUnlocked by kind, so kind must match the constructor used
     * (0 with an EffectPage, 1 with an EqualizerFragment, anything else with a ThemeFragment); a
     * mismatch throws ClassCastException when the gate opens.
     */
    public final Object page;
    public final int kind;

    public EqualizerListener(EffectPage page, Context context, int kind) {
        super(context);
        this.page = page;
        this.kind = kind;
    }

    public EqualizerListener(EqualizerFragment page, Context context, int kind) {
        super(context);
        this.page = page;
        this.kind = kind;
    }

    public EqualizerListener(ThemeFragment page, Context context, int kind) {
        super(context);
        this.page = page;
        this.kind = kind;
    }

    /**
     * Theme customization follows the same premium rule as the effects, so this answers exactly
     * what isUnlocked answers.
     */
    public static boolean canCustomizeTheme(SharedPreferences prefs) {
        return EffectPrefs.isAllowed(prefs);
    }

    public static boolean isThemeAllowed(SharedPreferences prefs) {
        return EffectPrefs.isAllowed(prefs);
    }

    /**
     * After the fragment's rotation.
     */
    public final void refresh() {
        // If no premium dialog is showing, nothing happens here.
        onOrientationChanged();
    }

    /**
     * After the page rebuilt its views.
     */
    public final void setupViews() {
        onOrientationChanged();
    }

    @Override
    public void onUnlocked() {
        switch (kind) {
            case 0: {
                EffectPage effectPage = (EffectPage) page;
                // The view fields can be null when the page has no views yet, so each is checked;
                // the preference is written either way so the choice survives.
                if (effectPage.maskView != null) {
                    effectPage.maskView.setVisibility(android.view.View.GONE);
                }
                if (effectPage.reverbSwitch != null) {
                    effectPage.reverbSwitch.setChecked(true);
                }
                ((SharedPreferences) effectPage.settings.primary).edit().putBoolean("reverb_enabled", true).apply();
                EffectPage.showReverbToast(effectPage, effectPage.getContext(), true);
                MusicController musicController = EffectPage.musicControllerOf(effectPage);
                // The service is refreshed with 3 to apply the reverb now; with no controller the
                // saved preference takes effect later.
                if (musicController != null) {
                    ((MusicService) musicController).refreshAudioEffects(3);
                }
                break;
            }
            case 1: {
                EqualizerFragment fragment = (EqualizerFragment) page;
                // Without an engine, eq_enabled is not saved, but the service is still asked to
                // refresh with 1.
                if (fragment.equalizerEngine != null) {
                    ((SharedPreferences) fragment.equalizerEngine.primary).edit().putBoolean("eq_enabled", true).apply();
                }
                MusicService musicService = fragment.getMusicService();
                if (musicService != null) {
                    musicService.refreshAudioEffects(1);
                }
                Activity activity = fragment.getActivity();
                // The menu, mask and toast need a live activity; a detached or finishing fragment
                // skips them after the preference and service steps are done.
                if (activity != null && !activity.isFinishing()) {
                    activity.invalidateOptionsMenu();
                    if (fragment.equalizerPage != null) {
                        ((EqualizerPage) fragment.equalizerPage).updateMaskVisibility();
                    }
                    EqualizerFragment.showToast(fragment, activity, true);
                }
                break;
            }
            default: {
                ThemeFragment themeFragment = (ThemeFragment) page;
                Activity hostActivity = themeFragment.getActivity();
                // The theme switch is only checked and saved when the fragment sits in a
                // SettingsActivity; in any other host, unlocking changes nothing.
                if (hostActivity instanceof SettingsActivity) {
                    if (themeFragment.customizePref != null) {
                        themeFragment.customizePref.setChecked(true);
                    }
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(hostActivity);
                    prefs.edit().putBoolean("themeCustomize", true).apply();
                }
                break;
            }
        }
    }
}
