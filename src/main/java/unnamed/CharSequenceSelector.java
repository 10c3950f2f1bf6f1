package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The check list of a DelimiterListPref: one check box row per entry (ChoiceAdapter), a tap
 * toggles its value in selected (ListItemClickListener kind 7), OK stores the checked values
 * joined (DialogClickListener kind 13), the neutral button checks all or none.
 */
public final class CharSequenceSelector extends BaseDialog {
    /** The rows: itemList holds the labels, items the values they stand for. */
    public static final class Rows {
        public final List itemList;
        public final CharSequence[] items;

        public Rows(CharSequence[] labels, CharSequence[] values) {
            this.itemList = new ArrayList(Arrays.asList(labels));
            this.items = values;
        }
    }

    public final DelimiterListPref target;
    public final Rows model;
    public final ArrayList selected = new ArrayList();
    public final ChoiceAdapter adapter;

    public CharSequenceSelector(DelimiterListPref target) {
        super(target.getContext());
        this.target = target;
        this.model = new Rows(target.entries, target.entryValues);
        String stored = target.getStoredValue();
        for (CharSequence value : model.items) {
            if (stored != null && stored.contains(value)) {
                selected.add(value);
            }
        }
        setTitle(target.dialogTitle != null ? target.dialogTitle : target.getTitle());
        adapter = new ChoiceAdapter(this, getContext());
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(7, this));
        setDialogView(listView);
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(StringResources.ok), new DialogClickListener(13, this));
        setButton(DialogInterface.BUTTON_NEUTRAL, getContext().getString(StringResources.select_all), (DialogInterface.OnClickListener) null);
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
        setOnShowListener(new DialogShowListener(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSelection();
    }

    /** The neutral button reads "select none" while every value is checked. */
    public final void updateSelection() {
        Button all = getButton(DialogInterface.BUTTON_NEUTRAL);
        if (all != null) {
            all.setText(selected.size() == model.items.length ? StringResources.select_none : StringResources.select_all);
        }
    }

    public final void toggleAll() {
        boolean all = selected.size() < model.items.length;
        selected.clear();
        if (all) {
            selected.addAll(Arrays.asList(model.items));
        }
        adapter.notifyDataSetChanged();
        updateSelection();
    }
}
