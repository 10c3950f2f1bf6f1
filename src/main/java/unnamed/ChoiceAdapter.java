/*
 * Binds choice lists to radio-button or checkbox rows and reads the current selection from the
 * dialog object that owns the list. Each constructor fixes the mode and the source, and getView
 * lets ArrayAdapter build the row and then sets its check state from that source on every call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.util.ArrayList;

public final class ChoiceAdapter extends ArrayAdapter {
    /**
     * Modes 0 and 2 read SelectionHolder.selectedIndex, mode 1 reads IndexSelector.selectedIndex,
     * mode 3 checks membership in CharSequenceSelector.selected, and mode 4 compares text with
     * ChoiceHolder's selection.
     */
    public final int mode;
    public final BaseDialog source;

    public ChoiceAdapter(final SelectionHolder source, final Context context) {
        super(context, LayoutIds.single_choice, ViewIds.text, (String[]) source.entries);
        this.mode   = 0;
        this.source = source;
    }

    public ChoiceAdapter(final IndexSelector source, final Context context, final int resource, final int textViewResourceId, final String[] array) {
        super(context, resource, textViewResourceId, (Object[]) array);
        this.mode   = 1;
        this.source = source;
    }

    /**
     * The byte argument selects this overload, which reads entries as an ArrayList instead of a
     * String[].
     */
    public ChoiceAdapter(final SelectionHolder source, final Context context, final byte b) {
        super(context, LayoutIds.single_choice, ViewIds.text, (ArrayList) source.entries);
        this.mode   = 2;
        this.source = source;
    }

    public ChoiceAdapter(final CharSequenceSelector source, final Context context) {
        super(context, LayoutIds.multi_choice, ViewIds.text, source.model.itemList);
        this.mode   = 3;
        this.source = source;
    }

    public ChoiceAdapter(final ChoiceHolder source, final Context context) {
        super(context, LayoutIds.single_choice, ViewIds.text, source.model.itemList);
        this.mode   = 4;
        this.source = source;
    }

    @Override
    public final View getView(final int position, final View view, final ViewGroup viewGroup) {
        switch (this.mode) {
            case 0:
            case 1:
            case 2: {
                // Rows are recycled, so the check state is set on every call; otherwise a reused
                // row would keep the previous position's mark.
                final View view2 = super.getView(position, view, viewGroup);
                final RadioButton radioButton = (RadioButton) view2.findViewById(ViewIds.radio);
                boolean checked = false;
                switch (this.mode) {
                    // This branch covers modes 0 and 2, which share SelectionHolder.
                    default: {
                        checked = (((SelectionHolder) this.source).selectedIndex == position);
                        break;
                    }
                    case 1: {
                        checked = (((IndexSelector) this.source).selectedIndex == position);
                        break;
                    }
                }
                radioButton.setChecked(checked);
                ViewTintHelper.tintRadioButton(radioButton);
                return view2;
            }
            case 3: {
                final View view3 = super.getView(position, view, viewGroup);
                final CheckBox checkbox = (CheckBox) view3.findViewById(ViewIds.checkbox);
                // The position indexes model.items while the rows come from model.itemList, so
                // both must list the items in the same order.
                checkbox.setChecked(((CharSequenceSelector) this.source).selected.contains(((CharSequenceSelector) this.source).model.items[position]));
                ViewTintHelper.tintCheckBox(checkbox);
                return view3;
            }
            default: {
                final View view4 = super.getView(position, view, viewGroup);
                final RadioButton radioButton2 = (RadioButton) view4.findViewById(ViewIds.radio);
                // TextUtils.equals treats two nulls as equal, so a null selection checks only a
                // null item.
                radioButton2.setChecked(TextUtils.equals((CharSequence) ((ChoiceHolder) this.source).model.selected, (CharSequence) ((ChoiceHolder) this.source).model.items[position]));
                ViewTintHelper.tintRadioButton(radioButton2);
                return view4;
            }
        }
    }
}
