/*
 * A dialog that shows an optional message above a list filled by a subclass. onCreate builds the
 * view, fills the list, caps its height at six rows and sets the view before calling the base
 * onCreate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog showing an optional message above a list
 *
 */
public abstract class TextListDialog extends BaseDialog
{
    /**
     * A null or empty message hides the message view.
     */
    public abstract String getMessage();

    public abstract CharSequence getTitle();

    public abstract void populateList(ListView listView);

    @Override
    public void onCreate(Bundle saved)
    {
        setTitle(getTitle());

        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.text_list, null, false);

        TextView messageText = view.findViewById(ViewIds.text);
        String body = getMessage();
        if (TextUtils.isEmpty(body))
        {
            messageText.setVisibility(View.GONE);
        }
        else
        {
            messageText.setText(body);
        }

        ListView list = view.findViewById(ViewIds.entry_list);
        list.setDivider(null);
        list.setScrollbarFadingEnabled(false);

        // populateList must give the list an adapter, because its count is read right after.
        populateList(list);

        // only show 6 elements at most
        if (list.getAdapter().getCount() >= 6)
        {
            // The first row is measured with unspecified size, and the list is fixed at six times
            // that height. For example, 48-pixel rows give a 288-pixel list that scrolls.
            View child = list.getAdapter().getView(0, null, list);
            child.measure(0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    child.getMeasuredHeight() * 6);
            list.setLayoutParams(params);
        }

        setDialogView(view);

        // The dialog view is set before the base onCreate runs.
        super.onCreate(saved);
    }

    public TextListDialog(Context context)
    {
        super(context);
    }
}
