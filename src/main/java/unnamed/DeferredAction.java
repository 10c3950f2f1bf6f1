/*
 * Defers one int-valued call on a target: run() sets a MaterialButton's icon size for kind 0,
 * passes the value to CompatUtils.onSelected for kind 1, and sets a SideSheetBehavior's state for
 * any other kind.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;


public final class DeferredAction implements Runnable {
  public final int value;
  public final Object target;
  public final int kind;

  public DeferredAction(int value, int kind, Object target) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        MaterialButton materialButton = (MaterialButton) this.target;
        materialButton.setIconSize(this.value);
        return;
      }
      case 1:
        ((CompatUtils) this.target).onSelected(this.value);
        return;
      // Any kind other than 0 or 1 lands here, so target must then be a SideSheetBehavior.
      default: {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
        // Settles the sheet into the state; the behavior does nothing while it has no view.
        sideSheetBehavior.setState(this.value);
        return;
      }
    }
  }
}
