/*
 * Static helpers for the app: error toasts and logging, string matching and formatting for names,
 * durations and counts, MIME and path lookup, device and service detection, bitmap scaling and
 * sorting that does not throw. Some results are cached in static fields that are never reset:
 * deviceClass, where 0 means not yet detected, and the Boolean playServicesAvailable and
 * castAvailable, where null means not yet checked. isCastAvailable and shouldInitServices share
 * the Play services result. The settings ignoreArticles and separators steer removeArticle,
 * firstLetter and trimAfterSeparator. Failures are mostly caught and sent to Logger2 instead of
 * being thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.android.gms.cast.framework.ReconnectionService;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {
    /**
     * Cached result of isCastAvailable: null until the first call, then fixed for the life of the
     * process.
     */
    public static Boolean castAvailable;
    /**
     * Cached result of getDeviceClass: 0 marks not yet detected, and detection always ends with a
     * nonzero value.
     */
    public static int deviceClass;
    /**
     * Whichever of isCastAvailable and shouldInitServices runs first does the Play services check,
     * and both reuse its result.
     */
    public static Boolean playServicesAvailable;
    /**
     * Created on first use by formatDecimal.
     */
    public static DecimalFormat decimalFormat = null;
    public static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    /**
     * When false, removeArticle returns its input unchanged, which also turns off article skipping
     * in firstLetter.
     */
    public static boolean ignoreArticles = true;
    /**
     * Each char is a separator that trimAfterSeparator tries in turn; null or empty turns trimming
     * off.
     */
    public static String separators = "&;";
    /** Read by callers only to have this class's static state set up. */
    public static int flags;

    /**
     * Without a throwable, only the text is shown and nothing is logged. With one, the text is
     * extended by the description resource, the exception class name and, if non-empty, its
     * localized message; it is then shown and either reported (report true) or only logged. From
     * API 31 a CustomToast with set colors replaces the platform Toast. A null context does
     * nothing, not even logging.
     */
    public static void showErrorToast(Context context, String errorText, Throwable throwable, boolean report) {
        if (context == null) {
            return;
        }
        if (throwable == null) {
            if (Build.VERSION.SDK_INT >= 31) {
                CustomToast toast = new CustomToast(context);
                toast.text = errorText;
                toast.backgroundColor = -12303292;
                toast.textColor = -1;
                toast.duration = 1;
                toast.show();
                return;
            }
            Toast.makeText(context, errorText, 1).show();
            return;
        }
        StringBuilder sb = StringUtils.builderOf(errorText, "");
        sb.append(context.getText(StringResources.description));
        sb.append("");
        sb.append(throwable.getClass().getName());
        String message = throwable.getLocalizedMessage();
        if (message != null && message.length() > 0) {
            sb.append(": ");
            sb.append(message);
        }
        if (Build.VERSION.SDK_INT >= 31) {
            CustomToast toast2 = new CustomToast(context);
            toast2.text = sb.toString();
            toast2.backgroundColor = -12303292;
            toast2.textColor = -1;
            toast2.duration = 1;
            toast2.show();
        } else {
            Toast.makeText(context, sb.toString(), 1).show();
        }
        if (report) {
            Logger2.reportException(throwable);
        } else {
            Logger2.logError(errorText, throwable);
        }
    }

    /**
     * Empty or null on either side gives false. A suffix longer than s makes startIndex negative,
     * which regionMatches answers with false, so ("a", "abc") gives false.
     */
    public static boolean endsWithIgnoreCase(String s, String suffix) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(suffix)) {
            return false;
        }
        int startIndex = s.length() - suffix.length();
        return s.regionMatches(true, startIndex, suffix, 0, suffix.length());
    }

    /**
     * Article removal runs before the empty check, so with ignoreArticles on, "The " becomes ""
     * and gives null, and "The Who" gives "W".
     */
    public static String firstLetter(String album, boolean removeArticle) {
        if (removeArticle) {
            album = removeArticle(album);
        }
        if (TextUtils.isEmpty(album)) {
            return null;
        }
        return Character.toString(album.charAt(0));
    }

    /**
     * Non-positive counts give null. Below 1000 the count is rounded, so 12.6 gives 13; 999.6 also
     * rounds to 1000, because the test runs before rounding. From 1000 up, the count is divided by
     * 1000 before formatting in the default locale.
     */
    public static String formatCount(float count) {
        if (count <= 0.0f) {
            return null;
        }
        if (count >= 1000.0f) {
            return String.format(Locale.getDefault(), "", Float.valueOf(count / 1000.0f)) + "";
        }
        return Math.round(count) + "";
    }

    /**
     * Rounds milliseconds to whole seconds, then peels off hours and minutes: 3725400 ms gives
     * 3725 s, then 1 h and 125 s, then 2 min and 5 s. Durations of an hour or more format three
     * values, shorter ones two.
     */
    public static String formatDuration(long duration) {
        long seconds = Math.round(((double) duration) / 1000.0d);
        long hours = TimeUnit.SECONDS.toHours(seconds);
        if (hours > 0) {
            seconds -= TimeUnit.HOURS.toSeconds(hours);
        }
        // When seconds is zero or negative the division is skipped and minutes stays 0.
        long minutes = seconds > 0 ? TimeUnit.SECONDS.toMinutes(seconds) : 0L;
        if (minutes > 0) {
            seconds -= TimeUnit.MINUTES.toSeconds(minutes);
        }
        return hours > 0 ? String.format("", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)) : String.format("", Long.valueOf(minutes), Long.valueOf(seconds));
    }

    /**
     * Whole kilohertz take the integer path, so 48000 gives 48. Others are formatted with English
     * digits, so 44100 passes 44.1 to format.
     */
    public static String formatKilohertz(float hertz) {
        float kilohertz = hertz / 1000.0f;
        if (kilohertz % 1.0f == 0.0f) {
            return StringUtils.appendAndBuild(new StringBuilder(), (int) kilohertz, "");
        }
        return String.format(Locale.ENGLISH, "", Float.valueOf(kilohertz)) + "";
    }

    /**
     * The number is formatted with two fixed decimals using the default locale's symbols, so
     * 3.14159 comes out as 3.14 or 3,14.
     */
    public static String formatDecimal(float value) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.00");
        }
        return decimalFormat.format(value) + "";
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it finds an Activity; any other
     * context, or null, ends in null.
     */
    public static Activity getActivity(Context c) {
        if (c == null) {
            return null;
        }
        if (c instanceof Activity) {
            return (Activity) c;
        }
        if (c instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) c).getBaseContext());
        }
        return null;
    }

    /**
     * Runs detection once per process and caches the result in deviceClass. For each of three
     * manufacturer matches, a system property is read by reflection on
     * android.os.SystemProperties; an empty property gives 5. Any exception is reported and leaves
     * the class undetected. A device still at 0 afterwards, including unmatched manufacturers and
     * failed lookups, becomes 5, so later calls skip detection.
     */
    public static int getDeviceClass() {
        if (deviceClass == 0) {
            String manufacturer = Build.MANUFACTURER;
            if ("".equalsIgnoreCase(manufacturer)) {
                try {
                    String version = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "ro.build.version.emui");
                    if (TextUtils.isEmpty(version)) {
                        deviceClass = 5;
                    } else {
                        deviceClass = 3;
                    }
                } catch (Throwable ex) {
                    Logger2.reportException(ex);
                }
            } else if ("".equalsIgnoreCase(manufacturer)) {
                try {
                    String version2 = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "");
                    if (TextUtils.isEmpty(version2)) {
                        deviceClass = 5;
                    } else if (version2.startsWith("") || version2.startsWith("")) {
                        // Drops the first char and parses the rest: a remainder of 12 gives 2 and
                        // 9 gives 1. A non-numeric remainder throws, is reported, and ends as 5.
                        int v = Integer.parseInt(version2.substring(1));
                        if (v >= 10) {
                            deviceClass = 2;
                        } else {
                            deviceClass = 1;
                        }
                    } else {
                        deviceClass = 1;
                    }
                } catch (Throwable ex2) {
                    Logger2.reportException(ex2);
                }
            } else if ("".equalsIgnoreCase(manufacturer)) {
                try {
                    String version3 = (String) Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class).invoke(null, "");
                    if (TextUtils.isEmpty(version3)) {
                        deviceClass = 5;
                    } else {
                        deviceClass = 4;
                    }
                } catch (Throwable ex3) {
                    Logger2.reportException(ex3);
                }
            }
            if (deviceClass == 0) {
                deviceClass = 5;
            }
        }
        return deviceClass;
    }

    /**
     * A null context gives null instead of throwing.
     */
    public static Drawable getDrawable(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return context.getDrawable(resId);
    }

    /**
     * 47 and 46 are the chars '/' and '.'. Only the last path segment is searched for a dot, so
     * "a.b/file" gives an empty extension and "x/song.MP3" gives "mp3"; a null url gives null.
     */
    public static String getExtension(String url) {
        if (url == null) {
            return null;
        }
        int retIndex = url.lastIndexOf(47);
        if (retIndex >= 0) {
            url = url.substring(retIndex + 1);
        }
        int retIndex2 = url.lastIndexOf(46);
        String ext = retIndex2 >= 0 ? url.substring(retIndex2 + 1).toLowerCase(Locale.ENGLISH) : "";
        return ext.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Below 470 dp gives 3 columns, and up to 969 dp gives 4 to 6. Wider screens get one column
     * per 180 dp but never fewer than 6, so 1200 gives 6 and 1440 gives 8.
     */
    public static int getScreenColumns(Configuration configuration) {
        int dps = configuration.screenWidthDp;
        if (dps < 470) {
            return 3;
        }
        if (dps < 630) {
            return 4;
        }
        if (dps < 730) {
            return 5;
        }
        if (dps < 970) {
            return 6;
        }
        int screenColumns = Math.max(dps / 180, 6);
        return screenColumns;
    }

    /**
     * Tries each separator in the order of separators and cuts the name at that separator's first
     * occurrence, then trims. A separator at index 0 is skipped so the name is not emptied. The
     * order of separators wins over position in the name: with "&;", "A;B & C" gives "A;B".
     */
    public static String trimAfterSeparator(String albumName) {
        if (albumName == null || TextUtils.isEmpty(separators)) {
            return albumName;
        }
        int separatorMax = separators.length();
        for (int i = 0; i < separatorMax; i++) {
            String ch2 = Character.toString(separators.charAt(i));
            int index = albumName.indexOf(ch2);
            if (index > 0) {
                return albumName.substring(0, index).trim();
            }
        }
        return albumName;
    }

    /**
     * Checks a fixed table of extensions first, then the platform MimeTypeMap. A null path, no
     * extension, or no match returns defaultMimeType.
     */
    public static String getMimeType(String path, String defaultMimeType) {
        if (path != null) {
            String extension = getExtension(path);
            String str = null;
            if ("opus".equals(extension) || "ogg".equals(extension)) {
                str = "audio/ogg";
            } else if ("".equals(extension)) {
                str = "audio/mp4a-latm";
            } else if ("".equals(extension)) {
                str = "audio/x-musepack";
            } else if ("".equals(extension)) {
                str = "audio/x-wavpack";
            } else if ("".equals(extension)) {
                str = "";
            } else if ("".equals(extension)) {
                str = "";
            } else if ("".equals(extension)) {
                str = "";
            } else if ("mid".equals(extension) || "midi".equals(extension)) {
                str = "audio/midi";
            } else if (!TextUtils.isEmpty(extension)) {
                str = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            if (str != null) {
                return str;
            }
        }
        return defaultMimeType;
    }

    /**
     * Null when external storage is unavailable; otherwise a path ending in a slash under the
     * app's external files folder. The folder is not created here.
     */
    public static String getThumbsDir(Context context) {
        File extFilesDir = context.getExternalFilesDir(null);
        if (extFilesDir == null) {
            return null;
        }
        return extFilesDir.getPath() + "/thumbs/";
    }

    /**
     * Returns the first output device, in the order AudioManager reports them, whose type is one
     * of the three listed, or null when none matches.
     */
    public static AudioDeviceInfo findOutputDevice(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        AudioDeviceInfo[] deviceInfos = audioManager.getDevices(2);
        if (deviceInfos != null) {
            for (AudioDeviceInfo deviceInfo : deviceInfos) {
                if (deviceInfo.getType() == 11 || deviceInfo.getType() == 22 || deviceInfo.getType() == 12) {
                    return deviceInfo;
                }
            }
        }
        return null;
    }

    /**
     * True only for an active network that reports the internet capability. A null context, no
     * active network or any exception gives false, and the exception is reported.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Throwable ex) {
            Logger2.reportException(ex);
            return false;
        }
    }

    /**
     * Needs Play services, checked once and shared with shouldInitServices, and the app's
     * ReconnectionService component in setting 0 or 1. Any other setting, or an exception, caches
     * false. The result is kept for the whole process, so later changes to the component are not
     * seen.
     */
    public static boolean isCastAvailable(Context context) {
        if (castAvailable == null) {
            if (playServicesAvailable == null) {
                try {
                    playServicesAvailable = Boolean.valueOf(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0);
                } catch (Throwable ex) {
                    Logger2.reportException(ex);
                    playServicesAvailable = Boolean.FALSE;
                }
            }
            if (!playServicesAvailable.booleanValue()) {
                castAvailable = Boolean.FALSE;
            } else {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    ComponentName componentName = new ComponentName(context.getPackageName(), ReconnectionService.class.getName());
                    int setting = packageManager.getComponentEnabledSetting(componentName);
                    castAvailable = Boolean.valueOf(setting == 0 || setting == 1);
                } catch (Throwable ex2) {
                    Logger2.reportException(ex2);
                    castAvailable = Boolean.FALSE;
                }
            }
        }
        return castAvailable.booleanValue();
    }

    /**
     * False for a null context or when no activity matches the intent under the given query flags.
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        return context != null && context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
    }

    /**
     * Portrait with height at least 1.8 times width: 2340 by 1080 is 2.17 and gives true, while
     * 1920 by 1080 is 1.78 and gives false.
     */
    public static boolean isTallPortrait(Resources res) {
        boolean isPortrait = res.getConfiguration().orientation == 1;
        float ratio = (float) res.getDisplayMetrics().heightPixels / res.getDisplayMetrics().widthPixels;
        return isPortrait && ((double) ratio) >= 1.8d;
    }

    /**
     * Tries the store details link, then a store search by package name, then the web page. Only
     * when the last one fails is an operation_failed toast shown, logged but not reported.
     */
    public static void openInMarket(Context context, String packageName) {
        try {
            String referrer = "";
            if (!TextUtils.isEmpty(null)) {
                referrer = "&referrer=utm_source%3Dnull";
            }
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + packageName + referrer));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse("market://search?q=pname:" + packageName + referrer));
                    context.startActivity(intent2);
                } catch (ActivityNotFoundException e2) {
                    Intent intent3 = new Intent("android.intent.action.VIEW");
                    intent3.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName + referrer));
                    context.startActivity(intent3);
                }
            }
        } catch (Throwable ex) {
            showErrorResource(context, StringResources.operation_failed, ex, false);
        }
    }

    /**
     * Shrinks a bitmap whose allocation exceeds maxBytes. Both sides are scaled by the square root
     * of the byte ratio, because bytes grow with area: 4000000 bytes under a 1000000 limit gives
     * 0.5, so 1000 by 1000 becomes 500 by 500. A bitmap within the limit is returned as is; a
     * failure is reported and gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        int size = bitmap.getAllocationByteCount();
        if (size > maxBytes) {
            try {
                double scale = Math.sqrt((double) maxBytes / size);
                int width = (int) ((bitmap.getWidth() * scale) + 0.5d);
                int height = (int) ((bitmap.getHeight() * scale) + 0.5d);
                Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, true);
                return bitmap2;
            } catch (Throwable ex) {
                Logger2.reportException(ex);
                if (ex instanceof OutOfMemoryError) {
                    System.gc();
                }
                return null;
            }
        }
        return bitmap;
    }

    /**
     * A plain comparator gets one try, and a failure is reported with the locale and list size. A
     * BaseComparator first sorts in primary mode; if that throws, primary mode is turned off and
     * the sort is retried, and only a second failure is reported. After a successful first try the
     * comparator stays in primary mode.
     */
    public static void sortSafely(List items, Comparator comparator) {
        if (!(comparator instanceof BaseComparator)) {
            try {
                Collections.sort(items, comparator);
                return;
            } catch (Throwable ex) {
                Logger2.reportException(new IllegalStateException("Locale: " + Locale.getDefault() + " size: " + items.size(), ex));
                return;
            }
        }
        BaseComparator cmp = (BaseComparator) comparator;
        cmp.setPrimaryMode(true);
        try {
            Collections.sort(items, cmp);
        } catch (Throwable ex2) {
            cmp.setPrimaryMode(false);
            try {
                Collections.sort(items, comparator);
            } catch (Throwable ex3) {
                Logger2.reportException(new IllegalStateException("Locale: " + Locale.getDefault() + " size: " + items.size(), ex3));
            }
        }
    }

    /**
     * Strips one leading article and trims, so "The Beatles" gives "Beatles"; only the first
     * matching prefix is removed. Null, empty, or ignoreArticles off return the input.
     */
    public static String removeArticle(String s) {
        if (!ignoreArticles) {
            return s;
        }
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        if (startsWithIgnoreCase(s, "the ")) {
            return s.substring(4).trim();
        } else if (startsWithIgnoreCase(s, "")) {
            return s.substring(2).trim();
        } else if (startsWithIgnoreCase(s, "")) {
            return s.substring(3).trim();
        } else {
            return s;
        }
    }

    /**
     * Each char of studied must equal the body char or its uppercase, so body has to be lowercase:
     * "The" matches "the", but "the" does not match "THE".
     */
    public static boolean startsWithIgnoreCase(String studied, String body) {
        int bsize = body.length();
        // An empty (hidden) article is no prefix: it would cut the first letters of every name.
        if (bsize > studied.length() || bsize == 0) {
            return false;
        }
        for (int i = 0; i < bsize; i++) {
            char stu = studied.charAt(i);
            char ref = body.charAt(i);
            if (stu != ref && stu != Character.toUpperCase(ref)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null and empty count as equal, and surrounding whitespace is ignored, so " a" equals "a ".
     * Null against "  " is false, since only one side is empty and null is never trimmed.
     */
    public static boolean equalsTrimmed(String s1, String s2) {
        if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) {
            return true;
        }
        if (TextUtils.equals(s1, s2)) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }
        return s1.trim().equals(s2.trim());
    }

    /**
     * Resolves the message resource and passes it to showErrorToast; a null context does nothing.
     */
    public static void showErrorResource(Context appContext, int messageId, Throwable ex, boolean isReport) {
        if (appContext == null) {
            return;
        }
        showErrorToast(appContext, appContext.getString(messageId), ex, isReport);
    }

    /** Whether the app's optional services (they need Google Play services) are started. */
    public static boolean shouldInitServices(Activity activity) {
        // Computed at most once per process and shared with isCastAvailable; an exception is
        // reported and counts as unavailable.
        if (playServicesAvailable == null) {
            try {
                playServicesAvailable = Boolean.valueOf(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0);
            } catch (Throwable ex) {
                Logger2.reportException(ex);
                playServicesAvailable = Boolean.FALSE;
            }
        }
        return playServicesAvailable.booleanValue();
    }

    /** The file path of a file:// or content:// uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null || !"content".equals(uri.getScheme())) {
            return null;
        }
        // try-with-resources closes the cursor on every path. A missing DATA column or an empty
        // result gives null, and a failing query is logged without being reported.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (column >= 0) {
                    return cursor.getString(column);
                }
            }
        } catch (Throwable ex) {
            Logger2.logError("Can not resolve the path of " + uri, ex);
        }
        return null;
    }

    /** e.g. "2.1.0 (210)". */
    public static String getVersionNameAndCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From API 28 the long code is used, which also carries the major part that the int
            // field lacks. A missing package is reported and gives an empty string.
            long code = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
            return info.versionName + " (" + code + ")";
        } catch (PackageManager.NameNotFoundException ex) {
            Logger2.reportException(ex);
            return "";
        }
    }

    public static boolean hasBluetooth(Activity activity) {
        // False for a null activity.
        return activity != null && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    /** Scales the bitmap down, keeping its aspect ratio, to fit in maxWidth x maxHeight. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A bitmap already inside the box is returned unchanged, not copied.
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        try {
            // The smaller ratio wins: 4000 by 3000 into 1000 by 1000 gives min(0.25, 0.333) =
            // 0.25, so 1000 by 750. Each side is kept at least 1 pixel, because createScaledBitmap
            // rejects zero sizes.
            float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        } catch (Throwable ex) {
            Logger2.reportException(ex);
            if (ex instanceof OutOfMemoryError) {
                System.gc();
            }
            return null;
        }
    }

    /** The x of a progress (0..1) on a bar that starts at start and spans width - padding. */
    public static float scaleOffset(int width, float padding, float progress, float start) {
        // For example, width 200, padding 20, progress 0.5 and start 10 give 10 + 180 x 0.5 = 100.
        return start + (width - padding) * progress;
    }

    /** The app's cache folder path, ending with a slash, or null. */
    public static String getCacheDirPath(Context context) {
        // Falls back to the internal cache folder when external storage is unavailable.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null) {
            return null;
        }
        return dir.getPath() + "/";
    }

    /**
     * Whether the service builds its own RemoteViews notification (NotificationController, with
     * the MIUI and EMUI layouts) instead of the system media style: on MIUI before 10 and on EMUI.
     */
    public static boolean useMusicNotificationBuilder() {
        // The first call also runs device detection and caches its result.
        int deviceClass = getDeviceClass();
        return deviceClass == 1 || deviceClass == 3;
    }
}
