package unnamed;

import androidx.appcompat.view.ActionMode;

/**
 * An action mode's callback (SelectionActionCallback; ResourceHolder wraps one for the delegate
 * it works on, and ToolbarActionMode calls it).
 */
public interface ActionModeCallback extends ActionMode.Callback {
}
