package unnamed;

import android.content.Context;
import android.preference.SwitchPreference;

/**
 * Switch row of the settings pages. Rows without a key keep their state only in what their change
 * listener writes.
 */
public class SwitchPref extends SwitchPreference {
    public SwitchPref(Context context) {
        super(context);
    }
}
