/*
 * Lets the user pick a colour. onCreate loads the palette chosen by v, derives five shades for
 * each primary or accent colour, and builds a preview circle, a hex field and a swatch list over
 * visibleItems. showGroups fills that list with the palette's top colours and sets groupIndex to
 * -1, which getView uses to decide where the ellipsis goes. A data-set observer copies
 * selectedColor into the hex field whenever the list changes. onCreate reads u and v, so both must
 * be set before the dialog is first shown.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.draravel.omnia.view.CircleView;

import java.util.ArrayList;

/**
 * Theme colour chooser of ThemeColorPreferenceListener: palette v (1 primary, 2 accent, 3
 * background) lists its colours; a colour with shades (a group) opens them (ListItemClickListener
 * kind 2, the negative button then goes back), the hex field (TextChangeWatcher kind 0) takes any
 * colour, and OK hands selectedColor to DialogClickListener kind 3, which stores it for mode.
 */
public final class ChoiceDialog extends BaseDialog {
    public final Object callback;
    public final int mode;
    /** The colour shown at first. */
    public int u;
    /** The palette: 1 primary, 2 accent, anything else background. */
    public int v;
    public int selectedColor;
    public int[][] groups = new int[0][];
    public int[] values = new int[0];
    public final ArrayList visibleItems = new ArrayList();
    /**
     * -1 while the list shows the palette's top colours; showGroups puts it back to -1.
     */
    public int groupIndex = -1;
    public BaseAdapter adapter;
    public CircleView colorPicker;
    public EditText hexInput;
    public boolean ignoreChanges;

    public ChoiceDialog(Object callback, Context context, int mode) {
        super(context);
        this.callback = callback;
        this.mode = mode;
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogClickListener(3, this));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
        setOnShowListener(new DialogShowListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        // Any v other than 1 or 2, including the default 0, picks the background palette.
        values = (v == 1 ? ColorPickerDialog.Palette.PRIMARY : v == 2 ? ColorPickerDialog.Palette.ACCENT : ColorPickerDialog.Palette.BACKGROUND).colors;
        // Primary and accent colours open lighter and darker shades of themselves.
        groups = new int[v == 1 || v == 2 ? values.length : 0][];
        for (int i = 0; i < groups.length; i++) {
            // Each group runs from light to dark. It blends 60% and 30% towards white, keeps the
            // colour itself at index 2, then blends 20% and 40% towards black. For example, red
            // 0xFFFF0000 blended 0.6 towards white gives green and blue 0*0.4+255*0.6=153, which
            // is 0xFFFF9999.
            groups[i] = new int[]{ColorUtils.blendARGB(values[i], 0xFFFFFFFF, 0.6f), ColorUtils.blendARGB(values[i], 0xFFFFFFFF, 0.3f), values[i], ColorUtils.blendARGB(values[i], 0xFF000000, 0.2f), ColorUtils.blendARGB(values[i], 0xFF000000, 0.4f)};
        }
        // With no pick, OK returns the colour shown at first.
        selectedColor = u;
        // This runs before the adapter exists, so it only fills visibleItems. The refresh and the
        // negative-button label are skipped this time.
        showGroups();
        // One 16dp unit sets every padding, and the 32dp swatch size is twice that unit.
        int padding = (int) AppHelper.dpToPixels(context.getResources(), 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout custom = new LinearLayout(context);
        custom.setPadding(padding, padding / 2, padding, 0);
        colorPicker = new CircleView(context);
        colorPicker.setColor(selectedColor);
        custom.addView(colorPicker, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        hexInput = new EditText(context);
        hexInput.setSingleLine(true);
        // Six hex digits at most, so the hex field always parses as a colour.
        hexInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new HexInputFilter(0)});
        hexInput.setText(AppHelper.toHexColor(selectedColor));
        hexInput.addTextChangedListener(new TextChangeWatcher(this, 0));
        custom.addView(hexInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(custom);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return visibleItems.size();
            }

            @Override
            public Object getItem(int position) {
                return visibleItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                int color = (Integer) visibleItems.get(position);
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setPadding(padding, padding / 2, padding, padding / 2);
                CircleView swatch = new CircleView(parent.getContext());
                swatch.setColor(color);
                row.addView(swatch, new LinearLayout.LayoutParams(padding * 2, padding * 2));
                TextView text = new TextView(parent.getContext());
                text.setPadding(padding, 0, 0, 0);
                // The ellipsis marks top-level rows that open a group. It falls on the first
                // groups.length rows: every row for primary and accent, and none for background.
                text.setText(AppHelper.toHexColor(color) + (groupIndex == -1 && position < groups.length ? " \u2026" : ""));
                // Bold marks the row whose colour equals selectedColor.
                text.setTypeface(color == selectedColor ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                row.addView(text);
                return row;
            }
        };
        // A colour picked in the list shows in the hex field, which moves the preview along.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The field is left alone when the preview already shows selectedColor, so it is
                // rewritten only when the two disagree.
                if (hexInput != null && selectedColor != colorPicker.getColor()) {
                    hexInput.setText(AppHelper.toHexColor(selectedColor));
                }
            }
        });
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(2, this));
        layout.addView(listView);
        setDialogView(layout);
        super.onCreate(savedInstanceState);
    }

    /** Back to the palette's top rows. */
    public final void showGroups() {
        groupIndex = -1;
        visibleItems.clear();
        for (int color : values) {
            visibleItems.add(color);
        }
        // adapter is still null on the first call from onCreate. On later calls the negative
        // button is set back to Cancel, replacing whatever label it had inside a group.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            getButton(DialogInterface.BUTTON_NEGATIVE).setText(StringResources.cancel);
        }
    }

    /**
     * Does nothing while getButton returns null.
     */
    public final void setButtonEnabled(int which, boolean enabled) {
        if (getButton(which) != null) {
            getButton(which).setEnabled(enabled);
        }
    }
}
