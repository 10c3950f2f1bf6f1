/*
 * View holder for a list row with an icon, a trailing button image and three text lines; bind
 * looks up each child view once from the row and keeps it in the public fields for later binding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ListItemHolder extends ViewHolderBase {
    public ImageView icon;
    public TextView detailText;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView button;

    public ListItemHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public final void bind(final View view) {
        // A row layout that lacks one of these ViewIds leaves the matching field null, since
        // findViewById returns null for ids it cannot find.
        icon = (ImageView) view.findViewById(ViewIds.icon);
        button = (ImageView) view.findViewById(ViewIds.button);
        titleText = (TextView) view.findViewById(ViewIds.text1);
        subtitleText = (TextView) view.findViewById(ViewIds.text2);
        detailText = (TextView) view.findViewById(ViewIds.text3);
    }
}
