package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The option popup of the list screens (sort order, view mode): a title over groups of radio
 * entries (SelectableEntry), one checked per group. Picking an entry checks it, closes the popup
 * and passes its id to the listener (ListItemClickListener kind 10).
 */
public final class OptionsPopup {
    public final GroupedListAdapter adapter;
    public final PopupWindow popupWindow;
    public final OnSelectListener listener;

    public OptionsPopup(Context context, int titleRes, OnSelectListener listener, List groups) {
        this.listener = listener;
        this.adapter = new GroupedListAdapter(context, new ArrayList(groups));

        int padding = AppHelper.dpToPixelsInt(context.getResources(), 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setText(titleRes);
        title.setPadding(padding, padding, padding, padding / 2);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(10, this));
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popupWindow = new PopupWindow(content, AppHelper.dpToPixelsInt(context.getResources(), 240), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppHelper.ensureDarkEnough(AppHelper.getPrimaryColor(context))));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Shows the popup with its top-right corner at the anchor's bottom-left corner moved by
     * (x, y): (width, -height) puts it over the anchor's top-right corner.
     */
    public final void show(View anchor, int x, int y) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int left = location[0] + x - popupWindow.getWidth();
        int top = location[1] + anchor.getHeight() + y;
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, left), Math.max(0, top));
    }

    public final void showAt(View anchor, int x, int y) {
        show(anchor, x, y);
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }
}
