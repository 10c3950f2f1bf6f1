/*
 * Handles changes to several settings screens' preferences with a single listener whose kind
 * selects the branch. For kinds 1 to 5, extra is the SharedPreferences to read and write, and
 * preference is a second preference whose summary or enabled state is refreshed. Stored values are
 * written, and side effects run, only when the new value differs from the stored one. Kinds 0 and
 * 4 return false so Android rejects the direct change, leaving a dialog to apply it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.text.TextUtils;

import com.draravel.omnia.SettingsActivity;
import com.draravel.omnia.fragment.settings.ArtworkDownloadDialog;
import com.draravel.omnia.fragment.settings.ArtworkFragment;
import com.draravel.omnia.fragment.settings.AudioFragment;
import com.draravel.omnia.fragment.settings.DownloadChangeListener;
import com.draravel.omnia.fragment.settings.LibraryFragment;
import com.draravel.omnia.fragment.settings.PlaybackFragment;
import com.draravel.omnia.fragment.settings.PositionPickerDialog;
import com.draravel.omnia.fragment.settings.PreferenceFragment;
import com.draravel.omnia.fragment.settings.SavePositionListener;
import com.draravel.omnia.fragment.settings.ThemeFragment;

public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final int kind;
    public final PreferenceFragment fragment;
    public final Object extra;
    public final Preference preference;

    /**
     * Fixes kind to 4, the save-position branch.
     */
    public PreferenceChangeHandler(PlaybackFragment fragment, SwitchPref target, SharedPreferences prefs) {
        this.kind = 4;
        this.fragment = fragment;
        this.preference = target;
        this.extra = prefs;
    }

    /**
     * Any kind above 4 reaches the theme branch, so fragment must then be a ThemeFragment.
     */
    public PreferenceChangeHandler(PreferenceFragment fragment, Object extra, Preference preference, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.extra = extra;
        this.preference = preference;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        int value;
        switch (this.kind) {
            case 0:
                // Shows a dialog instead of accepting the toggle; extra here is the
                // TwoStatePreference, not SharedPreferences.
                new ArtworkDownloadDialog(new DownloadChangeListener((ArtworkFragment) this.fragment, (TwoStatePreference) this.extra, this.preference), this.fragment.getActivity()).show();
                return false;
            case 1:
                boolean value2 = Boolean.TRUE.equals(obj);
                SharedPreferences pref = (SharedPreferences) this.extra;
                // After a real change, the other preference is enabled only when cross-fade is on
                // and gapless playback is on, which defaults to true, and a BassPlayer has its
                // envelopes cleared.
                if (value2 != pref.getBoolean("crossFade", false)) {
                    pref.edit().putBoolean("crossFade", value2).apply();
                    AudioFragment f = (AudioFragment) this.fragment;
                    ((Pref) this.preference).setEnabled(value2 && pref.getBoolean("gaplessPlayback", true));
                    if (f.getMusicService() != null) {
                        Object pbc = f.getMusicService().player;
                        if (pbc instanceof BassPlayer) {
                            ((BassPlayer) pbc).clearEnvelopes();
                        }
                    }
                }
                return true;
            case 2:
                // The new value arrives as a string; non-numeric input makes parseInt throw
                // NumberFormatException.
                value = Integer.parseInt((String) obj);
                SharedPreferences pref2 = (SharedPreferences) this.extra;
                if (value != pref2.getInt("ignoreShort", 6)) {
                    pref2.edit().putInt("ignoreShort", value).apply();
                    ((ChoiceModel) this.preference).setSummary(value == 0 ? this.fragment.getString(StringResources.not_ignore) : this.fragment.getString(StringResources.less_than, Integer.valueOf(value)));
                }
                return true;
            case 3:
                String value3 = (String) obj;
                SharedPreferences pref3 = (SharedPreferences) this.extra;
                // Stored with a default of "&;"; a changed value also replaces the shared
                // AppUtils.separators used elsewhere.
                if (!TextUtils.equals(value3, pref3.getString("multiArtists", "&;"))) {
                    pref3.edit().putString("multiArtists", value3).apply();
                    ((DelimiterListPref) this.preference).setSummary(((LibraryFragment) this.fragment).getDelimiterSummary(value3));
                    AppUtils.separators = value3;
                }
                return true;
            case 4:
                // Turning the switch off is applied here directly; turning it on is left to the
                // picker dialog.
                if (Boolean.FALSE.equals(obj)) {
                    ((SwitchPref) this.preference).setChecked(false);
                    ((SharedPreferences) this.extra).edit().putBoolean("savePosition", false).apply();
                } else {
                    new PositionPickerDialog(new SavePositionListener((PlaybackFragment) this.fragment, (SwitchPref) this.preference, (SharedPreferences) this.extra), this.fragment.getActivity()).show();
                }
                return false;
            default:
                ThemeFragment f2 = (ThemeFragment) this.fragment;
                value = Integer.parseInt((String) obj);
                SharedPreferences pref4 = (SharedPreferences) this.extra;
                if (value != pref4.getInt("theme", 0)) {
                    // A theme change also resets backgroundColor to 0, and a theme value of 1
                    // selects the dark summary while every other value selects the light one.
                    pref4.edit().putInt("theme", value).putInt("backgroundColor", 0).apply();
                    ((ChoiceModel) this.preference).setSummary(value != 1 ? StringResources.theme_light : StringResources.theme_dark);
                    // The activity restarts only when it is a SettingsActivity.
                    if (f2.getActivity() instanceof SettingsActivity) {
                        ((SettingsActivity) f2.getActivity()).restartForThemeChange();
                    }
                }
                return true;
        }
    }
}
