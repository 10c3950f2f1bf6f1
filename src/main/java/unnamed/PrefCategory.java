package unnamed;

import android.content.Context;
import android.preference.PreferenceCategory;

/**
 * Titled group of rows on a settings page.
 */
public class PrefCategory extends PreferenceCategory {
    public PrefCategory(Context context) {
        super(context);
    }
}
