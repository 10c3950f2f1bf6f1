/*
 * Static Android helpers that share a few process-wide caches, plus instance callbacks that do
 * compare-and-set on the fields of a future-like object under its own lock. The favorites helpers
 * keep the "favorites" table and the static favoritesCache set in step: loadFavorites fills the
 * set once, isFavorite and getFavoriteSongs load it on demand, and addFavorite and removeFavorite
 * write the row first and then patch the set. boxBlur renders a bitmap and blurs it with
 * RenderScript through blurBitmap, and switches to an in-Java stack blur when RenderScript throws.
 * The remaining methods choose platform or compat code paths by API level, for permissions,
 * tooltips, receivers, executors, parent-activity intents and themed ColorStateList lookups.
 * Device feature checks cache their answers in static Booleans for the life of the process.
 */
package unnamed;

import com.google.android.gms.common.util.PlatformVersion;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.draravel.omnia.model.Song;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public abstract class ContextHelper implements Callback {

    /**
     * Links a1 to a2 by writing a1.next directly. Unlike the swaps below, it takes no lock.
     */
    public void onSwap(Item a1, Item a2) {
        a1.next = a2;
    }

    /**
     * Records the thread on the item with a plain field write and no lock.
     */
    public void onThreadChanged(Item a1, Thread a2) {
        a1.thread = a2;
    }

    // The three swaps below hold the future's lock, so each compare and its write are one step.
    public boolean onDecision(Context2 a1, Value a2, Value a3) {
        // Fields are compared by reference (!=), not equals, so an equal but distinct expected
        // object makes the swap fail and return false.
        synchronized (a1) {
            if (a1.listeners != a2) {
                return false;
            }
            a1.listeners = a3;
            return true;
        }
    }

    /**
     * Same identity-based compare-and-set, applied to the stored value instead of the listener
     * chain.
     */
    public boolean onTransition(Context2 a1, Object a2, Object a3) {
        synchronized (a1) {
            if (a1.value != a2) {
                return false;
            }
            a1.value = a3;
            return true;
        }
    }

    /**
     * Compare-and-set on the head of the waiter chain. A caller that loses the race gets false and
     * must re-read waiters before it retries.
     */
    public boolean onCompare(Context2 a1, Item a2, Item a3) {
        synchronized (a1) {
            if (a1.waiters != a2) {
                return false;
            }
            a1.waiters = a3;
            return true;
        }
    }

    /**
     * The parent argument is ignored. The result is simply the view's current translation.
     */
    @Override
    public float getTranslationY(ViewGroup a1, View a2) {
        return a2.getTranslationY();
    }

    public abstract int getMarginOffset(View a1, ViewGroup.MarginLayoutParams a2);

    public abstract int getCurrentState();

    public abstract ViewPropertyAnimator animateView(int a1, View a2);

    /**
     * Static final sentinels: each exists once per class loader, so holders can test them with ==.
     */
    public static final NamedToken NO_DECISION = new NamedToken("NO_DECISION");
    public static final Object MARKER = new Object();
    public static final NamedToken NONE = new NamedToken("NONE");
    public static final NamedToken PENDING = new NamedToken("PENDING");

    public static Boolean otherFeatureCache;
    public static Boolean extraFeatureCache;

    // Paths of favorite songs, loaded lazily from the "favorites" table
    public static Set<String> favoritesCache;

    /**
     * Blurs src in place. Both allocations share src's type, and the U8_4 element matches the four
     * bytes per pixel of an ARGB_8888 bitmap. Exceptions are not caught here. ScriptIntrinsicBlur
     * accepts only radii above 0 and up to 25, and setRadius throws an RSRuntimeException subclass
     * otherwise, so a radius of 30 sends boxBlur into its software fallback.
     */
    public static void blurBitmap(Context context, Bitmap src, int radius) {
        RenderScript rs = null;
        ScriptIntrinsicBlur intrinsicBlur = null;
        Allocation allocationIn = null;
        Allocation allocationOut = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            allocationIn = Allocation.createFromBitmap(
                    rs, src, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            allocationOut = Allocation.createTyped(rs, allocationIn.getType());

            intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            intrinsicBlur.setInput(allocationIn);
            intrinsicBlur.setRadius(radius);
            intrinsicBlur.forEach(allocationOut);

            // Copies the blurred output back over the caller's bitmap. This is how the result is
            // delivered, since the method returns nothing.
            allocationOut.copyTo(src);
        } finally {
            // The finally block runs on success and failure alike, so native RenderScript objects
            // are released even when an exception propagates to the caller.
            if (rs != null) rs.destroy();
            if (allocationIn != null) allocationIn.destroy();
            if (allocationOut != null) allocationOut.destroy();
            if (intrinsicBlur != null) intrinsicBlur.destroy();
        }
    }

    public static void setTooltip(View view, CharSequence tooltipText) {
        // API 26 and later have native tooltips. Older levels go through TooltipHelper's static
        // pending and active instances.
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(tooltipText);
        } else {
            TooltipHelper tooltipHelper = TooltipHelper.pendingInstance;
            // A pending tooltip still waiting to appear for this same view is cancelled first, so
            // old text cannot pop up after the change.
            if (tooltipHelper != null && tooltipHelper.anchor == view) {
                TooltipHelper.setPendingInstance(null);
            }
            // Empty or null text removes the tooltip: a visible one anchored here is hidden, and
            // the long-press and hover hooks are detached.
            if (TextUtils.isEmpty(tooltipText)) {
                TooltipHelper tooltipHelper2 = TooltipHelper.activeInstance;
                if (tooltipHelper2 != null && tooltipHelper2.anchor == view) {
                    tooltipHelper2.hide();
                }
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                // The new helper is not kept here, so any wiring to the view must happen inside
                // its constructor.
                new TooltipHelper(view, tooltipText);
            }
        }
    }

    // True unless the byte is a UTF-8 continuation byte (0x80..0xBF)
    public static boolean isUtf8Lead(byte docChar) {
        // Java bytes are signed, and 0x80..0xBF map to -128..-65. For example, 0xC3 is -61 and
        // passes, while 0xBF is -65 and fails.
        return docChar > -65;
    }

    public static void addFavorite(SQLiteOpenHelper helper, String path) {
        // Null helper, empty path and paths already stored are ignored, so no duplicate rows are
        // inserted. The isFavorite call also loads the cache as a side effect.
        if (helper == null || TextUtils.isEmpty(path) || isFavorite(helper, path))
            return;
        ContentValues values = new ContentValues();
        values.put("data", path);
        // "data" is the null-column hack for insert, the only column written.
        helper.getWritableDatabase().insert("favorites", "data", values);
        // The cache is patched after the insert, so in-memory lookups see the new favorite without
        // reloading the table.
        if (favoritesCache != null) {
            favoritesCache.add(path);
        }
    }

    public static Pool keepAlive(Pool paramPool) {
        // The pool is checked as mutable before it is frozen. Empty pools are then swapped for the
        // shared Pool.EMPTY, so every empty result is the same instance.
        paramPool.checkMutable();
        paramPool.readOnly = true;
        return (paramPool.size > 0) ? paramPool : Pool.EMPTY;
    }

    /**
     * Returns a PackageManager permission code: 0 means granted and -1 means denied. Null
     * permission throws before any check.
     */
    public static int checkNotificationPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // Below API 33, POST_NOTIFICATIONS is not a grantable runtime permission, so the answer is
        // derived from whether notifications are enabled for the app.
        if (Build.VERSION.SDK_INT < 33
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            boolean areNotificationsEnabled;
            NotificationManagerCompat notificationCompatHelper = NotificationManagerCompat.from(context);
            // 0 is PERMISSION_GRANTED, returned when notifications are enabled.
            final int i = 0;
            if (Build.VERSION.SDK_INT >= 24) {
                areNotificationsEnabled = notificationCompatHelper.areNotificationsEnabled();
            } else {
                // Before API 24 there is no public query, so AppOpsManager.checkOpNoThrow is
                // called by reflection with the hidden OP_POST_NOTIFICATION op code, this app's
                // uid and its package.
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = applicationInfo.uid;
                try {
                    Class<?> appOpsManagerClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsManagerClass.getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                    // The field is static, so Field.get ignores its argument.
                    Integer proxy = (Integer) appOpsManagerClass.getDeclaredField(
                            "OP_POST_NOTIFICATION").get(Integer.class);
                    int notificationOp = proxy;
                    Object approved = checkOpNoThrowMethod.invoke(appOpsManager, notificationOp, uid, pkg);
                    // A mode of 0 is AppOpsManager.MODE_ALLOWED. Any other mode counts as
                    // disabled.
                    areNotificationsEnabled = ((Integer) approved).intValue() == 0;
                } catch (ClassNotFoundException e) {
                    // Every reflection failure below falls back to treating notifications as
                    // enabled, so the method reports granted rather than denied.
                    areNotificationsEnabled = true;
                } catch (NoSuchMethodException e) {
                    areNotificationsEnabled = true;
                } catch (NoSuchFieldException e) {
                    areNotificationsEnabled = true;
                } catch (InvocationTargetException e) {
                    areNotificationsEnabled = true;
                } catch (IllegalAccessException e) {
                    areNotificationsEnabled = true;
                } catch (RuntimeException e) {
                    areNotificationsEnabled = true;
                }
            }
            return !areNotificationsEnabled ? -1 : i;
        } else {
            // Other permissions, and POST_NOTIFICATIONS on API 33 and later, go to the normal
            // check against this process's pid and uid.
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            return context.checkPermission(permission, pid, uid);
        }
    }

    public static Pool createPool() {
        Pool pool = new Pool(10);
        return pool;
    }

    /**
     * Returns one ProcessDetails2 per running process with this app's uid. A missing
     * ActivityManager or a null process list yields an empty list rather than an error.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        CoroutineUtils.checkParamNotNull("context", context);
        final int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService(Context.ACTIVITY_SERVICE);
        List runningAppProcesses = null;
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
        }
        if (runningAppProcesses == null) {
            runningAppProcesses = Collections.emptyList();
        }
        ArrayList<ActivityManager.RunningAppProcessInfo> procList = new ArrayList<>((List<ActivityManager.RunningAppProcessInfo>) runningAppProcesses);
        ArrayList<ActivityManager.RunningAppProcessInfo> dest = new ArrayList<>();
        // The copied list is filtered by uid, so processes of other apps never reach the mapping
        // step.
        for (Object element : procList) {
            if (((ActivityManager.RunningAppProcessInfo) element).uid == uid) {
                dest.add((ActivityManager.RunningAppProcessInfo) element);
            }
        }
        final ArrayList result = new ArrayList(CollectionUtils.sizeOrDefault((Iterable) dest, 10));
        for (Object item : dest) {
            final ActivityManager.RunningAppProcessInfo proc = (ActivityManager.RunningAppProcessInfo) item;
            CoroutineUtils.checkNotNullParam("runningAppProcessInfo.processName", proc.processName);
            ProcessDetails2 processDetails2 = new ProcessDetails2(
                    proc.pid,
                    proc.importance,
                    proc.processName,
                    CoroutineUtils.areEqual(proc.processName, processName)
            );
            result.add(processDetails2);
        }
        return result;
    }

    /**
     * Cache lookup is two-level: a (Resources, Theme) key selects a SparseArray of entries by
     * resource id. Lookup runs under the cache lock, but inflation runs outside it, so two threads
     * may both inflate the same id.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourceKey key = new ResourceKey(res, theme);
        ColorStateList csl = null;
        ColorStateList cached = null;
        synchronized (ColorStateListCache.lock) {
            SparseArray entries = (SparseArray) ColorStateListCache.cache.get(key);
            if (entries != null && entries.size() > 0) {
                CacheEntry entry = (CacheEntry) entries.get(id);
                if (entry != null) {
                    // Reuse the cached value only if configuration and theme still match
                    if (entry.configuration.equals(res.getConfiguration())
                            && (theme == null && entry.themeHash == 0
                            || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    } else {
                        // A stale entry is removed so the next call inflates fresh and re-caches.
                        entries.remove(id);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        // One scratch TypedValue is reused across calls to avoid an allocation per lookup.
        TypedValue value = (TypedValue) ColorStateListCache.tempTypedValue.get();
        if (value == null) {
            value = new TypedValue();
            ColorStateListCache.tempTypedValue.set(value);
        }
        // With resolveRefs true, references are followed, so the type tested below is that of the
        // final value.
        res.getValue(id, value, true);
        // Only non-color values are inflated from XML. A literal color such as #FF0000 is a color
        // int type, skips inflation, and is returned uncached from res.getColorStateList on every
        // call.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT ||
                value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            XmlResourceParser parser = res.getXml(id);
            try {
                csl = androidx.core.content.res.ColorStateListInflaterCompat.createFromXml(res, parser, theme);
            } catch (Exception e) {
                // An inflation failure is logged and csl stays null, so the framework lookup at
                // the end handles the resource instead.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        if (csl != null) {
            // Only lists inflated here are cached. Framework results are never stored.
            ColorStateListCache.addToCache(key, id, csl, theme);
            return csl;
        }

        return res.getColorStateList(id, theme);
    }

    public static Executor getMainExecutor(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return context.getMainExecutor();
        } else {
            // Before API 28 the main thread is reached by wrapping a Handler on the main looper in
            // an Executor.
            return androidx.core.os.ExecutorCompat.create(new Handler(context.getMainLooper()));
        }
    }

    /**
     * Returns null when the activity declares no parent. If the parent declares no parent of its
     * own, it is a root and gets a launcher-style main intent. Otherwise it gets a plain component
     * intent. Lookup failures propagate as NameNotFoundException.
     */
    public static Intent makeParentIntent(ContextWrapper contextWrapper, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String str = getParentActivityName(contextWrapper, componentName);
        if (str == null) {
            return null;
        } else {
            ComponentName componentName2 = new ComponentName(componentName.getPackageName(), str);
            // The parent is looked up in the child's package, so a parent in another package is
            // not supported by this path.
            return getParentActivityName(contextWrapper, componentName2) == null ? Intent.makeMainActivity(componentName2) : (new Intent()).setComponent(componentName2);
        }
    }

    public static Intent getParentIntent(AppCompatActivity activity) {
        // The platform's own manifest-based answer is preferred. The meta-data lookup below only
        // runs when it returns null.
        Intent supportParentActivityIntent = activity.getParentActivityIntent();
        if (supportParentActivityIntent != null) {
            return supportParentActivityIntent;
        }
        String str;
        try {
            str = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for the activity itself is treated as a caller error.
            throw new IllegalArgumentException(e);
        }
        if (str == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(activity, str);
        try {
            if (getParentActivityName(activity, componentName2) == null) {
                return Intent.makeMainActivity(componentName2);
            }
            return new Intent().setComponent(componentName2);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + str + "' in manifest");
            return null;
        }
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // The flag set passed to getActivityInfo depends on the API level: 29 and later, 24 and
        // later, and older.
        int flags = Build.VERSION.SDK_INT >= 29 ? 269222528 : (Build.VERSION.SDK_INT >= 24 ? 787072 : 640);
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, flags);
        // The manifest parentActivityName attribute takes priority over the support-library
        // meta-data key.
        String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null) {
            return null;
        }
        String metaDataParentActivityName = metaData.getString("android.support.PARENT_ACTIVITY");
        if (metaDataParentActivityName == null) {
            return null;
        }
        // A leading dot means the name is relative to the package. For example, ".Main" in package
        // "p.q" becomes "p.q.Main".
        if (metaDataParentActivityName.charAt(0) != '.') {
            return metaDataParentActivityName;
        }
        return context.getPackageName() + metaDataParentActivityName;
    }

    /**
     * Loads the table only the first time the cache is null. The set is assigned before the query,
     * so a query that throws leaves whatever rows were read, and later calls do not retry.
     */
    public static void loadFavorites(SQLiteOpenHelper helper) {
        if (favoritesCache == null) {
            // A concurrent set lets other threads read and iterate while favorites are added or
            // removed.
            favoritesCache = Collections.newSetFromMap(new ConcurrentHashMap<>());
            Cursor cursor = null;
            try {
                String[] columns = new String[]{"data"};
                cursor = helper.getReadableDatabase()
                        .query("favorites", columns, null, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        favoritesCache.add(path);
                    }
                }
            } catch (Throwable t) {
                // Any failure, including a missing table, is reported rather than thrown.
                Logger2.reportException(t);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Null helper or empty path answers false without touching the database. Otherwise the table
     * is loaded on first use.
     */
    public static boolean isFavorite(SQLiteOpenHelper helper, String path) {
        if (helper == null || TextUtils.isEmpty(path))
            return false;
        loadFavorites(helper);
        if (favoritesCache != null) {
            return favoritesCache.contains(path);
        }
        return false;
    }

    public static boolean isWavFile(FileChannel fileChannel) throws IOException, org.jaudiotagger.audio.exceptions.CannotReadException {
        // A RIFF/WAVE header needs FORM_HEADER_LENGTH bytes from the current position, which the
        // message gives as 12. Shorter input throws instead of returning false.
        if (fileChannel.size() - fileChannel.position() < org.jaudiotagger.audio.iff.IffHeaderChunk.FORM_HEADER_LENGTH) {
            throw new org.jaudiotagger.audio.exceptions.CannotReadException("This is not a WAV File (<12 bytes)");
        }
        ByteBuffer bb = org.jaudiotagger.audio.generic.Utils.readFileDataIntoBufferLE(fileChannel, org.jaudiotagger.audio.iff.IffHeaderChunk.FORM_HEADER_LENGTH);
        // The layout is "RIFF", a 4-byte size that is skipped, then the form type. For example,
        // "RIFF"…"WAVE" gives true, while "RIFF"…"AVI " gives false.
        if (org.jaudiotagger.audio.generic.Utils.readFourBytesAsChars(bb).equals("RIFF")) {
            bb.getInt();
            return org.jaudiotagger.audio.generic.Utils.readFourBytesAsChars(bb).equals("WAVE");
        }
        return false;
    }

    public static Boolean watchCache = null;

    /**
     * The feature is queried once and cached for the process lifetime, so later calls ignore the
     * context passed in.
     */
    public static boolean isWatch(Context context) {
        PackageManager manager = context.getPackageManager();
        if (watchCache == null) {
            watchCache = manager.hasSystemFeature("android.hardware.type.watch");
        }
        return watchCache;
    }

    public static Boolean cnGoogleCache = null;

    /**
     * Always true for a watch below API 24. Otherwise true only when the "cn.google" feature is
     * present and the platform is not both O or later and below R.
     */
    public static boolean shouldUseFallback(Context context) {
        if (!isWatch(context) || Build.VERSION.SDK_INT >= 24) {
            if (cnGoogleCache == null) {
                cnGoogleCache = context.getPackageManager().hasSystemFeature("cn.google");
            }
            // For example, a device with "cn.google" on API 27 gets false, because it is at least
            // O and below R (30). The same device on API 30 gets true.
            if (!cnGoogleCache || PlatformVersion.isAtLeastO() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                return false;
        }
        return true;
    }

    public static List singletonOf(Object element) {
        // The list is immutable, and its one element may be null.
        List singletonList = Collections.singletonList(element);
        CoroutineUtils.checkNotNullParam("singletonList(...)", singletonList);
        return singletonList;
    }

    /**
     * Draws src at the origin of a new width by height ARGB_8888 bitmap without scaling, so a
     * larger src is cropped and a smaller one leaves transparent space. Blurs the copy with radius
     * triple.third. Returns null when either dimension is zero.
     */
    public static Bitmap boxBlur(Context context, Bitmap src, IntTriple triple) {
        int width = triple.first;
        int height = triple.second;
        int[] dml = {width, height};

        Bitmap result = null;

        boolean valid = true;
        for (int dm : dml) {
            if (dm == 0) {
                valid = false;
                break;
            }
        }

        if (!valid) return null;

        result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float scale = 1f / 1;
        canvas.scale(scale, scale);

        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(src, 0, 0, paint);

        try {
            // A RenderScript failure, including an out-of-range radius, lands in the catch. The
            // copy drawn above is then blurred in software instead.
            blurBitmap(context, result, triple.third);
        } catch (RSRuntimeException e) {
            // Software stack blur when RenderScript is unavailable
            final int r = triple.third;

            // A radius below 1 cannot form a kernel, so the fallback returns null instead of the
            // unblurred copy.
            if (r < 1) {
                return null;
            }
            int w = result.getWidth();
            int h = result.getHeight();
            int wh = w * h;

            int[] pix = new int[wh];
            result.getPixels(pix, 0, w, 0, 0, w, h);

            int wm = w - 1;
            int hm = h - 1;
            // div is the window width. For r = 2, div = 5, covering offsets -2..2.
            int div = r + r + 1;

            int[] stackR = new int[wh];
            int[] stackG = new int[wh];
            int[] stackB = new int[wh];
            int[] sir;
            int[] vmin = new int[Math.max(w, h)];

            // divsum = (r+1)², the sum of the triangular weights 1..r+1..1. For r = 2 the weights
            // are 1,2,3,2,1, summing to 9.
            int divsum = (div + 1) >> 1;
            divsum *= divsum;
            // dv is a lookup table for sum / divsum. The largest weighted sum is 255 × divsum, so
            // for r = 2 it reaches index 2295 of 2304 and never goes out of range.
            int[] dv = new int[256 * divsum];
            for (int i = 0; i < 256 * divsum; i++) {
                dv[i] = (i / divsum);
            }

            int[][] stack = new int[div][3];
            int stackPointer;
            int stackStart;
            int rbs;
            int r1 = r + 1;

            int yw = 0;
            int yi = 0;

            int rsum, gsum, bsum;
            int routsum, goutsum, boutsum;
            int rinsum, ginsum, binsum;

            // Horizontal pass. Each row's blurred channels go into stackR, stackG and stackB,
            // which serve as intermediate planes for the vertical pass.
            for (int y = 0; y < h; y++) {
                rinsum = ginsum = binsum = 0;
                routsum = goutsum = boutsum = 0;
                rsum = gsum = bsum = 0;
                for (int i = -r; i <= r; i++) {
                    // Columns are clamped to [0, w-1], so edge pixels are repeated for offsets
                    // outside the row.
                    int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                    sir = stack[i + r];
                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);
                    rbs = r1 - Math.abs(i);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;

                    // outsum holds the left half including the center (i <= 0), and insum holds
                    // the right half. Together they let the triangular sum slide in constant time.
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                stackPointer = r;

                for (int x = 0; x < w; x++) {

                    stackR[yi] = dv[rsum];
                    stackG[yi] = dv[gsum];
                    stackB[yi] = dv[bsum];

                    // Sliding right lowers every left-side weight by one, so subtracting outsum
                    // does that in one step.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    stackStart = stackPointer - r + div;
                    // This slot holds the pixel leaving the window. It is removed from outsum and
                    // then overwritten with the incoming pixel.
                    sir = stack[stackStart % div];

                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];

                    if (y == 0) {
                        // vmin caches the clamped incoming column once, on the first row, since it
                        // is the same for every row.
                        vmin[x] = Math.min(x + r + 1, wm);
                    }
                    int p = pix[yw + vmin[x]];

                    sir[0] = (p & 0xff0000) >> 16;
                    sir[1] = (p & 0x00ff00) >> 8;
                    sir[2] = (p & 0x0000ff);

                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];

                    // Adding the new insum raises every right-side weight by one, which completes
                    // the slide.
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    stackPointer = (stackPointer + 1) % div;
                    sir = stack[stackPointer % div];

                    // The new center moves from the right half to the left half, which keeps the
                    // split in outsum and insum correct for the next step.
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];

                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];

                    yi++;
                }
                yw += w;
            }
            // Vertical pass, run on the horizontal results. It uses the same sliding scheme column
            // by column, with rows clamped to [0, h-1].
            for (int x = 0; x < w; x++) {
                rinsum = ginsum = binsum = 0;
                routsum = goutsum = boutsum = 0;
                rsum = gsum = bsum = 0;
                int yp = -r * w;
                for (int i = -r; i <= r; i++) {
                    yi = Math.max(0, yp) + x;

                    sir = stack[i + r];

                    sir[0] = stackR[yi];
                    sir[1] = stackG[yi];
                    sir[2] = stackB[yi];

                    rbs = r1 - Math.abs(i);

                    rsum += stackR[yi] * rbs;
                    gsum += stackG[yi] * rbs;
                    bsum += stackB[yi] * rbs;

                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }

                    // yp stops advancing at the last row, so small images reuse the bottom row for
                    // offsets beyond it.
                    if (i < hm) {
                        yp += w;
                    }
                }
                yi = x;
                stackPointer = r;
                for (int y = 0; y < h; y++) {
                    // Alpha is taken unchanged from the original pixel. Only RGB is blurred.
                    pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;

                    stackStart = stackPointer - r + div;
                    sir = stack[stackStart % div];

                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];

                    if (x == 0) {
                        // vmin here stores a row start offset (row × w), computed once on the
                        // first column.
                        vmin[y] = Math.min(y + r + 1, hm) * w;
                    }
                    int p = x + vmin[y];

                    sir[0] = stackR[p];
                    sir[1] = stackG[p];
                    sir[2] = stackB[p];

                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];

                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;

                    stackPointer = (stackPointer + 1) % div;
                    sir = stack[stackPointer];

                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];

                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];

                    yi += w;
                }
            }
            // Writes the blurred pixels back into the bitmap that is returned.
            result.setPixels(pix, 0, w, 0, 0, w, h);
        }
        return result;
    }

    /**
     * Returns library songs whose path is a favorite, sorted by preference. Any Throwable is
     * reported and an empty list is returned.
     */
    public static ArrayList getFavoriteSongs(Context context, SQLiteOpenHelper helper) {
        try {
            if (context == null || helper == null)
                return new ArrayList<>();
            loadFavorites(helper);
            // A copy is iterated because removeFavorite below edits favoritesCache itself.
            Set<String> pathSet = new HashSet<>();
            if (favoritesCache != null) {
                pathSet.addAll(favoritesCache);
            }
            MusicLibrary library = MusicLibrary.INSTANCE;
            ArrayList<Song> songs = new ArrayList<>();
            boolean libraryLoaded = false;
            if (pathSet.size() != 0) {
                ArrayList allSongs = library.getSongs(context, false);
                libraryLoaded = !allSongs.isEmpty();
                for (Object item : allSongs) {
                    Song song = (Song) item;
                    if (pathSet.contains(song.path)) {
                        songs.add(song);
                    }
                }
            }
            // After this loop, pathSet holds only paths with no loaded song. If the library loads
            // nothing, no stored favorite is deleted below.
            for (Song song : songs) {
                pathSet.remove(song.path);
            }
            // Drop favorites whose songs no longer exist
            if (libraryLoaded) {
                for (String path : pathSet) {
                    removeFavorite(helper, path);
                }
            }
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // favoriteSort picks the comparator: 1 and 2 use ModelComparator variants, 3 date, 4
            // duration and 5 year. 0 and any unknown value fall back to title.
            int favoriteSort = prefs.getInt("favoriteSort", 0);
            boolean folderSortAsc = prefs.getBoolean("folderSortAsc", true);

            if (favoriteSort == 1) {
                Collator collator = CollatorHolder.collator;
                AppUtils.sortSafely(songs, new ModelComparator(7));
            } else if (favoriteSort == 2) {
                Collator collator = CollatorHolder.collator;
                AppUtils.sortSafely(songs, new ModelComparator(9));
            } else if (favoriteSort == 3) {
                AppUtils.sortSafely(songs, CollatorHolder.SONG_BY_DATE);
            } else if (favoriteSort == 4) {
                AppUtils.sortSafely(songs, CollatorHolder.SONG_BY_DURATION);
            } else if (favoriteSort == 5) {
                AppUtils.sortSafely(songs, CollatorHolder.SONG_BY_YEAR);
            } else {
                AppUtils.sortSafely(songs, CollatorHolder.SONG_BY_TITLE);
            }
            // Reversal happens after sorting, so a descending preference flips whichever order was
            // chosen.
            if (!folderSortAsc) {
                Collections.reverse(songs);
            }
            return songs;
        } catch (Throwable t) {
            Logger2.reportException(t);
        }
        return new ArrayList<>();
    }

    public static void registerReceiverCompat(Context ctx, BroadcastReceiver receiver, IntentFilter filter) {
        // Registration is delegated by API level. Below 26, null permission and null scheduler
        // deliver broadcasts on the main thread without a sender permission.
        if (Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerApi33(ctx, receiver, filter);
        } else if (Build.VERSION.SDK_INT >= 26) {
            ReceiverCompat.registerApi26(ctx, receiver, filter);
        } else {
            ctx.registerReceiver(receiver, filter, null, null);
        }
    }

    public static void removeFavorite(SQLiteOpenHelper helper, String path) {
        if (helper == null || TextUtils.isEmpty(path))
            return;
        String where = "data=?";
        // The delete is parameterized and removes every row with this path, duplicates included.
        helper.getWritableDatabase().delete("favorites", where, new String[]{path});
        // The cache is patched only if it was loaded. An unloaded cache will read the updated
        // table later.
        if (favoritesCache != null) {
            favoritesCache.remove(path);
        }
    }

    /**
     * Rejects null or empty entries with IllegalArgumentException before anything is requested.
     */
    public static void requestPermissionsCompat(final Activity activity, String[] permissions, int requestCode) {
        final Set<Integer> notifyPermissionIndexes = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException(
                        "Permission request for permissions " + Arrays.toString(permissions)
                                + " must not contain null or empty values");
            }
            // Below API 33, POST_NOTIFICATIONS is stripped because it cannot be requested there.
            // Each occurrence's index is recorded.
            if (Build.VERSION.SDK_INT < 33
                    && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                notifyPermissionIndexes.add(i);
            }
        }
        int numNotifyPermissions = notifyPermissionIndexes.size();
        String[] requestPermissions = permissions;
        if (numNotifyPermissions > 0) {
            requestPermissions = new String[permissions.length - numNotifyPermissions];
            // If every entry was stripped, nothing is requested and no permission result callback
            // follows.
            if (numNotifyPermissions == permissions.length) {
                return;
            }
            // Keeps the remaining permissions in their original order. For example, {CAMERA,
            // POST_NOTIFICATIONS} on API 31 becomes {CAMERA}.
            for (int i = 0, requestPermissionIndex = 0; i < permissions.length; i++) {
                if (!notifyPermissionIndexes.contains(i)) {
                    requestPermissions[requestPermissionIndex++] = permissions[i];
                }
            }
        }

        if (activity instanceof androidx.core.app.ActivityCompat.RequestPermissionsRequestCodeValidator) {
            androidx.core.app.ActivityCompat.RequestPermissionsRequestCodeValidator callback = (androidx.core.app.ActivityCompat.RequestPermissionsRequestCodeValidator) activity;
        }

        activity.requestPermissions(requestPermissions, requestCode);
    }
}
