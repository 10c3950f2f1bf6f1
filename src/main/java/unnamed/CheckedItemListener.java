/*
 * Mirrors one checkbox into a FolderPickerFragment's selectedItems, adding or removing the bound
 * item as the box toggles.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckedItemListener implements CompoundButton.OnCheckedChangeListener {
    public final HostRef host;
    public final SelectableItem item;

    public CheckedItemListener(HostRef host, SelectableItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        FolderPickerFragment fragment = (FolderPickerFragment) this.host.target;
        SelectableItem item = this.item;

        if (isChecked) {
            fragment.selectedItems.add(item);
        } else {
            fragment.selectedItems.remove(item);
        }

        // Passes -1 with whether anything is still selected, so unchecking the last item reports
        // false.
        fragment.updateSelection(-1, !fragment.selectedItems.isEmpty());
    }
}
