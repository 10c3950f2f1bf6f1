/*
 * Deferred action on one view. Action 0 requests a new layout, action 1 shows the soft keyboard
 * with flag 0, and any other action shows it with flag 1 (SHOW_IMPLICIT).
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final View view;

    public ViewActionRunnable(int action, View view) {
        this.action = action;
        this.view = view;
    }

    public final void run() {
        int action = this.action;
        View view = this.view;
        switch (action) {
            case 0:
                int i = BottomAppBar.D0;
                view.requestLayout();
                return;
            case 1:
                // Both keyboard branches fetch the same input method manager, one by service name
                // and one by class.
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                inputMethodManager.showSoftInput(view, 0);
                return;
            default:
                ((InputMethodManager) view.getContext().getSystemService(InputMethodManager.class)).showSoftInput(view, 1);
                return;
        }
    }
}
