package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The delegate state an action mode callback wrapper works on (ResourceHolder's action mode
 * branch): the sub-decor, the action mode bar and its popup, and the running fade.
 */
public interface ActionModeHost {
    ViewGroup getSubDecor();

    PopupWindow getActionModePopup();

    Window getWindow();

    Runnable getShowActionModePopup();

    View getActionModeView();

    ViewPropertyAnimatorCompat getFadeAnim();

    void setFadeAnim(ViewPropertyAnimatorCompat fadeAnim);

    void setActionMode(ActionMode actionMode);

    /** Re-registers or drops the back callback after the action mode changed. */
    void updateBackInvokedCallbackState();
}
