package unnamed;

import android.app.Fragment;
import android.preference.Preference;

/**
 * The language row of the settings: the page and the preference whose summary shows the chosen
 * language. A language picker (SelectionHolder) carries it as its listener; DialogClickListener
 * type 12 stores the pick, updates the summary and restarts the settings.
 */
public final class LanguagePreferenceListener {
    public final Fragment fragment;
    public final Preference preference;

    public LanguagePreferenceListener(Fragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }
}
