/*
 * Gathers static helpers used across the app: reading Android XML and theme attributes with
 * fallbacks, building app-bar elevation animators and image matrices, loading album and artist
 * image paths from SQLite tables, turning plain objects and entity values into Json element trees,
 * starting completer-backed futures, and small string and ID3 frame checks. The helpers share no
 * state except two fields. useMatrixApi is cleared by setImageMatrix the first time
 * animateTransform is missing. albumImageCache is filled once by loadAlbumImages under the class
 * lock. Subclasses supply onSelected and onTypefaceReady, and postOnMainThread hands a
 * DeferredAction wrapping this instance to the main looper.
 */
package unnamed;

import com.google.android.material.R;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.collection.ArrayMap;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.graphics.drawable.WrappedDrawable;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

public abstract class CompatUtils {
    /**
     * Starts true. setImageMatrix sets it false after animateTransform throws NoSuchMethodError
     * and never sets it back, so later calls below API 29 skip the transform.
     */
    public static boolean useMatrixApi = true;
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};
    /**
     * Null until the first loadAlbumImages call, then the shared map from "album$_$artist" keys to
     * data paths. It is assigned before the query runs, so a failed load leaves it empty or partly
     * filled, and it is not loaded again.
     */
    public static ConcurrentHashMap albumImageCache;
    public static final LockOwner resumeToken = new LockOwner("RESUME_TOKEN");
    public static final LockOwner nullToken = new LockOwner("NULL");

    /**
     * Looks only at the raw XML in the android namespace, so a value that comes only from a style
     * or theme counts as absent.
     */
    public static boolean hasNamespaceAttr(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    /**
     * i is the TypedArray index and i2 the default. When the attribute is not written in the XML,
     * the default is returned without reading the array.
     */
    public static int getIntAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int i2) {
        return !hasNamespaceAttr(xmlPullParser, str) ? i2 : typedArray.getInt(i, i2);
    }

    /**
     * Returns null when the attribute is not written in the XML; otherwise returns the TypedArray
     * string at position, which may itself be null.
     */
    public static String getStringAttr(TypedArray typedArray, XmlPullParser xmlPullParser, String key, int position) {
        return !hasNamespaceAttr(xmlPullParser, key) ? null : typedArray.getString(position);
    }

    public void postOnMainThread(int i) {
        // The action runs later from the main thread's queue, not during this call, even when this
        // is called on the main thread.
        new Handler(Looper.getMainLooper()).post(new DeferredAction(i, 1, this));
    }

    public void onReady() {
    }

    // Upper-cases ASCII letters; the string is only copied once a lowercase letter is found.
    public static String swapCase(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                char[] cArr = str.toCharArray();
                // The inner loop resumes from the index of the first lowercase letter, so "ABc" is
                // copied at index 2 and returns "ABC". A string without lowercase letters is
                // returned as the same instance.
                for (; i < length; i++) {
                    char c = cArr[i];
                    if (c >= 'a' && c <= 'z') {
                        cArr[i] = (char) (c ^ 0x20);
                    }
                }
                return String.valueOf(cArr);
            }
        }
        return str;
    }

    public static void applyElevationAnimator(AppBarLayout appBarLayout, float f) {
        // One duration from resources is shared by both enabled-state animators.
        int integer = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // StateListAnimator picks the first entry whose states all match, so order matters. An
        // enabled, liftable, not-yet-lifted bar animates to 0 elevation, and any other enabled bar
        // animates to f. The empty state set catches disabled bars and jumps to 0 with zero
        // duration.
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted}, ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration((long) integer));
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(appBarLayout, "elevation", f).setDuration((long) integer));
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0f).setDuration(0));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }

    public static int getLineHeight(Context context, int i) {
        // i is a text appearance style resource. A value of 0, or a style that sets neither line
        // height attribute, yields 0.
        if (i != 0) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
            TypedValue typedValue = new TypedValue();
            boolean hasLineHeight = obtainStyledAttributes.getValue(R.styleable.MaterialTextAppearance_lineHeight, typedValue);
            if (!hasLineHeight) {
                // The Material lineHeight attribute wins, and android:lineHeight is read only when
                // it is missing.
                hasLineHeight = obtainStyledAttributes.getValue(R.styleable.MaterialTextAppearance_android_lineHeight, typedValue);
            }
            // Recycling before use is fine because getValue copied the data into typedValue.
            obtainStyledAttributes.recycle();
            if (hasLineHeight) {
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, and it is scaled by density alone, so 20sp
                // at density 2.0 gives 40 px whatever the font scale. Other units go through
                // complexToDimensionPixelSize with the full display metrics.
                if (typedValue.getComplexUnit() == 2) {
                    return Math.round(TypedValue.complexToFloat(typedValue.data) * context.getResources().getDisplayMetrics().density);
                }
                return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
            }
        }
        return 0;
    }

    public abstract void onSelected(int position);

    public static Map loadAlbumImages(SQLiteOpenHelper helper) {
        // The class lock makes concurrent first callers build the cache once, and every later call
        // returns the same map.
        synchronized (CompatUtils.class) {
            if (albumImageCache == null) {
                albumImageCache = new ConcurrentHashMap<>();
                Cursor cursor = null;
                try {
                    String[] columns = {"album", "artist", "data"};
                    cursor = helper.getReadableDatabase().query("album_image", columns, null, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String album = cursor.getString(0);
                            String artist = cursor.getString(1);
                            String data = cursor.getString(2);
                            // Keys join album and artist with "$_$", so album "Blue" by "Joni" is
                            // stored under "Blue$_$Joni". A null data column makes
                            // ConcurrentHashMap.put throw; the catch reports it and loading stops
                            // with the rows read so far.
                            albumImageCache.put(album + "$_$" + artist, data);
                        }
                    }
                } catch (Throwable e) {
                    Logger2.reportException(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return albumImageCache;
        }
    }

    public static ArrayMap loadArtistImages(SQLiteOpenHelper helper) {
        // Built fresh on each call and not cached. It stays empty when helper is null or the query
        // fails, and a later row for the same artist overwrites the earlier path.
        ArrayMap images = new ArrayMap(0);
        if (helper != null) {
            Cursor cursor = null;
            try {
                String[] columns = {"artist", "data"};
                SQLiteDatabase readableDatabase = helper.getReadableDatabase();
                cursor = readableDatabase.query("artist_image", columns, null, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        images.put(cursor.getString(0), cursor.getString(1));
                    }
                }
            } catch (Throwable e) {
                Logger2.reportException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return images;
    }

    public abstract void onTypefaceReady(Typeface typeface);

    /**
     * Returns the attribute id i itself, not the resolved resource, when the current theme
     * resolves i to a resource id. Otherwise it returns the fallback i2, which includes the case
     * where the theme does not define i.
     */
    public static int resolveThemeAttr(int i, int i2, Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        if (typedValue.resourceId != 0) {
            return i;
        }
        return i2;
    }

    public void onFabAttached(FloatingActionButton floatingActionButton) {
    }

    public static ColorStateList loadColorStateListCompat(Context context, TintTypedArray styledAttrs, int i) {
        ColorStateList colorStateList;
        TypedArray typedArray = styledAttrs.getWrappedTypeArray();
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            // A resource reference is loaded through ContextHelper. When there is no reference, or
            // loading it gives null, the TintTypedArray's own getColorStateList is used, which
            // also covers plain color values.
            if (!(resourceId == 0 || (colorStateList = ContextHelper.getColorStateList(context, resourceId)) == null)) {
                return colorStateList;
            }
        }
        return styledAttrs.getColorStateList(i);
    }

    public static ColorStateList loadColorStateList(Context context, TypedArray typedArray, int i) {
        ColorStateList colorStateList;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            // Same order as the TintTypedArray variant: a resource id through ContextHelper first,
            // then the TypedArray's own conversion.
            if (!(resourceId == 0 || (colorStateList = ContextHelper.getColorStateList(context, resourceId)) == null)) {
                return colorStateList;
            }
        }
        return typedArray.getColorStateList(i);
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        // Two nulls are equal, and a null against a non-null is not; otherwise first's equals
        // decides.
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Only null, String, Double, Long, Integer, Boolean, Map and List are accepted. Anything else,
     * for example a Float or Short, throws IllegalArgumentException.
     */
    public static JsonElement objectToJson(Object value) {
        if (value == null) {
            return JsonElement.NULL;
        }
        if (value instanceof String) {
            return new JsonString((String) value);
        }
        if (value instanceof Double) {
            return new JsonNumber((Double) value);
        }
        if (value instanceof Long) {
            // Long and Integer are widened to double, so a long above 2^53 such as
            // 9007199254740993 is stored as 9007199254740992.
            return new JsonNumber(((Long) value).doubleValue());
        }
        if (value instanceof Integer) {
            return new JsonNumber(((Integer) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new JsonBoolean((Boolean) value);
        }
        if (value instanceof Map) {
            JsonObject jSONObject = new JsonObject();
            for (Object obj : ((Map) value).keySet()) {
                // The value is converted before the key is checked. A null key's entry is dropped,
                // but an unsupported value under it still throws.
                JsonElement objectToJson = objectToJson(((Map) value).get(obj));
                if (obj != null) {
                    if (!(obj instanceof String)) {
                        // Non-string keys go through toString, so keys 1 and "1" land on the same
                        // name.
                        obj = obj.toString();
                    }
                    jSONObject.add((String) obj, objectToJson);
                }
            }
            return jSONObject;
        } else if (value instanceof List) {
            JsonArray jSONArray = new JsonArray();
            for (Object obj2 : (List) value) {
                jSONArray.add(objectToJson(obj2));
            }
            return jSONArray;
        } else {
            throw new IllegalArgumentException("Invalid value type");
        }
    }

    public static JsonElement entityToJson(ProtoValue entity) {
        if (entity == null) {
            // A null entity gives EMPTY, which differs from the MISSING returned for a string kind
            // that has no value.
            return JsonElement.EMPTY;
        }
        // The entity kind is mapped through getTypeIndex and modeIndices to a case number. Cases 1
        // to 4 convert, 5 throws IllegalArgumentException, and any other value throws
        // IllegalStateException.
        switch (EnumIndexMap.modeIndices[StringUtils.getTypeIndex(entity.getKind())]) {
            case 1:
                if (entity.hasString()) {
                    return new JsonString(entity.getString());
                }
                // A string kind without a string gives MISSING, while number and boolean kinds
                // without a value give elements holding null.
                return JsonElement.MISSING;
            case 2:
                if (entity.hasNumber()) {
                    return new JsonNumber(entity.getNumber());
                }
                return new JsonNumber(null);
            case 3:
                if (entity.hasBoolean()) {
                    return new JsonBoolean(entity.getBoolean());
                }
                return new JsonBoolean(null);
            case 4:
                List entries = entity.getEntries();
                List arrayList = new ArrayList();
                // Child entries are converted recursively in their list order and kept under the
                // entity's name.
                for (ProtoValue entity2Json : (List<ProtoValue>) entries) {
                    arrayList.add(entityToJson(entity2Json));
                }
                return new JsonEntity(entity.getName(), arrayList);
            case 5:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
            default:
                throw new IllegalStateException("Invalid entity: " + entity);
        }
    }

    public static void setImageMatrix(ImageView imageView, Matrix matrix) {
        if (Build.VERSION.SDK_INT >= 29) {
            imageView.animateTransform(matrix);
            return;
        }
        // Below API 29 a null matrix resets the drawable bounds to the content box. A 200 by 100
        // view with 10 px padding on every side gets bounds 0, 0, 180, 80.
        if (matrix == null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setBounds(0, 0, (imageView.getWidth() - imageView.getPaddingLeft()) - imageView.getPaddingRight(), (imageView.getHeight() - imageView.getPaddingTop()) - imageView.getPaddingBottom());
                imageView.invalidate();
            }
        } else if (useMatrixApi) {
            try {
                imageView.animateTransform(matrix);
            } catch (NoSuchMethodError unused) {
                useMatrixApi = false;
            }
        }
    }

    public static int getDimensionPixelSizeCompat(Context context, TypedArray typedArray, int index, int i3) {
        TypedValue typedValue = new TypedValue();
        int dimensionPixelSize;
        // Type 2 is TypedValue.TYPE_ATTRIBUTE, so data holds a theme attribute id and is resolved
        // through the theme. i3 is the default on both paths.
        if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, i3);
            obtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        dimensionPixelSize = typedArray.getDimensionPixelSize(index, i3);
        return dimensionPixelSize;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        // Without a theme the values are read unthemed from resources. With a theme they are
        // resolved with no default style attribute or resource. The caller must recycle the
        // result.
        return theme == null ? resources.obtainAttributes(attributeSet, iArr) : theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }

    public static Drawable unwrapDrawable(Drawable drawable) {
        // Removes one layer of WrappedDrawable only, so a wrapper inside a wrapper comes back
        // still wrapped.
        if (drawable instanceof WrappedDrawable) {
            drawable = ((WrappedDrawable) drawable).getWrappedDrawable();
        }
        return drawable;
    }

    public static Drawable getDrawableCompat(Context context, TypedArray typedArray, int i) {
        Drawable drawable;
        // A resource id goes through AppCompatResources first; with no id, or a null result, the
        // TypedArray's own getDrawable is used.
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (!(resourceId == 0 || (drawable = AppCompatResources.getDrawable(context, resourceId)) == null)) {
                return drawable;
            }
        }
        return typedArray.getDrawable(i);
    }

    public static ComplexColor getComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        ComplexColor complexColor = null;
        // When the attribute is not in the XML, or inflating fails or gives null, the result is a
        // ComplexColor with color 0.
        if (xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            // Types 28 to 31 are TypedValue's color-integer range, so data is the color itself.
            // Any other type is treated as a color resource and inflated with the theme.
            if (typedValue.type < 28 || typedValue.type > 31) {
                Resources resources = typedArray.getResources();
                int resourceId = typedArray.getResourceId(i, 0);
                try {
                    complexColor = ComplexColor.inflate(resources, resourceId, theme);
                } catch (Exception e) {
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                }
                if (complexColor != null) {
                    return complexColor;
                }
            } else {
                return new ComplexColor(null, null, typedValue.data);
            }
        }
        return new ComplexColor(null, null, 0);
    }

    public static Rect getScreenRect(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 30 the bounds come from WindowInsetsHelper2's current metrics. Earlier, the
        // default display's real size fills a rect anchored at 0,0, so a 1080 by 2400 display
        // gives Rect(0, 0, 1080, 2400).
        if (Build.VERSION.SDK_INT >= 30) {
            return WindowInsetsHelper2.boundsOf(WindowInsetsHelper2.currentMetrics(wm));
        }
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        Rect rect = new Rect();
        rect.right = point.x;
        rect.bottom = point.y;
        return rect;
    }

    public static ResolvingFuture startTask(TaskSource source) {
        // Wraps the source in a FocusListener with mode 3 and runs it through runTask.
        return runTask(new FocusListener(3, source));
    }

    public static ResolvingFuture runTask(TaskBody body) {
        Completer completer = new Completer();
        completer.cancellationFuture = ResolvableFuture.create();
        ResolvingFuture future = new ResolvingFuture(completer);
        // The future and cancellationFuture are set on the completer before attachCompleter runs,
        // so both are in place when the body receives it.
        completer.future = future;
        // The completer is tagged with the body's class unless the body returns its own tag.
        completer.tag = body.getClass();
        try {
            // A non-null return replaces the class tag. An exception from the body fails the
            // returned future instead of reaching the caller.
            Object tag = body.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
            }
        } catch (Exception e) {
            future.delegate.setException(e);
        }
        return future;
    }

    public static void setDrawableTintList(Drawable drawable, ColorStateList colorStateList) {
        drawable.setTintList(colorStateList);
    }

    public static void setDrawableTint(Drawable drawable, int tintColor) {
        drawable.setTint(tintColor);
    }

    public static void setDrawableTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }

    public static boolean isAllId3Frames(Id3Tag tag) {
        boolean found = false;
        // Frames before the one whose entryId equals tag.getId() are ignored, and every frame
        // after it must have the identifier "ID3 " with its trailing space. So [A, match, "ID3 "]
        // gives true, [match, "ABCD"] gives false, and a tag without a matching frame gives false.
        for (Object entry : tag.frames) {
            FrameEntry framebody = (FrameEntry) entry;
            if (found) {
                if (!framebody.identifier.equals("ID3 ")) {
                    return false;
                }
            } else if (framebody.entryId == tag.getId()) {
                found = true;
            }
        }
        return found;
    }

    public static boolean isLargeFontScale(Context context) {
        // The threshold is inclusive, so a font scale of exactly 1.3 counts as large.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static String interleave(String str, String str2) {
        // str must be as long as str2 or one character longer; any other length pair throws.
        if (str.length() - str2.length() < 0 || str.length() - str2.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        // Characters alternate starting with str, so "ace" with "bd" gives "abcde" and "ab" with
        // "cd" gives "acbd".
        for (int i = 0; i < str.length(); i++) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
        }
        return sb.toString();
    }
}
