/*
 * Shows, hides and fills one value label of BackgroundImageDialog from its check box and seek bar.
 * The dialog then re-checks which controls are enabled and refreshes whatever part of the preview
 * the setting changes.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The check boxes of BackgroundImageDialog; kind 0 blur, 1 image transparency, 2 toolbar
 * transparency. A box shows its value text and enables its seek bar, and the preview follows.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BackgroundImageDialog dialog;
    public final int kind;

    public CheckChangeListener(BackgroundImageDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Unchecked uses GONE rather than INVISIBLE, so the hidden label takes no space in the
        // row.
        int visibility = checked ? View.VISIBLE : View.GONE;
        switch (kind) {
            case 0:
                dialog.blurText.setVisibility(visibility);
                // The blur label shows progress plus one, so a seek bar at 0 reads "1".
                dialog.blurText.setText(Integer.toString(dialog.blurSeek.getProgress() + 1));
                dialog.updateControlsEnabled();
                dialog.loadBackgroundImage();
                break;
            case 1:
                dialog.transparencyText.setVisibility(visibility);
                dialog.transparencyText.setText(dialog.transparencySeek.getProgress() + "%");
                dialog.updateControlsEnabled();
                dialog.updateImageAlpha();
                break;
            default:
                dialog.toolbarTransText.setVisibility(visibility);
                dialog.toolbarTransText.setText(dialog.toolbarTransSeek.getProgress() + "%");
                dialog.updateControlsEnabled();
                break;
        }
    }
}
