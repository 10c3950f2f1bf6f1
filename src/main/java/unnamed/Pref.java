package unnamed;

import android.content.Context;
import android.preference.Preference;

/**
 * Plain settings row. A row built by PreferenceFragment.createValuePreference shows the string
 * valueResId as its title until a title is set.
 */
public class Pref extends Preference {
    public int valueResId;

    public Pref(Context context) {
        super(context);
    }

    public Pref(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }

    @Override
    public CharSequence getTitle() {
        CharSequence title = super.getTitle();
        if (title == null && valueResId != 0) {
            return getContext().getString(valueResId);
        }
        return title;
    }
}
