/*
 * When a dialog is shown, attaches click listeners to its buttons, choosing the dialog subclass
 * and listener code from kind.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final int kind;
  public final BaseDialog owner;

  public DialogShowListener(BaseDialog owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    // kind decides which subclass owner is cast to, so it must match owner's real type or the cast
    // throws ClassCastException. Any kind outside 0 to 7 takes the SaveDialog branch. -3 is the
    // neutral button and -2 the negative one.
    switch (kind) {
      case 0 -> ((ListDialog) (AlertDialog) owner).getButton(-3).setOnClickListener(new DispatchClickListener(2, this));
      case 1 -> {
        ChoiceDialog choiceDialog = (ChoiceDialog) owner;
        choiceDialog.getButton(-3).setOnClickListener(new DialogButtonListener(this, 0));
        choiceDialog.getButton(-2).setOnClickListener(new DialogButtonListener(this, 0x1));
      }
      case 2 -> ((MediaScanDialog) owner).getButton(-3).setOnClickListener(new DispatchClickListener(4, this));
      case 3 -> ((PlaylistSelector) owner).getButton(-3).setOnClickListener(new DispatchClickListener(8, this));
      case 4 -> ((CharSequenceSelector) owner).getButton(-3).setOnClickListener(new DispatchClickListener(10, this));
      case 5 -> ((PromptDialog) owner).getButton(-3).setOnClickListener(new DispatchClickListener(11, this));
      case 6 -> ((MediaScanDialog) owner).getButton(-3).setOnClickListener(new DispatchClickListener(23, this));
      case 7 -> ((ListDialog) (AlertDialog) owner).getButton(-3).setOnClickListener(new DispatchClickListener(28, this));
      default -> ((SaveDialog) owner).getButton(-3).setOnClickListener(new DispatchClickListener(29, this));
    }
  }
}
