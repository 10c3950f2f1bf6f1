/*
 * Collects static helpers that an Android music player uses in many places: tinting and click
 * setup for text-field end icons, lookups among toolbar children, theme color resolution, color
 * math in sRGB and CIELAB, a launch-and-hit counter that gates a rating dialog, and a charset
 * guess over raw bytes. The song helpers share one SQLite table named songs: syncSongs writes rows
 * keyed by path, loadSongs reads them back through folder and length filters, and deleteSongs
 * removes them by path. The song size is stored in the length column and read back from it into
 * size. showRaterIfNeeded and resetRater share the rater preferences file. The class is abstract;
 * subclasses supply the instance methods declared near the end.
 */
package unnamed;

import androidx.collection.ArraySet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pools;
import androidx.transition.Visibility;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.draravel.omnia.model.Song;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class AppUtils4 {
    public static ArrayList songList;
    public static boolean flag;
    public static final float[][] xyzToCam16Rgb = {{0.401288F, 0.650173F, -0.051461F}, {-0.250268F, 1.204414F, 0.045854F},
            {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] cam16RgbToXyz = {{1.8620678F, -1.0112547F, 0.14918678F}, {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}};
    /**
     * Reference white that lightnessToArgb multiplies its normalized X, Y and Z by, so Y spans 0
     * to 100.
     */
    public static final float[] whitePoint = {95.047F, 100.0F, 108.883F};
    public static final float[][] srgbToXyz = {{0.41233894F, 0.35762063F, 0.18051042F}, {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}};
    public static final LockOwner noOwner;
    static {
        // One shared LockOwner instance created when the class loads, so every caller sees the
        // same object.
        noOwner = new LockOwner("NO_OWNER");
    }
    /**
     * Holds at most 25 released objects; an acquire on an empty pool returns null, so callers must
     * then create a new instance.
     */
    public static final Pools.SimplePool pool = new Pools.SimplePool(25);
    /** Set once the rater dialog was shown in this process, so it shows at most once. */
    public static boolean rated;

    /**
     * Resolves a stateful icon color list to one fixed color for the current combined state. The
     * layout's drawable state is followed by the button's own state in one array, so a color keyed
     * on either state can match. For example, a focused layout with a pressed button gives both
     * flags to getColorForState. The drawable is mutated before tinting, so the tint does not
     * reach other users of the same drawable. Returns early when there is no drawable, no list, or
     * a list that is not stateful.
     */
    public static void tintIconStateful(TextInputLayout layout,
                                        CheckableImageButton button, ColorStateList iconColorList) {
        Drawable icon = button.getDrawable();
        if (button.getDrawable() == null || iconColorList == null || !iconColorList.isStateful()) {
            return;
        }

        int[] colorState = layout.getDrawableState();
        int[] iconState = button.getDrawableState();

        int colorState1Size = colorState.length;
        colorState = Arrays.copyOf(colorState, colorState1Size + iconState.length);
        System.arraycopy(iconState, 0, colorState, colorState1Size, iconState.length);

        int color = iconColorList.getColorForState(colorState, iconColorList.getDefaultColor());
        Drawable newIcon = icon.mutate();
        newIcon.setTintList(ColorStateList.valueOf(color));
        button.setImageDrawable(newIcon);
    }
    /**
     * Returns a color from either a resource reference or an inline value. A nonzero resourceId
     * means the attribute pointed at a color resource, which is looked up through the context.
     * Otherwise data holds the packed ARGB value itself.
     */
    @ColorInt
    public static int resolveColor(Context context, TypedValue value) {
        if (value.resourceId != 0) {
            return context.getColor(value.resourceId);
        } else {
            return value.data;
        }
    }
    /**
     * Derives focus, click, press and long-click flags from whether a click listener is already
     * attached and whether a long-click listener is given. Call it after the click listener has
     * been set, because hasOnClickListeners is read here. Accessibility importance follows the
     * same combined flag.
     */
    public static void updateClickability(
            @NonNull final CheckableImageButton button,
            @Nullable final View.OnLongClickListener onLongClickListener) {
        boolean clickable = button.hasOnClickListeners();
        boolean longClickable = onLongClickListener != null;
        boolean isClickableOrLongClickable = (clickable || longClickable);
        button.setFocusable(isClickableOrLongClickable);
        button.setClickable(clickable);
        button.setPressable(clickable);
        // Before Android O, a clickable button with no long-click listener keeps its current
        // long-clickable flag; every other case sets the flag to match the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || !isClickableOrLongClickable || longClickable) {
            button.setLongClickable(longClickable);
        }
        button.setImportantForAccessibility((isClickableOrLongClickable)
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
    /**
     * Counts calls in the rater preferences and shows the rating dialog once hits reaches 30 and
     * launches reaches 3. The launches count is only read here. The dialog is posted 500 ms later
     * through a Handler made on the calling thread, so the caller must be on a thread with a
     * Looper, normally the main thread. Once the thresholds are met, hits is no longer
     * incremented. Nothing here clears track; resetRater can set it. A null context does nothing.
     */
    public static void showRaterIfNeeded(Context context) {
        if(context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("rater", Context.MODE_PRIVATE);
            boolean track = sharedPreferences.getBoolean("track", true);
            if(track) {
                int hits = sharedPreferences.getInt("hits", 0);
                int launches = sharedPreferences.getInt("launches", 0);
                if (hits >= 30 && launches >= 3) {
                    Dialog dialog = new RaterDialog(context, true);
                    dialog.setOnDismissListener(new DismissListener());
                    new Handler().postDelayed(new TaskRunnable(7, dialog), 500);
                } else {
                    sharedPreferences.edit().putInt("hits", hits + 1).apply();
                }
            }
        }
    }
    /**
     * Sets both counters back to zero and stores whether counting should continue, in one apply
     * call.
     */
    public static void resetRater(Context context, boolean trackPreference) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("rater", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("launches", 0).putInt("hits", 0).putBoolean("track", trackPreference).apply();
    }
    public static void setTooltipCompat(
            @NonNull CheckableImageButton button,
            @Nullable View.OnLongClickListener onLongClickListener,
            @Nullable final CharSequence contentDescription) {
        // Only focusable buttons get a tooltip.
        CharSequence tooltipTextCompat = button.isFocusable() ? contentDescription : null;
        // From Android O the platform tooltip is used. Before O nothing is set when a long-click
        // listener is given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.setTooltipText(tooltipTextCompat);
        } else if (onLongClickListener == null) {
            ContextHelper.setTooltip(button, tooltipTextCompat);
        }
    }
    /**
     * Upserts each song by path in three steps. First it reads every existing path into a set. If
     * that read fails, the set stays partly filled and unmatched songs are inserted. Second, in
     * one transaction it updates rows whose path is known and inserts the rest, remembering the
     * inserted songs by path. Third, it reads path and _id back so the inserted Song objects get
     * their row ids. Errors in any step are reported and not rethrown.
     */
    public static void syncSongs(SQLiteOpenHelper songsDatabaseHelper, ArrayList songs) {

        ArraySet pathSet = new ArraySet(0);
        Cursor cursor = null;
        try {
            cursor = songsDatabaseHelper.getReadableDatabase().query("songs", new String[]{"path"}, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pathSet.add(cursor.getString(0));
                }
            }
        } catch (Throwable th) {
            Logger2.reportException(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HashMap pathMap = new HashMap();
        try {
           SQLiteDatabase writableDatabase = songsDatabaseHelper.getWritableDatabase();
           // A throw before setTransactionSuccessful makes endTransaction roll back every update
           // and insert of this call.
           writableDatabase.beginTransaction();
           try {
               Iterator it = songs.iterator();
               while (it.hasNext()) {
                   Song song = (Song) it.next();
                   boolean exists = pathSet.contains(song.path);
                   ContentValues contentValues = new ContentValues();
                   contentValues.put("path", song.path);
                   contentValues.put("album", song.album);
                   contentValues.put("artist", song.artist);
                   contentValues.put("albumArtist", song.albumArtist);
                   contentValues.put("genre", song.genre);
                   // The length column holds song.size, matching how loadSongs reads the column
                   // back into size.
                   contentValues.put("length", Long.valueOf(song.size));
                   contentValues.put("modified", Long.valueOf(song.modified));
                   contentValues.put("title", song.title);
                   contentValues.put("track", Integer.valueOf(song.track));
                   contentValues.put("year", Integer.valueOf(song.year));
                   contentValues.put("duration", Long.valueOf(song.duration));
                   contentValues.put("lastCheck", Integer.valueOf(song.lastCheck));
                   if (exists) {
                       writableDatabase.update("songs", contentValues, "path=?", new String[]{song.path});
                   } else {
                       writableDatabase.insert("songs", null, contentValues);
                       pathMap.put(song.path, song);
                   }
               }
               writableDatabase.setTransactionSuccessful();
           } finally {
               writableDatabase.endTransaction();
           }
        } catch (Throwable th) {
           Logger2.reportException(th);
        }
        // Existing songs already carry their id, so the id read-back runs only when something was
        // inserted.
        if (!pathMap.isEmpty()) {
            try {
                cursor = songsDatabaseHelper.getReadableDatabase().query("songs", new String[]{"path", "_id"}, null, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Song insertedSong = (Song) pathMap.get(cursor.getString(0));
                        if (insertedSong != null) {
                            insertedSong.id = cursor.getLong(1);
                        }
                    }
                }
            } catch (Throwable th) {
               Logger2.reportException(th);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
    /**
     * CIELAB inverse for L* = 50: ((50 + 16) / 116)^3 × 100 ≈ 0.5690^3 × 100 ≈ 18.42, the Y of a
     * middle gray.
     */
    public static float midGrayLuminance() {
        return (float) Math.pow((50.0F + 16.0) / 116.0, 3.0) * 100.0F;
    }
    /**
     * Returns the value under key, or defaultValue when the key is absent or maps to null. A
     * stored value whose class is not the requested type or a subtype of it causes an
     * IllegalStateException that names the key and both types. For example, an Integer stored
     * where Long.class is asked for throws.
     */
    public static Object getValidatedBundleValue(
            Bundle bundle, String key, Class<?> type, Object defaultValue) {
        Object v = bundle.get(key);
        if (v == null) {
            return defaultValue;
        }
        if (type.isAssignableFrom(v.getClass())) {
            return v;
        }
        throw new IllegalStateException(
                "Invalid conditional user property field type. '"
                        + key
                        + "' expected ["
                        + type.getCanonicalName()
                        + "] but was ["
                        + v.getClass().getCanonicalName()
                        + "]");
    }
    /**
     * Always writes to the key value. Double and Long keep their numeric types, and any other
     * object is stored as its toString text, so an Integer 5 becomes the string "5". A null object
     * throws NullPointerException at toString.
     */
    public static void putBundleValue(Bundle bundle, Object object) {
        if (object instanceof Double) {
            bundle.putDouble("value", ((Double) object).doubleValue());
        } else if (object instanceof Long) {
            bundle.putLong("value", ((Long) object).longValue());
        } else {
            bundle.putString("value", object.toString());
        }
    }
    /**
     * Like tintIconStateful, but it also applies a tint mode and handles stateless or null tints.
     * A stateful list is collapsed to the color for the layout's state followed by the button's
     * state. A stateless list is applied as is, and a null tint clears the tint. A null mode
     * leaves the current mode.
     */
    public static void applyIconTintMode(TextInputLayout layout,
                                         CheckableImageButton button, ColorStateList tint, PorterDuff.Mode mode) {
        Drawable icon = button.getDrawable();
        if (icon != null) {
            // Mutate any drawables beforehand so that they don't share their tint state
            icon = icon.mutate();
            if (tint != null && tint.isStateful()) {
                int[] colorState = layout.getDrawableState();
                int[] iconState = button.getDrawableState();

                int colorState1Size = colorState.length;
                colorState = Arrays.copyOf(colorState, colorState1Size + iconState.length);
                System.arraycopy(iconState, 0, colorState, colorState1Size, iconState.length);

                int color = tint.getColorForState(colorState, tint.getDefaultColor());
                icon.setTintList(ColorStateList.valueOf(color));
            } else {
                icon.setTintList(tint);
            }
            if (mode != null) {
                icon.setTintMode(mode);
            }
        }
        // mutate can return the same instance; the drawable is set again only when a new one came
        // back.
        if (button.getDrawable() != icon) {
            button.setImageDrawable(icon);
        }
    }
    /**
     * Checks only the first n slots. An n larger than the array throws
     * ArrayIndexOutOfBoundsException before any null can be reported.
     */
    public static void checkNotNullElements(int n, Object[] elements) {
        for (int i = 0; i < n; ++i) {
            if (elements[i] != null) continue;
            throw new NullPointerException("at index " + i);
        }
    }
    /**
     * Scales the color's own alpha by alpha / 255 in integer math, multiplying before dividing.
     * For example, color alpha 128 and alpha 128 give 128 × 128 / 255 = 64.
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }
    /**
     * Maps 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5 CENTER_CROP and 6 CENTER_INSIDE.
     * Every other value, including 4 and negatives, gives CENTER.
     */
    public static ImageView.ScaleType toScaleType(int n) {
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 5) {
                            if (n != 6) {
                                return ImageView.ScaleType.CENTER;
                            }
                            return ImageView.ScaleType.CENTER_INSIDE;
                        }
                        return ImageView.ScaleType.CENTER_CROP;
                    }
                    return ImageView.ScaleType.FIT_END;
                }
                return ImageView.ScaleType.FIT_CENTER;
            }
            return ImageView.ScaleType.FIT_START;
        }
        return ImageView.ScaleType.FIT_XY;
    }
    /**
     * Builds the translation animation of a visibility transition. The view is moved to its start
     * translation right away. An int[] position stored on tv.view under transition_position
     * overrides the given start. For example, a stored x of 300, viewPosX 100 and a current
     * translationX of 20 give startBackX = 220. Returns null when start and end are equal in both
     * axes, so callers must handle a null animator.
     */
    public static ObjectAnimator createTranslationAnimator(View view, TransitionHolder2 tv,
                                                           int viewPosX, int viewPosY,
                                                           float startBackX, float startBackY,
                                                           float endBackX, float endBackY,
                                                           TimeInterpolator interpolator, Visibility transition) {
        float activityOffsetX = view.getTranslationX();
        float activityOffsetY = view.getTranslationY();
        int[] position = (int[]) tv.view.getTag(androidx.transition.R.id.transition_position);
        if (position != null) {
            startBackX = position[0] - viewPosX + activityOffsetX;
            startBackY = position[1] - viewPosY + activityOffsetY;
        }
        // Move the view to its start translation before animating
        view.setTranslationX(startBackX);
        view.setTranslationY(startBackY);
        if (startBackX != endBackX || startBackY != endBackY) {
            // Animation to translate the view to its correct position
            ObjectAnimator translationAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startBackX, endBackX),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startBackY, endBackY));
            // The same listener goes to the transition and the animator, and it gets the
            // translation offsets read before the view was moved.
            TranslationListener tl2 = new TranslationListener(view, tv.view, activityOffsetX, activityOffsetY);
            transition.addListener(tl2);
            translationAnimator.addListener(tl2);

            translationAnimator.setInterpolator(interpolator);
            return translationAnimator;
        }
        return null;
    }
    /**
     * Deletes every given song's row by path in one transaction, so a failure rolls back all
     * deletes of the call and is only reported.
     */
    public static void deleteSongs(SQLiteOpenHelper songsDatabaseHelper, ArrayList songs) {
        try {
            SQLiteDatabase writableDatabase = songsDatabaseHelper.getWritableDatabase();
            writableDatabase.beginTransaction();
            try {
                Iterator it = songs.iterator();
                while (it.hasNext()) {
                    writableDatabase.delete("songs", "path=?", new String[]{((Song) it.next()).path});
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (Throwable th) {
                Logger2.reportException(th);
        }
    }
    /**
     * Guesses a charset from at most the first 8000 bytes. It builds a byte histogram and flags
     * whether any byte falls in 0x80 to 0x9F. Each enabled recognizer then gets the shared
     * DetectorState, and the non-null results are ranked. The first result whose name
     * Charset.isSupported accepts is returned, and null is returned when no result is usable.
     * Empty input still runs every recognizer with zero length.
     */
    public static String detectCharset(byte[] bytes) {
        DetectorState nsDetector = new DetectorState();
        int charNum = 0;
        nsDetector.inputBytes = new byte[8000];
        short clow[] = new short[256];
        nsDetector.hasC1Bytes = false;
        nsDetector.rawInput = bytes;
        nsDetector.rawLength = bytes.length;

        List probResults = new ArrayList();

        if (nsDetector.rawLength > 8000) {
            charNum = 8000;
        } else {
            charNum = nsDetector.rawLength;
        }

        for (int i = 0; i < charNum; i++)
            nsDetector.inputBytes[i] = nsDetector.rawInput[i];

        nsDetector.inputLength = charNum;

        Arrays.fill(clow, (short) 0);

        // Counts fit in a short, since at most 8000 bytes are counted and a short holds up to
        // 32767. Masking with 0xFF turns signed bytes into indexes 0 to 255.
        for (int i = 0; i < nsDetector.inputLength; i++) clow[nsDetector.inputBytes[i] & 0xFF]++;

        for (int i = 0x80; i <= 0x9F; i++) {
            if (clow[i] != 0) {
                nsDetector.hasC1Bytes = true;
                break;
            }
        }

        for (int i = 0; i < DetectorState.recognizers.size(); i++) {
            Pair eng = (Pair) DetectorState.recognizers.get(i);
            if (eng.enabled) {
                ProbeResult ps = eng.recognizer.match(nsDetector);
                if (ps != null) probResults.add(ps);
            }
        }

        // Sorting by ProbeResult's natural order and then reversing puts the result that order
        // ranks highest first.
        Collections.sort(probResults);
        Collections.reverse(probResults);

        ProbeResult[] res = (ProbeResult[]) probResults.toArray(new ProbeResult[probResults.size()]);

        if (res != null) {
            for (ProbeResult r : res) {
                String code = r.name;
                if (Charset.isSupported(code)) {
                    return code;
                }
            }
        }

        return null;
    }
    /**
     * The only instance method with a body; it does nothing. The abstract methods below must be
     * implemented by subclasses.
     */
    public void setEnabled(boolean enabled) {}
    public abstract boolean isDone();
    public abstract void feedBytes(byte[] buffer, int offset, int length)
            throws IOException;
    public abstract float getScore(Object target);
    public abstract void onValueChanged(Object target, float value);
    public abstract void setActive(boolean active);
    public abstract void onReset();
    public abstract void finish();
    /**
     * Searches only direct children of the toolbar and returns the first ActionMenuView, or null
     * if none is found.
     */
    public static ActionMenuView findActionMenuView(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            View frameLayout;
            frameLayout = toolbar.getChildAt(i);
            if (!(frameLayout instanceof ActionMenuView)) continue;

            return (ActionMenuView) frameLayout;
        }
        return null;
    }
    /**
     * Returns the theme's color for attrRes, or colorIfAttrUnset when resolveThemeColor gives
     * null.
     */
    @ColorInt
    public static int getThemeColorOr(@AttrRes final int attrRes, @ColorInt final int colorIfAttrUnset, Context context) {
        @Nullable Integer themeColor = resolveThemeColor(context, attrRes);
        return themeColor != null ? themeColor : colorIfAttrUnset;
    }
    @Nullable
    public static Integer resolveThemeColor(Context context, @AttrRes int attrResolve) {
        // A null TypedValue from resolveAttribute becomes null here; otherwise resolveColor picks
        // the resource color or the inline value.
        TypedValue typedValue = BlurDefaults.resolveAttribute(context.getTheme(), attrResolve);
        return typedValue != null ? resolveColor(context, typedValue) : null;
    }
    /**
     * Returns a color state list for a theme attribute. A resource reference goes through
     * ContextHelper, so selector resources keep their states. An inline color becomes a
     * single-color list. An inline value of 0 is treated as unset and gives null, just like an
     * unresolved attribute.
     */
    public static ColorStateList getThemeColorStateList(Context context, @AttrRes int colorAttr) {
        TypedValue value = BlurDefaults.resolveAttribute(context.getTheme(), colorAttr);
        if (value == null) {
            return null;
        }
        // Check if the color is a color resource.
        if (value.resourceId != 0) {
            return ContextHelper.getColorStateList(context, value.resourceId);
        }
        // Check if the color is a color constant int and generate a ColorStateList if so.
        if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }
        return null;
    }
    /**
     * Returns a new insertion-ordered map of 34 charset names, each mapped to the StringResources
     * entry for its script or region group. Every key is distinct, so no entry replaces another.
     * Entries of one group sit next to each other, and iteration follows the order written here.
     */
    public static LinkedHashMap getCharsetGroups() {
        LinkedHashMap localHashMap;

        localHashMap = new LinkedHashMap<>();

        localHashMap.put("ISO-8859-6", StringResources.arabic);
        localHashMap.put("windows-1256", StringResources.arabic);

        localHashMap.put("ISO-8859-4", StringResources.baltic);
        localHashMap.put("ISO-8859-13", StringResources.baltic);
        localHashMap.put("windows-1257", StringResources.baltic);

        localHashMap.put("ISO-8859-14", StringResources.celtic);

        localHashMap.put("IBM866", StringResources.cyrillic);
        localHashMap.put("ISO-8859-5", StringResources.cyrillic);
        localHashMap.put("KOI8-R", StringResources.cyrillic);
        localHashMap.put("KOI8-U", StringResources.cyrillic);
        localHashMap.put("windows-1251", StringResources.cyrillic);

        localHashMap.put("windows-1250", StringResources.central_european);

        localHashMap.put("ISO-8859-2", StringResources.eastern_european);

        localHashMap.put("ISO-8859-7", StringResources.greek);
        localHashMap.put("windows-1253", StringResources.greek);

        localHashMap.put("ISO-8859-8", StringResources.hebrew);
        localHashMap.put("windows-1255", StringResources.hebrew);

        localHashMap.put("EUC-JP", StringResources.japanese);
        localHashMap.put("ISO-2022-JP", StringResources.japanese);
        localHashMap.put("Shift_JIS", StringResources.japanese);

        localHashMap.put("EUC-KR", StringResources.korean);
        localHashMap.put("ISO-2022-KR", StringResources.korean);

        localHashMap.put("GB18030", StringResources.simplified_chinese);
        localHashMap.put("GB2312", StringResources.simplified_chinese);
        localHashMap.put("GBK", StringResources.simplified_chinese);

        localHashMap.put("TIS-620", StringResources.thai);

        localHashMap.put("Big5", StringResources.traditional_chinese);

        localHashMap.put("ISO-8859-3", StringResources.turkish);
        localHashMap.put("ISO-8859-9", StringResources.turkish);
        localHashMap.put("windows-1254", StringResources.turkish);

        localHashMap.put("windows-1258", StringResources.vietnamese);

        localHashMap.put("ISO-8859-1", StringResources.western_european);
        localHashMap.put("ISO-8859-15", StringResources.western_european);
        localHashMap.put("windows-1252", StringResources.western_european);

        return localHashMap;
    }
    /**
     * Finds the toolbar child showing the navigation icon by comparing drawable identity, not
     * equality. Returns null when no icon is set or no direct ImageButton child holds that exact
     * drawable.
     */
    @Nullable
    public static ImageButton findNavigationButton(Toolbar toolbar) {
        final Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon == null) {
            return null;
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View view = toolbar.getChildAt(i);
            if (view instanceof ImageButton) {
                final ImageButton imageButton = (ImageButton) view;
                if (imageButton.getDrawable() == navigationIcon) {
                    return imageButton;
                }
            }
        }
        return null;
    }
    @NonNull
    public static ArrayList<TextView> findTitleViews(MaterialToolbar toolbar, @Nullable final CharSequence title) {
        final ArrayList<TextView> outViews = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                final TextView textView = (TextView) view;
                if (TextUtils.equals(textView.getText(), title)) {
                    outViews.add(textView);
                }
            }
        }
        return outViews;
    }

    /** Converts CIELAB L* values (0 to 100) to ARGB. */
    @ColorInt
    public static int lightnessToArgb(float lightnessL) {
        // Values below 1 or above 99 return pure black or white without any conversion.
        if (lightnessL < 1) {
            return Color.BLACK;
        } else if (lightnessL > 99) {
            return Color.WHITE;
        }

        // CIELAB inverse: y is (L + 16) / 116 and its cube is the relative luminance above the
        // small-L cutoff. Below L = 8 the linear branch L / 903.2963 is used instead.
        float y = (lightnessL + 16.0f) / 116;
        float y3 = y * y * y;
        float yScaled = (lightnessL > 8.0f) ? y3 : lightnessL / 903.2963f;

        // X and Z use the same normalized value as Y, so the result is always a neutral gray. For
        // L = 50: y ≈ 0.5690 and y³ ≈ 0.1842, which is above the cutoff. That gives X ≈ 17.51, Y ≈
        // 18.42 and Z ≈ 20.05 before XYZToColor.
        int useY3 = (y3 > 0.008856452f) ? 1 : 0;
        float xScaled = (useY3 != 0) ? y3 : (116 * y - 16.0f) / 903.2963f;
        float zScaled = (useY3 != 0) ? y3 : (116 * y - 16.0f) / 903.2963f;

        float x = xScaled * whitePoint[0];
        float y2 = yScaled * whitePoint[1];
        float z = zScaled * whitePoint[2];
        return androidx.core.graphics.ColorUtils.XYZToColor(x, y2, z);
    }
    /**
     * Determines whether the color is 'light': not fully transparent and with a luminance above 0.5.
     *
     * @param color The color to evaluate.
     * @return True if the color is not transparent and its luminance is above 0.5, false otherwise.
     */
    public static boolean isLightColor(int color) {
        // Only the exact value 0 counts as transparent. Any other color goes to the luminance
        // test, even one with zero alpha such as 0x00FFFFFF.
        return color != Color.TRANSPARENT && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
    }
    /** Composites {@code overColor}, with its alpha scaled by {@code opacity}, over {@code underColor}. */
    @ColorInt
    public static int blendColor(int underColor, @FloatRange(from = 0, to = 1) float opacity, @ColorInt int overColor) {
        int a = Color.alpha(overColor);
        // Rounds the scaled alpha. For example, alpha 200 at opacity 0.5 gives 100, and that color
        // is then composited over underColor.
        a = Math.round(a * opacity);
        int scaledOverColor = androidx.core.graphics.ColorUtils.setAlphaComponent(overColor, a);
        return androidx.core.graphics.ColorUtils.compositeColors(scaledOverColor, underColor);
    }
    /**
     * Converts a single ARGB color channel to a [0,100] perceptual luminance. Using Y from CIE XYZ
     * as a measure of perceptual luminance.
     */
    public static float channelToLuminance(int c) {
        float normalized = c / 255f;
        // sRGB decoding: the linear segment below 0.04045 and the power curve above. For example,
        // c = 10 gives 0.0392 / 12.92 × 100 ≈ 0.30, c = 128 gives about 21.6, and c = 255 gives
        // 100.
        float gammaExpanded =
                normalized <= 0.04045f
                        ? normalized / 12.92f
                        : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f);
        // [0.0, 1.0] * 100
        return gammaExpanded * 100f;
    }
    /**
     * Maps 3 SRC_OVER, 5 SRC_IN, 9 SRC_ATOP, 14 MULTIPLY, 15 SCREEN and 16 ADD. Every other value
     * returns null from the default branch.
     */
    public static PorterDuff.Mode toPorterDuffMode(int n) {
        switch (n) {
            default: {
                return null;
            }
            case 3: {
                return PorterDuff.Mode.SRC_OVER;
            }
            case 5: {
                return PorterDuff.Mode.SRC_IN;
            }
            case 9: {
                return PorterDuff.Mode.SRC_ATOP;
            }
            case 14: {
                return PorterDuff.Mode.MULTIPLY;
            }
            case 15: {
                return PorterDuff.Mode.SCREEN;
            }
            // Case 16 has no statement of its own, so it leaves the switch and reaches the ADD
            // return below. No other value reaches that return.
            case 16:
        }
        return PorterDuff.Mode.ADD;
    }
    /**
     * Changes the list in place, so it must be mutable. The slash keeps prefix matching on whole
     * folders: "/music/" does not match "/music2/a.mp3", but "/music" would. A null element throws
     * NullPointerException.
     */
    public static void ensureTrailingSlash(List<String> dirs) {
        if (dirs == null || dirs.isEmpty()) return;
        for (int i = 0; i < dirs.size(); i++) {
            String dir = dirs.get(i);
            if (!dir.endsWith("/")) dirs.set(i, dir + "/");
        }
    }
    /**
     * Reads every row of the songs table into Song objects and applies folder and length filters.
     * An excluded folder wins over an included one. When no folders are included, every path that
     * is not excluded passes. The minimum length is the ignoreShort preference in seconds, 6 by
     * default, times 1000. On any error the rows gathered so far are returned, and the error is
     * reported.
     */
    public static ArrayList loadSongs(Context context, SQLiteOpenHelper songsDatabaseHelper) {
        ArrayList songs = new ArrayList();
        Cursor cursor = null;
        try {
            int minDuration = PreferenceManager.getDefaultSharedPreferences(context).getInt("ignoreShort", 6) * 1000;
            List includedFolders = FolderUtils.getIncludeFolders(songsDatabaseHelper);
            List excludedFolders = FolderUtils.getExcludeFolders(songsDatabaseHelper);
            ensureTrailingSlash(includedFolders);
            ensureTrailingSlash(excludedFolders);
            String[] columns = new String[]{"_id", "path", "title", "album", "artist", "albumArtist", "track", "year", "genre", "duration", "length", "modified", "lastCheck"};
            cursor = songsDatabaseHelper.getReadableDatabase().query("songs", columns, null, null, null, null, null);

            if (cursor != null) {
                // The label lets the folder loops skip straight to the next row without reading
                // the remaining columns.
                rows:
                while (cursor.moveToNext()) {

                    Song song = new Song();
                    song.id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    song.path = path;
                    // Skip songs inside an excluded folder
                    Iterator it = excludedFolders.iterator();
                    while (it.hasNext()) {
                        if (path.startsWith((String) it.next())) {
                            continue rows;
                        }
                    }

                    // When folders are included, skip songs outside all of them
                    if (includedFolders.size() > 0) {
                        Iterator it2 = includedFolders.iterator();
                        // Advances through the included folders until one is a prefix of path.
                        // Running out of folders means no match, and the row is skipped.
                        do {
                            if (!it2.hasNext()) {
                                continue rows;
                            }
                        } while (!path.startsWith((String) it2.next()));
                    }

                    song.title = cursor.getString(2);
                    song.album = cursor.getString(3);
                    song.artist = cursor.getString(4);
                    song.albumArtist = cursor.getString(5);
                    song.track = cursor.getInt(6);
                    song.year = cursor.getInt(7);
                    song.genre = cursor.getString(8);
                    song.duration = cursor.getLong(9);
                    song.size = cursor.getLong(10);
                    song.modified = cursor.getLong(11);
                    song.lastCheck = cursor.getInt(12);
                    // duration is in milliseconds. With the
                    // default ignoreShort of 6 the cutoff is 6000, so a 5999 ms track is dropped.
                    if (song.duration >= minDuration) {
                        songs.add(song);
                    }
                }

            }
        } catch (Throwable th) {
            Logger2.reportException(th);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }


    /**
     * Reads one chunk of byteRange.length bytes, starting at the channel's current position, so
     * the caller must position the channel first. The buffer is big-endian for multi-byte gets and
     * is returned rewound to 0.
     */
    public static ByteBuffer readBuffer(FileChannel fileChannel, ByteRange byteRange) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocateDirect((int) byteRange.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        fileChannel.read(buffer);
        ((Buffer) buffer).position(0);
        return buffer;
    }
    public abstract void layoutTo(LayoutTarget target, float x, float y);
}
