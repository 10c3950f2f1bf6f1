/*
 * Handles the user events of one ActivityChooserView through a single listener object bound at
 * construction: list item clicks, plain clicks, long clicks and popup dismissal. The click
 * handlers tell their source apart by identity against the chooser view's fields o and m, and
 * reject any other view with IllegalArgumentException. Dismissal first notifies the chooser's own
 * listener in s, then closes the sub-menu held by its provider p.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActivityChooserView;

public final class ActivityChooserViewListener implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener, PopupWindow.OnDismissListener {
    public final ActivityChooserView activityChooserView;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View v) {
        // Only a long click on o is accepted; any other view is rejected.
        if (v == this.activityChooserView.o) {
            this.activityChooserView.j.getClass();
            throw null;
        }
        throw new IllegalArgumentException();
    }

    public ActivityChooserViewListener(ActivityChooserView activityChooserView) {
        this.activityChooserView = activityChooserView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ((ChooserAdapter) adapterView.getAdapter()).getClass();
        this.activityChooserView.a();
        this.activityChooserView.j.getClass();
        throw null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityChooserView activityChooserView = this.activityChooserView;
        if (view != activityChooserView.o) {
            // A click on m always ends in an IllegalStateException that points the caller at
            // setDataModel.
            if (view != activityChooserView.m) {
                throw new IllegalArgumentException();
            }
            activityChooserView.j.getClass();
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        } else {
            activityChooserView.a();
            this.activityChooserView.j.getClass();
            throw null;
        }
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        SubMenuListener subMenuListener;
        ActivityChooserView activityChooserView = this.activityChooserView;
        PopupWindow.OnDismissListener onDismissListener = activityChooserView.s;
        // The chooser's own dismiss listener runs before the sub-menu is closed.
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
        ChooserProvider provider = activityChooserView.p;
        // The provider, its sub-menu listener and the menu are each null-checked, so any missing
        // link skips the close; the menu is closed with false.
        if (provider != null && (subMenuListener = provider.subMenuListener) != null) {
            PopupMenuModel menu = subMenuListener.menu;
            if (menu != null) {
                menu.close(false);
            }
        }
    }
}
