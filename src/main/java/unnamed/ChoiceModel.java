package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Single-choice row storing an int under its key. entries are the labels and entryValues the
 * ints as strings; a click (IndexClickListener kind 2) opens the list, and apply hands the chosen
 * value to the change listener as a String.
 */
public class ChoiceModel extends Pref {
    public String[] entries;
    public String[] entryValues;
    /** The value used while nothing is stored. */
    public Integer intValue;
    public String dialogTitle;
    /** The index chosen last in the dialog. */
    public int current = -1;

    public ChoiceModel(Context context) {
        super(context);
    }

    /**
     * Passes entryValues[index] to the change listener and stores it only when the listener accepts
     * it. An index outside the values does nothing.
     */
    public static void apply(ChoiceModel model, int index) {
        if (model.entryValues == null || index < 0 || index >= model.entryValues.length) {
            return;
        }
        String value = model.entryValues[index];
        if (model.callChangeListener(value)) {
            model.persistInt(Integer.parseInt(value));
        }
    }

    /** The index of the stored value in entryValues, or -1. */
    public final int getValueIndex() {
        if (entryValues == null) {
            return -1;
        }
        int defaultValue = intValue == null ? 0 : intValue;
        String value = Integer.toString(getKey() == null ? defaultValue : getPersistedInt(defaultValue));
        for (int i = 0; i < entryValues.length; i++) {
            if (value.equals(entryValues[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // The default comes as the int's string form.
        if (!restorePersistedValue && defaultValue != null) {
            persistInt(Integer.parseInt(defaultValue.toString()));
        }
    }
}
