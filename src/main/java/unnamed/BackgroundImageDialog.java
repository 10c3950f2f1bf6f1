/*
 * Lets the user pick a background image source and preview it: no image, the system wallpaper, or
 * a picture copied in through a content picker. It also offers optional blur, image transparency
 * and toolbar transparency. onCreate inflates and tints the controls, and onStart copies the saved
 * values from the default SharedPreferences into them before attaching listener objects.
 * loadBackgroundImage, updateImageAlpha and updateControlsEnabled redraw the preview and control
 * states from the current widget values, not from preferences. Picking is split in two: pickImage
 * starts the picker through the fragment, and onImagePicked takes its result, stores the file and
 * refreshes the preview.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BackgroundImageDialog extends BaseDialog {
    /**
     * Host fragment used to start the picker, so the result of request 1013 is delivered to it
     * rather than to the dialog.
     */
    public final Fragment fragment;

    public SeekBar transparencySeek;
    public SeekBar blurSeek;
    public SeekBar toolbarTransSeek;

    public CheckBox blurCheck;
    public CheckBox transparencyCheck;
    public CheckBox toolbarTransCheck;

    public TextView blurText;
    public TextView transparencyText;
    public TextView toolbarTransText;
    public TextView emptyView;

    public ImageView imageView;

    public View imageFrame;

    public RadioButton noImageButton;
    public RadioButton wallpaperButton;
    public RadioButton galleryButton;
    public RadioGroup radioGroup;

    // cache
    public String backgroundImage;
    /**
     * Zero until onImagePicked stores a new image, which sets it to the current time.
     */
    public long lastUpdateTime = 0;

    /**
     * Filled from AppHelper.getBackgroundColor; updateImageAlpha paints it behind a partly
     * transparent preview so the faded image shows over it.
     */
    public final int colorAccent;

    public BackgroundImageDialog(final Fragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.colorAccent = AppHelper.getBackgroundColor(fragment.getActivity());
        // The positive button delegates to a DialogClickListener holding this dialog; the negative
        // button is given no listener.
        setButton(BUTTON_POSITIVE, getContext().getString(StringResources.ok),
                new DialogClickListener(10, this));
        setButton(BUTTON_NEGATIVE, getContext().getString(StringResources.cancel), (android.content.DialogInterface.OnClickListener) null);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        setTitle(StringResources.background_image);

        // Inflated without a parent because the dialog receives the whole layout through
        // setDialogView below.
        final View layout = LayoutInflater.from(getContext()).inflate(LayoutIds.image, null, false);
        transparencySeek = (SeekBar) layout.findViewById(ViewIds.transparency_seek);
        // Both transparency bars run from 0 to 100 as a percentage; the blur bar runs from 0 to 4
        // and is shifted up by one wherever it is used, giving radii 1 to 5.
        transparencySeek.setMax(100);

        blurSeek = (SeekBar) layout.findViewById(ViewIds.blur_seek);
        blurSeek.setMax(4);

        toolbarTransSeek = (SeekBar) layout.findViewById(ViewIds.toolbar_trans_seek);
        toolbarTransSeek.setMax(100);

        blurCheck = (CheckBox) layout.findViewById(ViewIds.blur_check);
        blurText = (TextView) layout.findViewById(ViewIds.blur_text);

        transparencyCheck = (CheckBox) layout.findViewById(ViewIds.transparency_check);
        transparencyText = (TextView) layout.findViewById(ViewIds.transparency_text);

        toolbarTransCheck = (CheckBox) layout.findViewById(ViewIds.toolbar_trans_check);
        toolbarTransText = (TextView) layout.findViewById(ViewIds.toolbar_trans_text);

        emptyView = (TextView) layout.findViewById(ViewIds.empty_view);

        imageView = (ImageView) layout.findViewById(ViewIds.image);
        imageFrame = layout.findViewById(ViewIds.image_frame);

        noImageButton = (RadioButton) layout.findViewById(ViewIds.no_image);
        wallpaperButton = (RadioButton) layout.findViewById(ViewIds.wallpaper);
        galleryButton = (RadioButton) layout.findViewById(ViewIds.gallery);
        radioGroup = (RadioGroup) layout.findViewById(ViewIds.radio_group);

        final GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(AppHelper.dpToPixels(getContext().getResources(), 2));
        drawable.setColor(AppHelper.ensureDarkEnough(AppHelper.getAccentColor(getContext())));

        ViewTintHelper.tintSeekBar(transparencySeek);
        ViewTintHelper.tintCheckBox(blurCheck);
        ViewTintHelper.tintCheckBox(transparencyCheck);
        ViewTintHelper.tintRadioButton(noImageButton);
        ViewTintHelper.tintRadioButton(wallpaperButton);
        ViewTintHelper.tintRadioButton(galleryButton);

        ViewTintHelper.tintCheckBox(toolbarTransCheck);
        ViewTintHelper.tintSeekBar(toolbarTransSeek);

        setDialogView(layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // load the image path
        backgroundImage = prefs.getString("backgroundImage", null);
        // The stored string encodes the source: null means no image, "wallpaper" means the system
        // wallpaper, and any other value is the path of a copied gallery file.
        if (backgroundImage == null) {
            noImageButton.setChecked(true);
        } else if ("wallpaper".equals(backgroundImage)) {
            wallpaperButton.setChecked(true);
        } else {
            galleryButton.setChecked(true);
        }

        // load transparency value
        final int transparency = prefs.getInt("backgroundImageTransparency", -1);
        // A stored -1, which is also the default for a missing key, marks a setting as off: its
        // checkbox is cleared and its label hidden, while the seek bar keeps its current progress.
        final int blurRadius = prefs.getInt("backgroundImageBlur", -1);
        if (blurRadius < 0) {
            blurCheck.setChecked(false);
            blurText.setVisibility(View.GONE);
        } else {
            blurCheck.setChecked(true);
            blurText.setVisibility(View.VISIBLE);
            blurSeek.setProgress(blurRadius);
            // The label shows the radius actually used, progress + 1, so a stored 2 reads as 3.
            blurText.setText(Integer.toString(blurRadius + 1));
        }

        if (transparency < 0) {
            transparencyCheck.setChecked(false);
            transparencyText.setVisibility(View.GONE);
        } else {
            transparencyCheck.setChecked(true);
            transparencyText.setVisibility(View.VISIBLE);
            transparencySeek.setProgress(transparency);
            transparencyText.setText(transparency + "%");
        }

        final int toolbarTransparency = prefs.getInt("toolbarTransparency", -1);
        if (toolbarTransparency < 0) {
            toolbarTransCheck.setChecked(false);
            toolbarTransText.setVisibility(View.GONE);
        } else {
            toolbarTransCheck.setChecked(true);
            toolbarTransText.setVisibility(View.VISIBLE);
            toolbarTransSeek.setProgress(toolbarTransparency);
            toolbarTransText.setText(toolbarTransparency + "%");
        }

        // The refresh runs only after every control holds its saved value, because each refresh
        // method reads the widgets.
        loadBackgroundImage();
        updateImageAlpha();
        updateControlsEnabled();

        // Listeners are attached after the saved state is applied, so the setChecked and
        // setProgress calls above do not reach them the first time the dialog starts.
        galleryButton.setOnClickListener(new ClickListener(9, this));
        radioGroup.setOnCheckedChangeListener(new RadioChangeListener(this));

        // The index given to each listener pair matches its row: 0 for blur, 1 for transparency
        // and 2 for toolbar transparency.
        blurCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        blurSeek.setOnSeekBarChangeListener(new SeekBarListener(this, 0));

        transparencyCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 1));
        transparencySeek.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        toolbarTransCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 2));
        toolbarTransSeek.setOnSeekBarChangeListener(new SeekBarListener(this, 2));
    }

    /** Opens the image picker; the result comes back through the fragment as request 1013. */
    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            // If no activity can handle the intent, or the start fails in any other way, an error
            // is shown instead of the exception propagating.
            fragment.startActivityForResult(intent, 1013);
        } catch (final Throwable e) {
            AppUtils.showErrorResource(getContext(), StringResources.operation_failed, e, true);
        }
    }

    /**
     * Copies the picked image into the app's files, since the picker's grant does not outlive the
     * activity, and previews it. Cancelling leaves the previous choice.
     */
    public final void onImagePicked(final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final File dir = getContext().getFilesDir();
        // For example, if the saved path equals dir/background_image, the copy goes to
        // dir/background_image_2; any other saved value, including null or "wallpaper", sends it
        // to dir/background_image.
        final String saved = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("backgroundImage", null);
        // The saved image is never written here, so a failed copy or a cancelled dialog keeps it.
        final File file = new File(dir, new File(dir, "background_image").getAbsolutePath().equals(saved)
                ? "background_image_2" : "background_image");
        // The stream is copied into a temporary file and moved into place only after the whole
        // stream was read, so the target never holds a partly written image.
        final File temp = new File(dir, "background_image.tmp");
        try (InputStream in = getContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(temp)) {
            final byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream, which ends the loop.
            while (in != null && (read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (final Throwable e) {
            AppUtils.showErrorResource(getContext(), StringResources.operation_failed, e, true);
            temp.delete();
            return;
        }
        // If the rename fails, the error names the target path and the temporary file is removed,
        // leaving backgroundImage unchanged.
        if (!temp.renameTo(file)) {
            AppUtils.showErrorResource(getContext(), StringResources.operation_failed, new IOException(file.getPath()), true);
            temp.delete();
            return;
        }
        backgroundImage = file.getAbsolutePath();
        // A new modification time makes the screens reload the image with the same path.
        lastUpdateTime = System.currentTimeMillis();
        // If the gallery button was not already selected, this also fires the RadioChangeListener
        // attached in onStart.
        galleryButton.setChecked(true);
        loadBackgroundImage();
        updateImageAlpha();
        updateControlsEnabled();
    }

    public final void loadBackgroundImage() {
        // The preview's blur radius is progress + 1 when blur is enabled (progress 4 gives 5) and
        // -1 when it is off.
        final int blurRadius = blurCheck.isChecked() ? blurSeek.getProgress() + 1 : -1;
        // Null clears the preview and shows the empty hint; a file path is handed with the blur
        // radius to a WallpaperLoadTask on Executors2.executor; "wallpaper" is read synchronously
        // from WallpaperManager.
        if (backgroundImage == null) {
            imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            emptyView.setVisibility(View.VISIBLE);
        } else if (!"wallpaper".equals(backgroundImage)) {
            // handle loading
            new WallpaperLoadTask(this, getContext(), blurRadius).executeOnExecutor(Executors2.executor, backgroundImage);
        } else {
            Drawable drawable = null;

            // handle loading of wallpaper
            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
            // A failure to read the wallpaper is reported and then handled like a missing
            // wallpaper.
            try {
                drawable = wallpaperManager.getDrawable();
            } catch (final Throwable e) {
                AppUtils.showErrorResource(getContext(), StringResources.operation_failed, e, true);
            }

            if (drawable == null) {
                imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // blur
                if (blurRadius > 0) {
                    // Only bitmap-backed wallpapers are blurred; any other drawable type, like any
                    // blur failure, is shown unblurred.
                    if (drawable instanceof BitmapDrawable) try {
                        final Context context = getContext();
                        // blur builder setup; the tagged view itself is not used further
                        final int defaultRadius = BlurDefaults.defaultRadius;
                        new View(context).setTag("jh");
                        final IntTriple params = new IntTriple(0);
                        // The third value is five times the radius, so radius 3 (progress 2) gives
                        // 15; first and second carry the bitmap's width and height.
                        params.third = 5 * blurRadius;
                        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        final ImageView imageView = this.imageView;
                        params.first = bitmap.getWidth();
                        params.second = bitmap.getHeight();
                        final Bitmap result = ContextHelper.boxBlur(imageView.getContext(), bitmap, params);
                        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), result));

                    } catch (final Throwable e) {
                        AppUtils.showErrorResource(getContext(), StringResources.operation_failed, e, true);
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setImageDrawable(drawable);
                    }
                } else {
                    imageView.setImageDrawable(drawable);
                }
                // INVISIBLE rather than GONE keeps the hint's space in the layout.
                emptyView.setVisibility(View.INVISIBLE);
            }
            backgroundImage = "wallpaper";
        }
    }

    public final void updateControlsEnabled() {
        // When "no image" is selected all three option rows are disabled; otherwise each checkbox
        // and label is enabled, and each seek bar only while its own checkbox is ticked.
        final boolean checked = noImageButton.isChecked();

        // blur
        blurCheck.setEnabled(!checked);
        blurText.setEnabled(!checked);
        blurSeek.setEnabled(!checked && blurCheck.isChecked());

        // transparency
        transparencyCheck.setEnabled(!checked);
        transparencyText.setEnabled(!checked);
        transparencySeek.setEnabled(!checked && transparencyCheck.isChecked());

        // toolbar transparency
        toolbarTransCheck.setEnabled(!checked);
        toolbarTransText.setEnabled(!checked);
        toolbarTransSeek.setEnabled(!checked && toolbarTransCheck.isChecked());
    }

    /**
     * Only the image transparency setting affects the preview here; the toolbar transparency value
     * is not read.
     */
    public final void updateImageAlpha() {
        if (noImageButton.isChecked()) {
            imageView.setAlpha(1f);
            imageFrame.setBackgroundColor(Color.TRANSPARENT);

        } else if (transparencyCheck.isChecked()) {
            // Progress 30 gives alpha 0.7; at 100 the image is fully transparent and only the
            // frame color shows.
            final float alpha = 1f - transparencySeek.getProgress() / 100f;
            imageView.setAlpha(alpha);

            // The frame color is painted only while the image is faded, so the other two cases
            // reset it to transparent.
            imageFrame.setBackgroundColor(colorAccent);

        } else {
            imageView.setAlpha(1f);
            imageFrame.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
