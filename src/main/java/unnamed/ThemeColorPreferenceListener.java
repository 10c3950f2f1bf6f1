/*
 * Click handler for the theme color preferences, where kind selects the color. Kind 0 opens a
 * ChoiceDialog for the primary color, kind 1 for the accent color, and any other kind for the
 * background color. Each dialog receives this listener, the preference's context, an index of 0 to
 * 2, a title, a v of 1 to 3, and a u holding the color AppHelper currently reports for the
 * activity. Every click is reported as handled.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.Preference;

import com.draravel.omnia.fragment.settings.ThemeFragment;

public final class ThemeColorPreferenceListener implements Preference.OnPreferenceClickListener {
    public final Activity activity;
    public final ThemeFragment fragment;
    public final int kind;
    public final SharedPreferences preferences;

    public ThemeColorPreferenceListener(ThemeFragment themeFragment, Activity activity, SharedPreferences sharedPreferences, int kind) {
        this.kind = kind;
        this.fragment = themeFragment;
        this.activity = activity;
        this.preferences = sharedPreferences;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ChoiceDialog choiceDialog;
        // Any kind other than 0 or 1 falls through to the background color.
        int i = this.kind;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                // The third constructor argument and v differ per branch (0 and 1 here, 1 and 2
                // for accent, 2 and 3 for background).
                choiceDialog = new ChoiceDialog(this, preference.getContext(), 0);
                choiceDialog.setTitle(StringResources.primary_color);
                choiceDialog.v = 1;
                // u starts from the activity's current primary color.
                choiceDialog.u = AppHelper.getPrimaryColor(activity);
                choiceDialog.show();
                // Returning true marks the click as handled.
                return true;
            case 1:
                choiceDialog = new ChoiceDialog(this, preference.getContext(), 1);
                choiceDialog.setTitle(StringResources.accent_color);
                choiceDialog.v = 2;
                // u starts from the activity's current accent color.
                choiceDialog.u = AppHelper.getAccentColor(activity);
                choiceDialog.show();
                return true;
            default:
                choiceDialog = new ChoiceDialog(this, preference.getContext(), 2);
                choiceDialog.setTitle(StringResources.background_color);
                choiceDialog.v = 3;
                // u starts from the activity's current background color.
                choiceDialog.u = AppHelper.getBackgroundColor(activity);
                choiceDialog.show();
                return true;
        }
    }
}
