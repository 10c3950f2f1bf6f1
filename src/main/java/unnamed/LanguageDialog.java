/*
 * Builds a single-choice list of the locales in the app's assets, each named in its own language
 * and sorted by that name ignoring case. An automatic row with a null tag comes first. The stored
 * "language" preference decides which row starts checked. OK passes the checked row's tag to
 * onLanguageSelected, and Cancel only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;

/**
 * Picks the app language among the locales the app's resources offer. The first row, "Auto
 * (System)", gives null. OK hands the tag to onLanguageSelected, which stores it.
 */
public abstract class LanguageDialog extends AlertDialog {
    public final ArrayList<String> languages = new ArrayList<>();

    public LanguageDialog(Activity activity) {
        super(activity);
        setTitle(StringResources.language);

        // Sorted by the language's own name; one row per tag.
        TreeMap<String, String> byName = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String tag : activity.getAssets().getLocales()) {
            String name = LocaleUtils.getDisplayName(tag);
            // Skips empty tags, tags LocaleUtils cannot name, and tags already added; when two
            // names differ only in case, put keeps the later tag under the first key.
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(name) && !byName.containsValue(tag)) {
                byName.put(name, tag);
            }
        }
        ArrayList<String> labels = new ArrayList<>();
        // Index 0 of languages and of labels both hold the automatic row, so the two lists stay
        // aligned row for row with the adapter.
        languages.add(null);
        labels.add(activity.getString(StringResources.auto) + " (" + activity.getString(StringResources.system) + ")");
        languages.addAll(byName.values());
        labels.addAll(byName.keySet());

        final ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, labels));
        // A null preference matches the null at index 0. An unknown tag gives -1, which max on the
        // next line turns into the automatic row.
        int index = languages.indexOf(PreferenceManager.getDefaultSharedPreferences(activity).getString("language", null));
        list.setItemChecked(Math.max(index, 0), true);
        setView(list);

        setButton(BUTTON_POSITIVE, activity.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int position = list.getCheckedItemPosition();
                // With no row checked, getCheckedItemPosition gives -1, which falls back to the
                // automatic row's null.
                onLanguageSelected(languages.get(Math.max(position, 0)));
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public abstract void onLanguageSelected(String value);
}
