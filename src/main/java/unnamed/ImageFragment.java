/*
 * Base class for content screens that show, pick and save a cover image beside editable fields.
 * Subclasses supply the layout, views and the action run by the floating button. onCreateView
 * inflates the layout, hooks the image view to an ImageOptionsListener and the button to
 * performAction, and calls bindViews before accent tinting walks the whole view tree. A picked
 * image comes back through onActivityResult and is loaded by a LoadImageTask; handleBitmapResult
 * then stores it, clears loading and asks the subclass to refresh its save button. maxImageSize is
 * set in onCreate from the screen size and caps the thumbnail that saveBitmap writes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.draravel.omnia.fragment.ContentFragment;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ImageFragment extends ContentFragment implements View.OnClickListener {

    /**
     * The image last applied by handleBitmapResult, which subclasses read when saving.
     */
    public Bitmap bitmap;
    public FloatingActionButton fab;
    /**
     * Reset to false once a bitmap result has been applied.
     */
    public boolean loading;
    /**
     * Default used until onCreate replaces it from the screen size.
     */
    public int maxImageSize = 600;
    /**
     * Dropped in onDestroy so the fragment no longer holds the loader.
     */
    public AlbumListener imageLoader;
    public ImageView imageView;

    public abstract boolean isImageSet();

    public abstract Bitmap getArtwork();

    public abstract int getLayoutId();

    public abstract String getTitle();

    public abstract void bindViews(View rootView);

    public abstract void updateSaveButton();

    public abstract void performAction();

    public abstract void onArtworkCleared();

    /**
     * Static, so it can be called with the fragment when a load finishes. Any result that is not a
     * Bitmap leaves the image and the loading flag unchanged and shows an error. The result is
     * passed as the cause only when it is a Throwable.
     */
    public static void handleBitmapResult(ImageFragment fragment, Object result) {
        if (result instanceof Bitmap) {
            fragment.bitmap = (Bitmap) result;
            fragment.imageView.setImageBitmap(fragment.bitmap);
            fragment.loading = false;
            fragment.updateSaveButton();
            return;
        }
        AppUtils.showErrorResource(fragment.getActivity(), StringResources.operation_failed,
                result instanceof Throwable ? (Throwable) result : null, false);
    }

    /**
     * Non-empty content overwrites an existing field or adds a new one. Empty content only
     * overwrites a field that exists and has a non-empty first value, so empty fields are never
     * created. Any error from the tag library is reported and swallowed, so the caller carries on.
     */
    public static void updateValue(Tag af, FieldKey key, String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                if (af.hasField(key) && !TextUtils.isEmpty(af.getFirst(key))) {
                    af.setField(key, content);
                }
            } else {
                if (af.hasField(key)) {
                    af.setField(key, content);
                } else {
                    af.addField(key, content);
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }

    /**
     * Walks the tree depth-first. EditText views are tinted through ViewTintHelper. A
     * TextInputLayout gets its private focusedTextColor field set to the accent color by
     * reflection, and then updateLabelState(false, true) is invoked so the label redraws. A
     * reflection failure is reported, not thrown, and the walk still recurses into that layout's
     * children.
     */
    public static void applyAccentColor(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof EditText) {
            ViewTintHelper.tintEditText((EditText) view);
        } else if (view instanceof TextInputLayout) {

            TextInputLayout textInputLayout = (TextInputLayout) view;
            TypedValue typedValue = ViewTintHelper.sharedValue;

            try {
                Field f = TextInputLayout.class.getDeclaredField("focusedTextColor");
                f.setAccessible(true);
                f.set(textInputLayout, ColorStateList.valueOf(AppHelper.getAccentColor(view.getContext())));

                Method m = TextInputLayout.class.getDeclaredMethod("updateLabelState", boolean.class, boolean.class);
                m.setAccessible(true);
                m.invoke(textInputLayout, false, true);
            } catch (Throwable e) {
                Logger2.reportException(new IllegalStateException("Failed to set TextInputLayout accent " +
                        "(expanded) color: " + e.getLocalizedMessage(), e));
            }
        }

        // recursively apply accent color to child views
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                applyAccentColor(group.getChildAt(i));
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1013 with RESULT_OK and a non-null data URI starts a load; a cancelled
        // or empty pick is ignored.
        if (requestCode == 1013 && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null) {
            new LoadImageTask(this, getActivity(), data, 3)
                    .executeOnExecutor(Executors2.executor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int size;
        // size is the smaller screen side. For example, 1080x2340 gives 1080, which is capped to
        // 1000, and 480x800 gives 480, which is below 600 and so uses 600.
        if (getActivity() != null) {
            Context context = getActivity();
            int deviceClass = AppUtils.deviceClass;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Point point = new Point();
            // With no WindowManager the point stays 0,0, so size is 0 and maxImageSize falls back
            // to 600.
            if (wm != null) {
                wm.getDefaultDisplay().getSize(point);
            }
            size = Math.min(point.x, point.y);
        } else {
            size = 0;
        }

        if (size < 600) {
            maxImageSize = 600;
        } else {
            maxImageSize = Math.min(size, 1000);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getLayoutId(), container, false);

        // Every subclass layout must contain ViewIds.image and ViewIds.fab, because both views are
        // used straight away without a null check.
        imageView = rootView.findViewById(ViewIds.image);
        imageView.setBackgroundColor(AppHelper.getPrimaryColor(inflater.getContext()));

        ImageOptionsListener listener = new ImageOptionsListener(this);
        imageView.setOnClickListener(listener);
        imageView.setOnLongClickListener(listener);

        // A hidden image view keeps its click listeners; only its visibility changes.
        if (!shouldShowImage()) {
            imageView.setVisibility(View.GONE);
        }

        fab = rootView.findViewById(ViewIds.fab);
        fab.setOnClickListener(this);
        ViewTintHelper.tintFab(fab);

        // bindViews runs before applyAccentColor, so views the subclass looks up or changes there
        // are tinted too.
        bindViews(rootView);
        applyAccentColor(rootView);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        imageLoader = null;
        super.onDestroy();
    }

    @Override
    public final boolean isSameFragment(ContentFragment fragment) {
        // Two fragments count as the same only if they are of the same class and their "data"
        // parcelables give equal toString values. Missing arguments or missing data always give
        // false, so two data-less fragments are never treated as the same.
        if (getClass().equals(fragment.getClass())) {
            // Same class with equal "data" arguments means the same content
            Bundle args = getArguments();
            Bundle newArgs = fragment.getArguments();
            if (args == null || newArgs == null) {
                return false;
            }

            Parcelable d1 = args.getParcelable("data");
            Parcelable d2 = newArgs.getParcelable("data");
            if (d1 == null || d2 == null) {
                return false;
            }

            return d1.toString().equals(d2.toString());
        }

        return false;
    }

    @Override
    public final void onClick(View v) {
        // The fab is the view registered with this listener in onCreateView, so a button tap runs
        // the subclass action.
        performAction();
    }

    public abstract boolean shouldShowImage();

    /**
     * Returns false without writing when ensureFileExists fails. Otherwise it writes a PNG
     * thumbnail, capped at maxImageSize, straight to the file. If that throws an IOException or
     * SecurityException, the context-based saveThumbnail is tried, and the original exception is
     * rethrown only if that also fails. The stream is closed in every case.
     */
    public final boolean saveBitmap(Bitmap tempBitmap, File musicFile) throws IOException {

        Context context = getContext();
        int maxImageSize = this.maxImageSize;
        boolean success = false;
        FileOutputStream stream = null;
        try {
            if (FileUtils.ensureFileExists(musicFile)) {
                try {
                    stream = new FileOutputStream(musicFile);
                    FileUtils.writeThumbnailPng(tempBitmap, stream, maxImageSize);
                    success = true;
                } catch (IOException | SecurityException ioe) {
                    // Fall back to the context-based writer
                    success = FileUtils.saveThumbnail(context, tempBitmap, musicFile, maxImageSize);
                    if (!success) {
                        throw ioe;
                    }
                }
            }
        } finally {
            FileUtils.closeQuietly(stream);
        }

        return success;
    }

}
