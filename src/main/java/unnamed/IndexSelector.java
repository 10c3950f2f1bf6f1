package unnamed;

import android.content.Context;

/**
 * A single-choice dialog whose rows come from a caller-given row layout; ChoiceAdapter (mode 1)
 * checks the radio of the row at selectedIndex.
 */
public abstract class IndexSelector extends BaseDialog {
    public int selectedIndex;

    public IndexSelector(Context context, int selectedIndex) {
        super(context);
        this.selectedIndex = selectedIndex;
    }
}
