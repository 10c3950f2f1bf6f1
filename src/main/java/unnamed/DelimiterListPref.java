package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Multiple-choice row storing the chosen entryValues joined as one string (the artist delimiters,
 * e.g. "&;"). A click (IndexClickListener kind 1) opens the list.
 */
public class DelimiterListPref extends Pref {
    public String value;
    public String[] entries;
    public String[] entryValues;
    public String dialogTitle;

    public DelimiterListPref(Context context) {
        super(context);
    }

    /** Passes the joined value to the change listener and stores it only when accepted. */
    public static void applyValue(DelimiterListPref target, String value) {
        if (target.callChangeListener(value)) {
            target.value = value;
            target.persistString(value);
        }
    }

    /** The stored value, or value while nothing is stored. */
    public final String getStoredValue() {
        return getKey() == null ? value : getPersistedString(value);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (!restorePersistedValue && defaultValue != null) {
            value = defaultValue.toString();
            persistString(value);
        }
    }
}
