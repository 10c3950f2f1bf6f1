package unnamed;

import android.view.View;

/**
 * Click listener of the two buttons of a prompt dialog wired by DialogShowListener2 mode 0, told
 * apart by index (0 positive, 1 negative); either one closes the dialog.
 */
public final class PromptButtonListener implements View.OnClickListener {
    public final DialogShowListener2 owner;
    public final int index;

    public PromptButtonListener(DialogShowListener2 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
