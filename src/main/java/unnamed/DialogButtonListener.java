package unnamed;

import android.view.View;

/**
 * Click listener of the neutral (index 0) and negative (index 1) buttons of a ChoiceDialog wired by
 * DialogShowListener kind 1; either one closes the dialog, except that the negative button of a
 * dialog showing a group's shades goes back to the palette.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final DialogShowListener owner;
    public final int index;

    public DialogButtonListener(DialogShowListener owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 1 && owner.owner instanceof ChoiceDialog && ((ChoiceDialog) owner.owner).groupIndex != -1) {
            ((ChoiceDialog) owner.owner).showGroups();
            return;
        }
        owner.owner.dismiss();
    }
}
