package unnamed;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final int kind;
  public final BaseDialog owner;

  public DialogShowListener(BaseDialog owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    switch (kind) {
      case 0 -> ((ListDialog) owner).getButton(-3).setOnClickListener(new ClickAction(2, this));
      case 1 -> {
        ChoiceDialog choiceDialog = (ChoiceDialog) owner;
        choiceDialog.getButton(-3).setOnClickListener(new DialogButtonListener(this, 0));
        choiceDialog.getButton(-2).setOnClickListener(new DialogButtonListener(this, 0x1));
      }
      case 2 -> ((MediaScanDialog) owner).getButton(-3).setOnClickListener(new ClickAction(4, this));
      case 3 -> ((PlaylistSelector) owner).getButton(-3).setOnClickListener(new ClickAction(8, this));
      case 4 -> ((CharSequenceSelector) owner).getButton(-3).setOnClickListener(new ClickAction(10, this));
      case 5 -> ((PromptDialog) owner).getButton(-3).setOnClickListener(new ClickAction(11, this));
      case 6 -> ((MediaScanDialog) owner).getButton(-3).setOnClickListener(new ClickAction(23, this));
      case 7 -> ((ListDialog) owner).getButton(-3).setOnClickListener(new ClickAction(28, this));
      default -> ((SaveDialog) owner).getButton(-3).setOnClickListener(new ClickAction(29, this));
    }
  }
}
