package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

/**
 * A single-choice list (ChoiceAdapter, radio rows) whose OK hands the checked row to
 * DialogClickListener: kind 5 maps values[selectedIndex] to the two flags of applySelection, kind
 * 12 picks a language (labels are the rows, values maps them to codes, listener is the
 * LanguagePreferenceListener). entries is a String[] or an ArrayList of the row texts.
 */
public final class SelectionHolder extends BaseDialog {
    /** Told the two flags kind 5 derives from the checked row. */
    public interface OnApply {
        void onApply(boolean first, boolean second);
    }

    public final Object entries;
    public final Object values;
    public final Object labels;
    public final Object listener;
    public final Object adapter;
    public int selectedIndex;

    public SelectionHolder(Context context, int titleRes, Object entries, Object values, Object labels, Object listener, int selectedIndex, int okKind) {
        super(context);
        this.entries = entries;
        this.values = values;
        this.labels = labels;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        ChoiceAdapter choiceAdapter = entries instanceof String[] ? new ChoiceAdapter(this, context) : new ChoiceAdapter(this, context, (byte) 0);
        this.adapter = choiceAdapter;
        setTitle(titleRes);
        ListView listView = new ListView(context);
        listView.setAdapter(choiceAdapter);
        listView.setOnItemClickListener(new ListItemClickListener(okKind == 12 ? 6 : 3, this));
        setDialogView(listView);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogClickListener(okKind, this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public final void applySelection(boolean first, boolean second) {
        if (listener instanceof OnApply) {
            ((OnApply) listener).onApply(first, second);
        }
    }
}
