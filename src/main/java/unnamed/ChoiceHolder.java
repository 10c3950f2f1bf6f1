package unnamed;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.widget.ListView;

/**
 * The list of a ChoiceOptions row: one radio row per value (ChoiceAdapter), a tap checks it
 * (ListItemClickListener kind 12) and OK stores it (DialogClickListener kind 22).
 */
public final class ChoiceHolder extends BaseDialog {
    public final ChoiceOptions model;
    public final ChoiceOptions options;
    public final ChoiceAdapter adapter;

    public ChoiceHolder(ChoiceOptions model) {
        super(model.getContext());
        this.model = model;
        this.options = model;
        model.loadRows();
        setTitle(model.dialogTitle != null ? model.dialogTitle : model.getTitle());
        adapter = new ChoiceAdapter(this, getContext());
        // Each check moves current along, so OK stores the value checked last.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                for (int i = 0; i < model.items.length; i++) {
                    if (TextUtils.equals(model.items[i], model.selected)) {
                        model.current = i;
                    }
                }
            }
        });
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(12, this));
        setDialogView(listView);
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(StringResources.ok), new DialogClickListener(22, this));
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }
}
