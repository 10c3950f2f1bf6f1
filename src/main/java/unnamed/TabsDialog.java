/*
 * Builds a multiple-choice list in which row i stands for tabs.get(i), and pre-checks each row
 * from that tab's enabled flag. On OK it reads the checks back by the same index to rebuild the
 * "tabs" string. Position is the only link between a row and its tab, so the label order must
 * match the loaded order.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Turns the library tabs on and off. The tabs keep their stored order; OK writes "tabs" back as
 * "id:y" / "id:n" pairs joined by ';'. At least one tab must stay on, or nothing is written.
 */
public class TabsDialog extends AlertDialog {
    public final ArrayList<TabItem> tabs;

    public TabsDialog(Activity activity) {
        super(activity);
        setTitle(StringResources.change_tabs);
        tabs = TabConfig.loadTabs(activity, false);

        ArrayList<String> labels = new ArrayList<>();
        for (TabItem tab : tabs) {
            labels.add(activity.getString(tab.titleId));
        }
        final ListView list = new ListView(activity);
        // The choice mode must be set before setItemChecked, which does nothing in
        // CHOICE_MODE_NONE.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < tabs.size(); i++) {
            list.setItemChecked(i, tabs.get(i).enabled);
        }
        setView(list);

        setButton(BUTTON_POSITIVE, activity.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuilder sb = new StringBuilder();
                boolean any = false;
                for (int i = 0; i < tabs.size(); i++) {
                    boolean enabled = list.isItemChecked(i);
                    any |= enabled;
                    if (sb.length() > 0) {
                        sb.append(';');
                    }
                    // For tabs 4 then 0 with only the first checked, the string becomes "4:y;0:n".
                    sb.append(tabs.get(i).id).append(':').append(enabled ? 'y' : 'n');
                }
                // With every box unchecked nothing is saved and the dialog just closes, keeping
                // the previous setting.
                if (any) {
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("tabs", sb.toString()).apply();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }
}
