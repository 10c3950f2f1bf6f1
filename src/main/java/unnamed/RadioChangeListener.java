package unnamed;

import android.widget.RadioGroup;

/**
 * The image source buttons of BackgroundImageDialog: no image or the wallpaper take effect at once;
 * the gallery button is handled by its click listener, which opens the picker.
 */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final BackgroundImageDialog dialog;

    public RadioChangeListener(BackgroundImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIds.no_image) {
            dialog.backgroundImage = null;
        } else if (checkedId == ViewIds.wallpaper) {
            dialog.backgroundImage = "wallpaper";
        } else {
            return;
        }
        dialog.loadBackgroundImage();
        dialog.updateImageAlpha();
        dialog.updateControlsEnabled();
    }
}
