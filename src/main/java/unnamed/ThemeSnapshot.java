package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draravel.omnia.MainActivity;

/**
 * The theme an activity was created with: its style id and, when customisation is on and
 * unlocked, the stored primary and accent colours. onResume compares it with the preferences.
 */
public final class ThemeSnapshot {
    public final int theme;
    public final boolean customized;
    public final int primaryColor;
    public final int accentColor;

    public ThemeSnapshot(MainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.theme = AppHelper.getAppThemeResId(activity);
        this.customized = prefs.getBoolean("themeCustomize", false) && EqualizerListener.canCustomizeTheme(prefs);
        this.primaryColor = prefs.getInt("primaryColor", 0);
        this.accentColor = prefs.getInt("accentColor", 0);
    }
}
