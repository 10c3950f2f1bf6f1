/*
 * Turns a list of groups into one flat list for an AdapterView, placing null entries between
 * groups that show as non-clickable divider lines. Non-null items use view type 0 and a
 * radio-button row whose title and checked state come from a SelectableEntry. Nulls use type 1 and
 * an ImageView filled with the theme's primary text color. The flat list is built once in the
 * constructor and never changed afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class GroupedListAdapter extends BaseAdapter {
  public final ArrayList items;
  public final LayoutInflater inflater;

  public GroupedListAdapter(Context context, ArrayList groups) {
    this.inflater = LayoutInflater.from(context);
    ArrayList flattenedItems = new ArrayList();
    int size = groups.size();
    int i = 0;

    // Groups are separated by a null entry, shown as a divider
    while (i < size) {
      Object group = groups.get(i);
      i++;
      List groupItems = (List) group;

      // A separator goes before each group unless nothing has been added yet, so [[a,b],[c]]
      // becomes [a,b,null,c]. Empty leading groups add no divider, but an empty group later on
      // still adds one, so [[a],[],[b]] becomes [a,null,null,b].
      if (!flattenedItems.isEmpty()) {
        flattenedItems.add(null);
      }

      flattenedItems.addAll(groupItems);
    }
    this.items = flattenedItems;
  }

  @Override
  public final int getCount() {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // Every item reports id 0, so ids can't tell items apart.
    return 0;
  }

  @Override
  public final int getViewTypeCount() {
    return 2;
  }

  @Override
  public final int getItemViewType(int position) {
    if (this.items.get(position) != null) {
      return 0;
    }
    return 1;
  }

  @Override
  public final boolean isEnabled(int position) {
    // Dividers are disabled so they can't be selected or clicked.
    return this.items.get(position) != null;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewGroup) {

    // Only a null view is inflated. A recycled view is reused as is, which relies on the framework
    // passing back a view of the same type from getItemViewType.
    if (view == null) {
      int viewType = getItemViewType(position);
      LayoutInflater layoutInflater = this.inflater;

      if (viewType == 1) {
        ImageView imageView = (ImageView) layoutInflater.inflate(LayoutIds.divider, viewGroup, false);
        imageView.setImageDrawable(new ColorDrawable(AppHelper.resolveThemeColor(
            layoutInflater.getContext(),
            android.R.attr.textColorPrimary)));
        view = imageView;
      } else {
        view = layoutInflater.inflate(LayoutIds.option_item, viewGroup, false);
        RadioItemHolder radioItemHolder = new RadioItemHolder();
        radioItemHolder.titleView = (TextView) view.findViewById(ViewIds.title);

        radioItemHolder.radioButton = (RadioButton) view.findViewById(ViewIds.radio);
        ViewTintHelper.tintRadioButton(radioItemHolder.radioButton);
        view.setTag(radioItemHolder);
      }
    }
    Object element = this.items.get(position);
    if (element instanceof SelectableEntry) {
      SelectableEntry entry = (SelectableEntry) element;
      if (view.getTag() instanceof RadioItemHolder) {
        RadioItemHolder holder = (RadioItemHolder) view.getTag();
        holder.titleView.setText(entry.label);
        holder.radioButton.setChecked(entry.selected);
      }
    }
    return view;
  }
}
