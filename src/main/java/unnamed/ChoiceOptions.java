package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single-choice row (ChoiceModel) whose list shows in a ChoiceHolder: itemList holds the labels,
 * items the values, selected the value checked in the dialog.
 */
public class ChoiceOptions extends ChoiceModel {
    public List itemList = new ArrayList();
    public CharSequence[] items = new CharSequence[0];
    public CharSequence selected;

    public ChoiceOptions(Context context) {
        super(context);
    }

    /** Fills the rows from entries and entryValues, checking the stored value. */
    public final void loadRows() {
        itemList = entries == null ? new ArrayList() : new ArrayList(Arrays.asList(entries));
        items = entryValues == null ? new CharSequence[0] : entryValues;
        current = getValueIndex();
        selected = current >= 0 ? items[current] : null;
    }
}
