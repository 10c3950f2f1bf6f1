/*
 * Builds a single-choice list from two parallel lists: encodings holds the keys that get stored
 * and labels holds the text shown, so one checked position indexes both. The constructor reads the
 * current choice from the default preferences to preselect a row. Only the OK button writes back
 * and calls the subclass hook; Cancel just closes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Picks the default tag encoding: "Auto" or one of the charsets of AppUtils4.getCharsetGroups,
 * shown with its script group. The choice is stored under "encoding" before onEncodingChanged runs.
 */
public abstract class EncodingChooserDialog extends AlertDialog {
    /**
     * Index 0 is always "Auto"; the others follow the charset map's iteration order and match
     * labels position for position.
     */
    public final ArrayList<String> encodings = new ArrayList<>();
    public String encoding;

    public EncodingChooserDialog(Context context) {
        super(context);
        setTitle(StringResources.default_encoding);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        encoding = prefs.getString("encoding", "Auto");

        ArrayList<String> labels = new ArrayList<>();
        encodings.add("Auto");
        labels.add(context.getString(StringResources.auto));
        for (Object entry : AppUtils4.getCharsetGroups().entrySet()) {
            Map.Entry group = (Map.Entry) entry;
            encodings.add((String) group.getKey());
            // The label is the group's string resource followed by its key in brackets, while
            // encodings keeps the bare key.
            labels.add(context.getString((Integer) group.getValue()) + " (" + group.getKey() + ")");
        }

        final ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, labels));
        int index = encodings.indexOf(encoding);
        // A stored value that is no longer in the list (indexOf returns -1) falls back to checking
        // Auto.
        list.setItemChecked(index < 0 ? 0 : index, true);
        setView(list);

        setButton(BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int position = list.getCheckedItemPosition();
                // A negative position, meaning nothing is checked, also maps to Auto.
                encoding = encodings.get(position < 0 ? 0 : position);
                prefs.edit().putString("encoding", encoding).apply();
                onEncodingChanged();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public abstract void onEncodingChanged();
}
