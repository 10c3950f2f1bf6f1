/*
 * Handles list item clicks for many screens through one listener class, where the integer case id
 * fixed at construction decides how the target object is cast and changed. Most cases change
 * selection state on the target, call notifyDataSetChanged on its adapter so rows redraw, and then
 * call a follow-up update method or dismiss the popup or dialog. Some cases read the clicked row
 * through parent.getItemAtPosition, and others index the target's own arrays by position. The
 * target must be of the type its case casts to, or the click throws ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;
import androidx.collection.ArraySet;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.ListFragment;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.draravel.omnia.model.Playlist;

import java.util.ArrayList;

// Item click listener shared by several lists; caseId selects the target type and its behaviour.
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Values 0 through 15 have their own branches; any other value takes the default branch, which
     * treats the target as a ChoiceDialog2.
     */
    public final int caseId;
    public final Object target;

    public ListItemClickListener(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (caseId) {
            case 0:
                // SpinnerPopup
                SpinnerPopup popup = (SpinnerPopup)target;
                // The spinner's item click is fired only when it has a listener, passing the
                // adapter's id for that row; the popup is dismissed in either case.
                popup.spinner.setSelection(position);
                if (popup.spinner.getOnItemClickListener() != null) {
                    popup.spinner.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                break;
            case 1:
                // PlaylistSelector
                PlaylistSelector playlistSelector = (PlaylistSelector)target;
                ArraySet selection = playlistSelector.selectedItems;
                Playlist playlist = (Playlist)parent.getItemAtPosition(position);
                // A null row item is ignored; otherwise a click toggles the playlist's membership
                // in the selection set, and the adapter refresh and selection update follow.
                if (playlist != null) {
                    if (selection.contains(playlist)) {
                        selection.remove(playlist);
                    } else {
                        selection.add(playlist);
                    }
                    Object playlistAdapter = ((PlaylistSelector)target).adapter;
                    ((SelectableListAdapter)playlistAdapter).notifyDataSetChanged();
                    PlaylistSelector playlistSelector2 = (PlaylistSelector)target;
                    playlistSelector2.updatePlaylistSelection();
                }
                break;
            case 2:
                // ChoiceDialog
                ChoiceDialog choiceDialog = (ChoiceDialog)target;
                ArrayList items = choiceDialog.visibleItems;
                int groupIndex = choiceDialog.groupIndex;
                // A group index of -1 means the top level, where rows below groups.length open a
                // group and later rows are single values. Example with three groups: position 1
                // sets groupIndex to 1 and fills visibleItems with groups[1]; position 4 sets
                // selectedColor to values[4], so values must cover every top-level row.
                if (groupIndex == -1) {
                    if (position < choiceDialog.groups.length) {
                        choiceDialog.groupIndex = position;
                        // The old rows are cleared first so the list shows only the opened group's
                        // entries.
                        choiceDialog.visibleItems.clear();
                        for (int i : choiceDialog.groups[position]) {
                            choiceDialog.visibleItems.add(i);
                        }
                        ChoiceDialog choiceDialog2 = (ChoiceDialog)target;
                        choiceDialog2.adapter.notifyDataSetChanged();
                        ChoiceDialog choiceDialog3 = (ChoiceDialog)target;
                        // -2 is DialogInterface.BUTTON_NEGATIVE; while a group is open, that
                        // button is relabelled with the back string.
                        choiceDialog3.getButton(-2).setText(StringResources.back);
                    } else {
                        choiceDialog.selectedColor = choiceDialog.values[position];
                        ChoiceDialog choiceDialog4 = (ChoiceDialog)target;
                        choiceDialog4.adapter.notifyDataSetChanged();
                    }
                } else {
                    // Inside an open group the position indexes that group's own array rather than
                    // values.
                    choiceDialog.selectedColor = choiceDialog.groups[groupIndex][position];
                    ChoiceDialog choiceDialog2 = (ChoiceDialog)target;
                    choiceDialog2.adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // SelectionHolder
                SelectionHolder selectionHolder = (SelectionHolder)target;
                // Cases 3 and 6 behave the same: the clicked position becomes the selected index
                // and the adapter redraws to show it.
                selectionHolder.selectedIndex = position;
                Object choiceAdapter = selectionHolder.adapter;
                ((ChoiceAdapter)choiceAdapter).notifyDataSetChanged();
                break;
            case 4:
                // FolderPickerFragment
                FolderPickerFragment folderPickerFragment = (FolderPickerFragment)target;
                SelectableItem clickedItem = (SelectableItem)parent.getItemAtPosition(position);
                // The root item is matched by identity and moves up to the current folder's
                // parent; any other item is opened directly.
                if (clickedItem == FolderPickerFragment.ROOT_ITEM) {
                    FolderPickerFragment folderPickerFragment2 = (FolderPickerFragment)target;
                    folderPickerFragment2.open(folderPickerFragment2.currentFolder.getParent());
                } else {
                    FolderPickerFragment folderPickerFragment2 = (FolderPickerFragment)target;
                    folderPickerFragment2.open(clickedItem);
                }
                break;
            case 5:
                // MediaScanDialog
                MediaScanDialog mediaScanDialog = (MediaScanDialog)target;
                ArraySet selectedPaths = mediaScanDialog.selectedPaths;
                String path = (String)parent.getItemAtPosition(position);
                // Same toggle as the playlist case, but for path strings in the scan dialog's set,
                // followed by an adapter refresh and updateSelection.
                if (path != null) {
                    if (selectedPaths.contains(path)) {
                        selectedPaths.remove(path);
                    } else {
                        selectedPaths.add(path);
                    }
                    ((MediaScanDialog)target).adapter.notifyDataSetChanged();
                    MediaScanDialog mediaScanDialog2 = (MediaScanDialog)target;
                    mediaScanDialog2.updateSelection();
                }
                break;
            case 6:
                // SelectionHolder
                SelectionHolder selectionHolder2 = (SelectionHolder)target;
                selectionHolder2.selectedIndex = position;
                Object choiceAdapter2 = selectionHolder2.adapter;
                ((ChoiceAdapter)choiceAdapter2).notifyDataSetChanged();
                break;
            case 7:
                // CharSequenceSelector
                CharSequenceSelector charSequenceSelector = (CharSequenceSelector)target;
                // The item comes from the model's array rather than the adapter, so position must
                // lie inside items. Because the variable is typed CharSequence, remove takes the
                // remove(Object) overload and drops the first equal entry, not an index.
                CharSequence charSequence = ((CharSequenceSelector)target).model.items[position];
                ArrayList selected = charSequenceSelector.selected;
                if (selected.contains(charSequence)) {
                    selected.remove(charSequence);
                } else {
                    selected.add(charSequence);
                }
                ((CharSequenceSelector)target).adapter.notifyDataSetChanged();
                CharSequenceSelector charSequenceSelector2 = (CharSequenceSelector)target;
                charSequenceSelector2.updateSelection();
                break;
            case 8:
                // ListFragment
                ListFragment listFragment = (ListFragment)target;
                ListView listView = (ListView)parent;
                listFragment.getClass();
                break;
            case 9:
                // MaterialAutoCompleteTextView
                MaterialAutoCompleteTextView autoCompleteTextView = (MaterialAutoCompleteTextView)target;
                // The popup list is the clicked parent; its selection stands in for a missing position.
                ListView dropDownList = (ListView)parent;
                // A negative position means there is no clicked row, so the popup's selected item
                // is used while it is showing, and null otherwise.
                Object item = position < 0 ? (autoCompleteTextView.isPopupShowing() ? dropDownList.getSelectedItem() : null) : autoCompleteTextView.getAdapter().getItem(position);
                // Filterable adapters supply the text through their filter's
                // convertResultToString; other adapters fall back to String.valueOf.
                CharSequence text = autoCompleteTextView.getAdapter() instanceof android.widget.Filterable ? ((android.widget.Filterable)autoCompleteTextView.getAdapter()).getFilter().convertResultToString(item) : String.valueOf(item);
                // The false argument sets the text without starting a new filtering pass, so the
                // drop-down does not reopen.
                autoCompleteTextView.setText(text, false);
                AdapterView.OnItemClickListener itemClickListener = autoCompleteTextView.getOnItemClickListener();
                if (itemClickListener != null) {
                    // When the click carries no view or position, the popup's selected view,
                    // position and id are forwarded instead; with the popup hidden these become
                    // null, -1 and Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        view = autoCompleteTextView.isPopupShowing() ? dropDownList.getSelectedView() : null;
                        position = autoCompleteTextView.isPopupShowing() ? dropDownList.getSelectedItemPosition() : -1;
                        id = autoCompleteTextView.isPopupShowing() ? dropDownList.getSelectedItemId() : Long.MIN_VALUE;
                    }
                    itemClickListener.onItemClick(dropDownList, view, position, id);
                }
                // The drop-down is closed only after the text is set and any listener has run.
                autoCompleteTextView.dismissDropDown();
                break;
            case 10:
                // OptionsPopup
                OptionsPopup optionsPopup = (OptionsPopup)target;
                Object clickedObject = parent.getItemAtPosition(position);
                // Only SelectableEntry rows react; clicks on other row types do nothing.
                if (clickedObject instanceof SelectableEntry) {
                    SelectableEntry selectableEntry = (SelectableEntry)clickedObject;
                    int entryId = selectableEntry.id;
                    int entryGroup = selectableEntry.group;
                    GroupedListAdapter groupedListAdapter = (GroupedListAdapter)optionsPopup.adapter;
                    ArrayList entries = groupedListAdapter.items;
                    // Radio-group selection within one group: for entries A(id 1, group 0), B(id
                    // 2, group 0) and C(id 3, group 1), clicking B clears A, selects B and leaves
                    // C alone. Null entries are skipped.
                    for (Object o : entries) {
                        SelectableEntry selectableEntry2 = (SelectableEntry)o;
                        if (selectableEntry2 != null && selectableEntry2.group == entryGroup) {
                            selectableEntry2.selected = selectableEntry2.id == entryId;
                        }
                    }
                    GroupedListAdapter groupedListAdapter2 = (GroupedListAdapter)optionsPopup.adapter;
                    groupedListAdapter2.notifyDataSetChanged();
                    // The popup closes before the listener receives the chosen id.
                    PopupWindow popupWindow = (PopupWindow)optionsPopup.popupWindow;
                    popupWindow.dismiss();
                    OnSelectListener onSelectListener = (OnSelectListener)optionsPopup.listener;
                    onSelectListener.onSelected(entryId);
                }
                break;
            case 11:
                // ActionDialog
                ActionDialog actionDialog = (ActionDialog)target;
                // The dialog is dismissed first in both branches, before any new dialog or task
                // starts.
                actionDialog.dismiss();
                // Row 0 opens a confirm dialog to name a new playlist, seeded with the dialog's
                // default name; a ContextWrapper context is unwrapped one level first.
                if (position == 0) {
                    ActionDialog actionDialog2 = (ActionDialog)target;
                    Context context = actionDialog2.getContext();
                    Context baseContext = context instanceof ContextWrapper ? ((ContextWrapper)context).getBaseContext() : context;
                    int titleRes = StringResources.new_playlist;
                    ActionDialog actionDialog3 = (ActionDialog)target;
                    String string = actionDialog3.getContext().getString(StringResources.playlist_message);
                    ActionDialog actionDialog4 = (ActionDialog)target;
                    ConfirmDialog confirmDialog = new ConfirmDialog(baseContext, titleRes, string, actionDialog4.defaultName, false);
                    DialogClickListener okListener = new DialogClickListener(20, this);
                    confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, ((ActionDialog)target).getContext().getString(StringResources.ok), okListener);
                    confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, ((ActionDialog)target).getContext().getString(StringResources.cancel), (android.content.DialogInterface.OnClickListener) null);
                    confirmDialog.show();
                } else {
                    // Every other row is a playlist; a null row is ignored, else a PlaylistTask
                    // runs on the shared executor with no parameters and reports back through an
                    // ActionListener built with case 2 and this listener.
                    Playlist playlist2 = (Playlist)parent.getItemAtPosition(position);
                    if (playlist2 != null) {
                        PlaylistTask playlistTask = new PlaylistTask(actionDialog.getContext(), playlist2, actionDialog.items, new ActionListener(2, this));
                        Void[] noParams = new Void[0];
                        playlistTask.executeOnExecutor(Executors2.executor, noParams);
                    }
                }
                break;
            case 12:
                // ChoiceHolder
                ChoiceHolder choiceHolder = (ChoiceHolder)target;
                ChoiceOptions options = choiceHolder.options;
                // The position indexes the options' item array directly, so it must lie within
                // items.
                options.selected = options.items[position];
                choiceHolder.adapter.notifyDataSetChanged();
                break;
            case 13:
                // PlaylistSelector
                PlaylistSelector playlistSelector3 = (PlaylistSelector)target;
                ArraySet mediaSelection = playlistSelector3.selectedItems;
                // Same toggle as case 1, but for media items, with the media adapter and
                // updateMediaSelection.
                MediaItem mediaItem = (MediaItem)parent.getItemAtPosition(position);
                if (mediaItem != null) {
                    if (mediaSelection.contains(mediaItem)) {
                        mediaSelection.remove(mediaItem);
                    } else {
                        mediaSelection.add(mediaItem);
                    }
                    Object mediaAdapter = ((PlaylistSelector)target).adapter;
                    ((MediaAdapter)mediaAdapter).notifyDataSetChanged();
                    PlaylistSelector playlistSelector4 = (PlaylistSelector)target;
                    playlistSelector4.updateMediaSelection();
                }
                break;
            case 14:
                // SearchView
                SearchView searchView = (SearchView)target;
                // SearchView keeps its suggestion click handler private; nothing in the app starts this kind.
                throw new UnsupportedOperationException("SearchView suggestion click is private");
                // searchView.p(position);
                // break;
            case 15:
                // SetAsRingtoneDialog
                SetAsRingtoneDialog setAsRingtoneDialog = (SetAsRingtoneDialog)target;
                boolean[] checkedItems = setAsRingtoneDialog.alarmFlags;
                // The bounds check skips positions outside the flag array, such as extra rows, and
                // the adapter refresh runs only when an adapter is attached.
                if (position < checkedItems.length && position >= 0) {
                    checkedItems[position] = !checkedItems[position];
                    SetAsRingtoneDialog setAsRingtoneDialog2 = (SetAsRingtoneDialog)target;
                    BaseAdapter listAdapter = setAsRingtoneDialog2.adapter;
                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                ChoiceDialog2 choiceDialog2 = (ChoiceDialog2)target;
                ImageOptionsListener clickListener = choiceDialog2.onItemSelected;
                // The click is reported with the dialog and position when a listener is set, and
                // the dialog is dismissed whether or not one is.
                if (clickListener != null) {
                    clickListener.onClick(choiceDialog2, position);
                }
                choiceDialog2.dismiss();
                break;
        }
    }
}
