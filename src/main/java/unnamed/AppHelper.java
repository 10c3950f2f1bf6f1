/*
 * Combines abstract layout, scroll and key hooks that subclasses implement with static helpers
 * used across the app. The color helpers read the default shared preferences. They use a stored
 * custom color only when theme customization is both allowed and switched on, and otherwise
 * resolve a theme attribute. Locale persistence writes and reads one XML record file under the
 * shared fileLock, and deletes the file when the value is empty. The playlist parsers turn M3U or
 * WPL files into an ImportedPlaylist, logging bad input instead of throwing. The remaining helpers
 * convert colors, hex text, dp sizes and plural resources.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.provider.FontRequest;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class AppHelper {

    /**
     * logAnalyticsEvent reads this and drops events while it is null; no method in this class
     * assigns it.
     */
    public static FirebaseAnalytics analytics;
    /**
     * Both saveAppLocales and loadAppLocales hold this lock for their whole body, so a read cannot
     * interleave with a write or delete of the locales record file.
     */
    public static final Object fileLock = new Object();

    /**
     * Subclasses fill in the abstract hooks from here on. The few concrete ones return false or
     * null, or do nothing, so a subclass overrides only what it supports.
     */
    public abstract void setProgress(int height);

    public abstract void setMessage(CharSequence message);

    public abstract int getTopMargin(ViewGroup.MarginLayoutParams layoutParams);

    public abstract void setMargins(ViewGroup.MarginLayoutParams layoutParams, int topMargin, int bottomMargin);

    public abstract int getMaxHeight();

    public abstract int getBottomMargin(ViewGroup.MarginLayoutParams layoutParams);

    public boolean isExpanded() {
        return false;
    }

    public abstract int getMinHeight();

    public abstract int getHeaderHeight(CoordinatorLayout parent);

    public abstract boolean onKeyDownEvent(int keyCode, KeyEvent event);

    public boolean isDragEnabled() {
        return false;
    }

    public abstract void setTitle(String title);

    public abstract int getScrollRange();

    public abstract int getViewOffset(View topContent);

    public abstract int getScrollY();

    public abstract void setHidden(boolean hidden);

    public abstract Context getContext();

    public abstract void setIconRes(int iconResId);

    public abstract int getOffset();

    public abstract boolean isViewDraggable(View view);

    public abstract void setVisible(boolean visible);

    public abstract void refresh();

    public abstract void resetState();

    public abstract void setLocked(boolean locked);

    public boolean shouldHandleKey(KeyEvent event) {
        return false;
    }

    public ActionMode createAnimator(ResourceHolder holder) {
        return null;
    }

    public abstract float getAlphaForPosition(int animationPosition);

    public void onReset() {

    }

    public boolean canScrollBack() {
        return false;
    }

    public abstract void setSubtitle(String subtitle);

    public abstract int getHeight();

    public abstract void setTopMargin(ViewGroup.MarginLayoutParams layoutParams, int topMargin);

    public static final LockOwner conditionFalse = new LockOwner("CONDITION_FALSE");

    public abstract boolean slideView(View view, float height);

    public abstract void setEnabledState(boolean enabled);

    public abstract boolean canFlingAt(float velocity);

    public static final Object resourceLock = new Object();

    public abstract boolean isActive();

    public abstract boolean isDragCanceled(float endX, float endY);

    /**
     * Uses the stored primaryColor only when canCustomizeTheme allows it and themeCustomize is on.
     * A stored 0 counts as unset and falls back to the theme's colorPrimary, so fully transparent
     * black can never be chosen as a custom color.
     */
    public static int getPrimaryColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (EqualizerListener.canCustomizeTheme(prefs) && prefs.getBoolean("themeCustomize", false)) {
            int color = prefs.getInt("primaryColor", 0);
            return color != 0 ? color : AppHelper.resolveThemeColor(context, AttrIds3.colorPrimary);
        }
        return AppHelper.resolveThemeColor(context, AttrIds3.colorPrimary);
    }

    public static int getPrimaryTextColor(Context context, boolean dark) {
        if (dark == true) {
            return context.getColor(ColorIds.primary_text_dark);
        }
        return context.getColor(ColorIds.primary_text_light);
    }

    /**
     * Passes quantity twice: once to select the plural form and once as the only format argument,
     * so a "%d songs" plural with 3 gives "3 songs". A missing resource is rethrown as
     * IllegalArgumentException naming the locale's language. If reading the language throws as
     * well, null is reported in its place so that the original cause is kept.
     */
    public static String getPluralString(Resources res, int pluralResId, int quantity) {
        try {
            return res.getQuantityString(pluralResId, quantity, quantity);
        } catch (Resources.NotFoundException e) {
            String language;
            try {
                language = res.getConfiguration().locale.getLanguage();
            } catch (Throwable unused) {
                language = null;
            }
            throw new IllegalArgumentException("Load plurals failed for language=" + language + " resource=" + pluralResId + " quantity=" + quantity, e);
        }
    }


    public static int getSecondaryTextColor(Context context, boolean dark) {
        if (dark == true) {
            return context.getColor(ColorIds.secondary_text_dark);
        }
        return context.getColor(ColorIds.secondary_text_light);
    }

    /**
     * Same as getPluralString, except that arg is the second format argument after quantity and
     * also appears in the failure message.
     */
    public static String getPluralStringWithArg(Resources res, int pluralResId, int quantity, String arg) {
        try {
            return res.getQuantityString(pluralResId, quantity, quantity, arg);
        } catch (Resources.NotFoundException e) {
            String language;
            try {
                language = res.getConfiguration().locale.getLanguage();
            } catch (Throwable unused) {
                language = null;
            }
            throw new IllegalArgumentException("Load plurals failed for language=" + language + " resource=" + pluralResId + " quantity=" + quantity + " string=" + arg, e);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest. For example, at density 1.33125 the 24dp
     * fallback is 31.95 px, which becomes 32.45 and then 32.
     */
    public static int getStatusBarHeight(Resources res) {
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no resource with that name, so only a
        // positive id is read as a dimension.
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        // Fallback to assume 24dp as status bar height using DP to pixel conversion.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics()) + 0.5f);
    }
    /**
     * Only a stored theme value of 1 selects the dark style; 0, a missing value or any other
     * number gives the light style.
     */
    public static int getAppThemeResId(ContextWrapper contextWrapper) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contextWrapper);
        int theme = prefs.getInt("theme", 0);
        if (theme != 1) {
            return StyleIds.AppTheme_Light;
        }
        return StyleIds.AppTheme_Dark;
    }

    /**
     * toolbarTransparency is a percentage. A missing value (default -1) or any negative value
     * gives an opaque 1, and a value over 100 gives 0. Otherwise alpha is 1 - t/100, so 25 gives
     * 0.75 and 100 gives 0.
     */
    public static float getToolbarAlpha(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int transparency = prefs.getInt("toolbarTransparency", -1);
        float alpha;
        if(transparency < 0) {
            alpha = 1;
        }
        else if(transparency > 100) {
            alpha = 0;
        }
        else {
            alpha = 1 - (transparency / 100f);
        }
        return alpha;
    }

    /**
     * True only when customization is allowed and switched on and a backgroundImage path is
     * stored; whether the file exists is not checked.
     */
    public static boolean hasBackgroundImage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean themeCustomize = prefs.getBoolean("themeCustomize", false) && EqualizerListener.canCustomizeTheme(prefs);
        String backgroundPath = prefs.getString("backgroundImage", null);
        return themeCustomize && backgroundPath != null;
    }

    /**
     * Scales the color's existing alpha rather than replacing it. An alpha byte of 0x80 (128) with
     * alpha 0.5 gives round(64.0) = 64, so 0x80FF0000 becomes 0x40FF0000; RGB is kept.
     */
    public static int withAlpha(int color, float alpha) {
        alpha = alpha * Color.alpha(color);
        return Color.argb(Math.round(alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    // True when the perceived luminance of the color is below one half.
    public static boolean isDarkColor(int color) {
        // Uses the Rec. 601 luma weights. White gives 1 - 255/255 = 0 and is not dark, pure red
        // gives 1 - 0.299 = 0.701 and is dark, and gray 128 gives about 0.498, just short of dark.
        double a = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return a > 0.5d;
    }

    /**
     * Only a stored value of 0, which is also the default when unset, counts as light.
     */
    public static boolean isLightTheme(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int theme = sharedPreferences.getInt("theme", 0);
        return theme == 0;
    }

    /**
     * An empty appLocales means no app-specific locales, so the record file is deleted instead of
     * written. Any other value is stored as the application_locales attribute of one locales
     * element. Open and serialization failures are logged and swallowed, so the caller gets no
     * signal. appLocales must be non-null, because equals is called on it.
     */
    public static void saveAppLocales(Context context, String appLocales) {
        synchronized(fileLock) {
            if (appLocales.equals("")) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                return;
            }
            FileOutputStream fos;
            try {
                // Mode 0 is MODE_PRIVATE, which replaces any earlier record instead of appending
                // to it.
                fos = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
            } catch (FileNotFoundException exception) {
                Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                return;
            }
            XmlSerializer serializer = Xml.newSerializer();
            try {
                serializer.setOutput(fos, null);
                serializer.startDocument("UTF-8", Boolean.TRUE);
                serializer.startTag(null, "locales");
                serializer.attribute(null, "application_locales", appLocales);
                serializer.endTag(null, "locales");
                serializer.endDocument();
            } catch (Exception e) {
                Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Builds a coroutine scope on the IO dispatcher with a fresh SupervisorJob, so that one
     * failing child does not cancel its siblings. The scope is passed with the name, handler and
     * shared DefaultProvider instance into a new NamedContextHolder.
     */
    public static NamedContextHolder createNamedContext(String str, NamedContextHandler handler) {
        DefaultProvider defaultProvider = DefaultProvider.instance;
        CoroutineContext context = Dispatchers.getIO();
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        // Adds the job to the base context, keeping an interceptor as the outermost element.
        if (job != empty) {
            // Removes any job already in the base context, so the new job replaces an old one
            // instead of sitting beside it.
            CoroutineContext remaining = context.minusKey(job.getKey());
            if (remaining == empty) {
                context = job;
            } else {
                ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(interceptorKey);
                if (interceptor == null) {
                    context = new CombinedContext(remaining, job);
                } else {
                    // Dispatchers.IO is a single interceptor element. With it as the base,
                    // remaining is the dispatcher itself, rest comes out empty, and the result is
                    // CombinedContext(job, IO).
                    CoroutineContext rest = remaining.minusKey(interceptorKey);
                    if (rest == empty) {
                        context = new CombinedContext(job, interceptor);
                    } else {
                        context = new CombinedContext(new CombinedContext(rest, job), interceptor);
                    }
                }
            }
        }
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(context);
        return new NamedContextHolder(str, handler, defaultProvider, scope);
    }

    /**
     * Returns the stored locale list, or an empty string when the file is missing, fails to parse,
     * or holds no locales element. An empty result also deletes the record file, while a missing
     * file returns early without touching anything.
     */
    public static String loadAppLocales(Context context) {
        String column = "";
        synchronized(fileLock) {
            FileInputStream fis;
            try {
                fis = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException e) {
                return column;
            }
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(fis, "UTF-8");
                int curDepth = xmlPullParser.getDepth();
                // The loop scans parser events starting from depth 0 and reads the first locales
                // element it meets.
                while (true) {
                    int next = xmlPullParser.next();
                    // Event 1 is END_DOCUMENT and 3 is END_TAG. The loop stops at the document
                    // end, or at an end tag back at the starting depth, and skips deeper end tags.
                    if (next != 1 && (next != 3 || xmlPullParser.getDepth() > curDepth)) {
                        // Event 4 is TEXT. End tags, text and start tags with other names are
                        // skipped; the first locales start tag supplies the value and then ends
                        // the loop.
                        if (next == 3 || next == 4 || !xmlPullParser.getName().equals("locales")) {
                            continue;
                        }
                        column = xmlPullParser.getAttributeValue(null, "application_locales");
                    }
                    break;
                }
            } catch (XmlPullParserException | IOException e3) {
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
            finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e4) {
                    }
                }
            }
            if (column.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
            return column;
        }
    }

    /**
     * Splits a 0..1 factor around its midpoint into two weights, at most one of them non-zero. For
     * example, 0.2 gives [0.6, 0], 0.5 gives [0, 0] and 0.8 gives [0, 0.6]. result must have at
     * least two slots.
     */
    public static void splitHalfRange(float swipeRangeFactor, float[] result) {
        if (swipeRangeFactor <= 0.5f) {
            result[0] = 1 - 2.0f * swipeRangeFactor;
            result[1] = 0.0f;
        } else {
            result[0] = 0.0f;
            result[1] = swipeRangeFactor * 2.0f - 1.0f;
        }
    }

    /**
     * Returns null only when the item has no parent. Otherwise it returns a playlist whose songs
     * are resolved against the parent's path; the playlist may be partial or empty, since read
     * errors are logged and not thrown.
     */
    public static ImportedPlaylist parseM3uPlaylist(SelectableItem item) {
        File playlistFile = item.file;
        SelectableItem resolvedItem = item.getParent();
        if (resolvedItem == null) {
            return null;
        }

        ImportedPlaylist playlist = new ImportedPlaylist();
        playlist.path = playlistFile.getPath();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(playlistFile)));
            String line;
            while ((line = reader.readLine()) != null) {
                // This inner try means a line that fails is logged and reading goes on with the
                // next line.
                try {
                    line = line.trim();
                    if (line.length() == 0) {
                        continue;
                    }
                    // Comment lines are not skipped. After the title check they still go through
                    // path resolution, and a line is added only when its resolved path is
                    // non-empty.
                    if (line.startsWith("#")) {
                        if (line.contains("#PLAYLIST")) {
                            // Adding 9 skips the length of "#PLAYLIST", and then every colon in
                            // the rest is removed. For example, "#PLAYLIST: My Mix" gives "My
                            // Mix".
                            playlist.title = line.substring(line.indexOf("#PLAYLIST") + 9);
                            playlist.title = playlist.title.replace(":", "").trim();
                        }
                    }
                    String targetPath = FileUtils.resolvePlaylistSongPath(resolvedItem.file.getPath(), line);
                    if(!TextUtils.isEmpty(targetPath)) {
                        playlist.songs.add(targetPath);
                    }
                } catch (Exception e) {
                    // Log and skip a line whose song path cannot be resolved
                    Logger2.logError("Error when parsing song path " + line +
                            " for playlist file " + playlist.path + ": " + e.getMessage(), null);
                }
            }
        } catch (Throwable ex) {
            Logger2.logError("Error when reading m3u playlist " + playlist.path + ": " + ex.getMessage(), null);
        } finally {
            FileUtils.closeQuietly(reader);
        }
        return playlist;
    }

    /**
     * Streams the WPL XML with namespace processing off; a null encoding lets the parser detect
     * it. Each title element overwrites the title, so the last one wins. Each media element's
     * non-empty src is resolved against the parent's path and added in document order. As in the
     * M3U parser, a missing parent returns null and errors leave a partial playlist.
     */
    public static ImportedPlaylist parseWplPlaylist(SelectableItem item) {
        File playlistFile = item.file;
        SelectableItem resolvedItem = item.getParent();
        if (resolvedItem == null) {
            return null;
        }

        ImportedPlaylist playlist = new ImportedPlaylist();
        playlist.path = playlistFile.getPath();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(playlistFile);

            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(fileInputStream, null);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("title".equals(name)) {
                        // nextText moves the parser to the title's end tag, so the next() below
                        // continues after the element.
                        playlist.title = parser.nextText();

                    } else if ("media".equals(name)) {
                        String src = parser.getAttributeValue(null, "src");
                        if (!TextUtils.isEmpty(src)) {
                            String targetPath = FileUtils.resolvePlaylistSongPath(resolvedItem.file.getPath(), src);
                            if(!TextUtils.isEmpty(targetPath)) {
                                playlist.songs.add(targetPath);
                            }
                        }
                    }
                }
                event = parser.next();
            }
        } catch (Throwable e) {
            Logger2.logError("Error when reading wpl playlist " +
                    playlist.path + ": " + e.getMessage(), null);
        }
        finally {
            FileUtils.closeQuietly(fileInputStream);
        }
        return playlist;
    }

    /**
     * Buckets a count into a label: "0", "1~5", "5~10", then buckets 10 wide up to 100, 50 wide up
     * to 1000, and 100 wide beyond that. The bounds are floored multiples, so 37 gives "30~40",
     * 100 gives "100~110", 730 gives "700~750" and 2345 gives "2300~2400". Negative numbers fall
     * into "1~5".
     */
    public static String getRangeLabel(int number) {
        if (number == 0) {
            return "0";
        } else if (number <= 5) {
            return "1~5";
        } else if (number <= 10) {
            return "5~10";
        } else if (number <= 100) {
            int base = (number / 10) * 10;
            return base + "~" + (base + 10);
        } else if (number <= 1000) {
            int base = (number / 50) * 50;
            return base + "~" + (base + 50);
        } else {
            int base = (number / 100) * 100;
            return base + "~" + (base + 100);
        }
    }

    public static void checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    /**
     * Returns true at most once per key. The first call made with storage access, meaning
     * READ_EXTERNAL_STORAGE granted or all-files access on Android 11 and later, stores the flag
     * in the "analytics" preferences. A null activity, missing access or an already set key gives
     * false.
     */
    public static boolean markFirstRun(FragmentActivity activity, String key) {
        if (activity != null) {
            boolean perm = false;
            int version = Build.VERSION.SDK_INT;
            int permResult = ContextHelper.checkNotificationPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permResult == PackageManager.PERMISSION_GRANTED) {
                perm = true;
            }
            if (perm || (version >= Build.VERSION_CODES.R && StorageAccess.hasAllFilesAccess())) {
                SharedPreferences prefs = activity.getSharedPreferences("analytics", 0);
                if (!prefs.getBoolean(key, false)) {
                    // apply updates the in-memory preferences at once, so a second call right away
                    // already sees the flag, even before the disk write finishes.
                    prefs.edit().putBoolean(key, true).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The bundle carries one "label" parameter formed as "label: content", such as "source: menu".
     */
    public static void logAnalyticsEvent(String event, String label, String content) {
        Bundle bundle = new Bundle();
        String mLabel = label + ": " + content;
        bundle.putString("label", mLabel);
        FirebaseAnalytics firebaseAnalytics = AppHelper.analytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, bundle);
        }
    }

    /**
     * Masks off alpha and pads to six uppercase hex digits, so 0x80FF8000 gives "FF8000" and
     * 0xFF00000A gives "00000A".
     */
    public static String toHexColor(int color) {
        String hex = String.format("%06X", (0xFFFFFF & color));
        return hex;
    }

    /**
     * Finds the first content provider answering the LOAD_EMOJI_FONT action that belongs to a
     * system app. It builds a FontRequest from that provider's authority, package and signing
     * certificates. The result is null when no such provider exists or its package cannot be
     * found.
     */
    public static FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
        IntPool certificates;
        PackageManager packageManager;
        // The certificate reader class depends on the API level; both types are used below only
        // through getSigningSignatures.
        if (Build.VERSION.SDK_INT >= 28) {
            PackageSignatureReader packageSignatureReader = new PackageSignatureReader(14);
            certificates = packageSignatureReader;
        }
        else {
            IntPool defaultPromptProvider = new IntPool(14);
            certificates = defaultPromptProvider;
        }
        packageManager = context.getPackageManager();
        Preconditions.checkNotNull((Object)packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(intent, 0);
        ProviderInfo parentPackageName = null;
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo providerInfo = resolveInfo.providerInfo;
            if (providerInfo != null && providerInfo.applicationInfo != null) {
                // FLAG_SYSTEM has the bit value 1, so comparing the masked flags with 1 tests
                // exactly that bit; non-system providers are passed over.
                if ((resolveInfo.providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    parentPackageName = resolveInfo.providerInfo;
                    break;
                }
            }
        }
        FontRequest request;
        if (parentPackageName != null) {
            try {
                String providerName = parentPackageName.authority;
                String packageN = parentPackageName.packageName;
                Signature[] signatures = certificates.getSigningSignatures(packageManager, packageN);
                List<byte[]> signaturesBytes = new ArrayList<>();
                for (Signature signature : signatures) {
                    signaturesBytes.add(signature.toByteArray());
                }
                // FontRequest takes a list of certificate sets; here all the package's signatures
                // form its single set.
                List certs = Collections.singletonList(signaturesBytes);
                request = new FontRequest(providerName, packageN, "emojicompat-emoji-font", certs);
            }
            catch (PackageManager.NameNotFoundException noPackag) {
                request = null;
                Log.wtf("emoji2.text.DefaultEmojiConfig", (Throwable)noPackag);
            }
        }
        else {
            request = null;
        }
        return request != null ? new FontRequestEmojiCompatConfig(context, request) : null;
    }

    /**
     * Darkens until isDarkColor holds, meaning perceived luminance is below one half. Each
     * channel drops by 10%, at least 1, clamped at 0, so the loop always reaches black if nothing
     * earlier. Alpha is kept. White goes to 229 in the first step.
     */
    public static int ensureDarkEnough(int color) {
        for (; !isDarkColor(color);) {
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            float redDelta = (float)red * 0.1f;
            if (redDelta < 1.0f) {
                redDelta = 1.0f;
            }
            red = (int)Math.max((float)red - redDelta, 0.0f);
            float greenDelta = (float)green * 0.1f;
            if (greenDelta < 1.0f) {
                greenDelta = 1.0f;
            }
            green = (int)Math.max((float)green - greenDelta, 0.0f);
            float blueDelta = (float)blue * 0.1f;
            if (blueDelta < 1.0f) {
                blueDelta = 1.0f;
            }
            blue = (int)Math.max((float)blue - blueDelta, 0.0f);
            color = Color.argb(Color.alpha(color), red, green, blue);
        }
        return color;
    }

    /**
     * Decodes pairs of hex digits, in either case, into bytes and reads them as UTF-8, so "4869"
     * gives "Hi". An odd length is rejected before any decoding. It reverses toBigIntegerHex only
     * when that output has even length.
     */
    public static String hexToString(String hex) throws UnsupportedEncodingException {
        char[] chars = hex.toCharArray();
        int len = chars.length;
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("Odd number of characters.");
        } else {
            byte[] bytes = new byte[len >> 1];
            int i = 0;
            for (int j = 0; j < len; j++) {
                // j is advanced a second time below, so each pass consumes two characters, high
                // nibble first: 'A' then '3' gives 0xA3.
                int p = AppHelper.hexDigitValue(chars[j], j);
                int p1 = AppHelper.hexDigitValue(chars[j + 1], j + 1);
                j++;
                bytes[i] = (byte)((p << 4 | p1) & 0xff);
                i++;
            }
            return new String(bytes, "UTF-8");
        }
    }

    /**
     * For a directory, it recurses into every entry even after a failure. It returns false if the
     * listing is null or any entry returned false. A non-directory reports true once delete has
     * been called.
     */
    public static boolean deleteRecursively(File dirOrFile) {
        if (dirOrFile.isDirectory()) {
            File[] files = dirOrFile.listFiles();
            if(files == null) {
                return false;
            }
            boolean result = true;
            for (File file: files) {
                boolean childResult = deleteRecursively(file);
                if(childResult) {
                    result = result && true;
                }
                else {
                    result = false;
                }
            }
            return result;
        } else {
            dirOrFile.delete();
            return true;
        }
    }

    public static float dpToPixels(Resources resources, int dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        double number = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, metrics);
        return (float) number;
    }

    /**
     * Adds 0.5 before truncating to round to nearest. For example, 10dp at density 2.625 is 26.25
     * px, giving 26, and 3dp at density 2.5 is 7.5 px, giving 8.
     */
    public static int dpToPixelsInt(Resources resources, int dp) {
        return (int)(dpToPixels(resources, dp) + 0.5);
    }

    /**
     * Follows the same selection rule as getPrimaryColor, using accentColor and the theme's
     * colorAccent.
     */
    public static int getAccentColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (EqualizerListener.canCustomizeTheme(prefs) && prefs.getBoolean("themeCustomize", false)) {
            int color = prefs.getInt("accentColor", 0);
            return color != 0 ? color : AppHelper.resolveThemeColor(context, AttrIds3.colorAccent);
        }
        return AppHelper.resolveThemeColor(context, AttrIds3.colorAccent);
    }

    /**
     * The color parameter is an attribute id, such as AttrIds3.colorPrimary, and references are
     * followed while resolving it. If it ends at a color resource, getColor reads that resource;
     * otherwise data holds the inline color value.
     */
    public static int resolveThemeColor(Context context, int color) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(color, typedValue, true);
        int colorRes = typedValue.resourceId;
        if (colorRes == 0) {
            return typedValue.data;
        }
        return context.getColor(colorRes);
    }

    /**
     * Any exception thrown while reading preferences or the theme is reported through Logger2. The
     * result then falls back to white on the light theme and to #303030 otherwise.
     */
    public static int getBackgroundColor(Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (EqualizerListener.canCustomizeTheme(prefs) && prefs.getBoolean("themeCustomize", false)) {
                int color = prefs.getInt("backgroundColor", 0);
                return color != 0 ? color : AppHelper.resolveThemeColor(context, android.R.attr.windowBackground);
            }
            return AppHelper.resolveThemeColor(context, android.R.attr.windowBackground);
        }
        catch (Throwable ex) {
            Logger2.reportException(ex);
            return isLightTheme(context) ? Color.WHITE : Color.parseColor("#303030");
        }
    }

    public static int hexDigitValue(char c, int index) {
        // Character.digit with radix 16 maps '0'..'9', 'a'..'f' and 'A'..'F' to 0..15 and returns
        // -1 for non-digits; index only feeds the error message.
        int value = Character.digit(c, 16);
        if (value == -1) throw new IllegalArgumentException("Illegal hexadecimal character " + c + " at index " + index);
        return value;
    }

    /**
     * Left-pads with zeros to six characters and prefixes '#', so "F80" gives "#000F80". Input of
     * six or more characters is only prefixed, and a '#' already in the input is kept.
     */
    public static String normalizeHexColor(String hexColor) {
        int len = hexColor.length();
        StringBuilder stringBuilder = new StringBuilder(hexColor);
        for (int i = len; i < 6; i++) {
            stringBuilder.insert(0, "0");
        }
        return StringUtils.concat("#", stringBuilder.toString());
    }

    /**
     * Reads the UTF-8 bytes as one unsigned big-endian number and prints it in lowercase hex,
     * which drops leading zero nibbles. So "Hi" gives "4869", but a string starting with a tab
     * (0x09) loses its first '0'.
     */
    public static String toBigIntegerHex(String str) throws UnsupportedEncodingException {
        byte[] utf8bytes = str.getBytes("UTF-8");
        BigInteger integer = new BigInteger(1, utf8bytes);
        String result = String.format("%x", integer);
        return result;
    }

    public static Drawable tintDrawable(int resId, int color, Context context) {
        // mutate gives this drawable its own state, so the color filter and alpha do not carry
        // over to other drawables loaded from the same resource.
        Drawable drawable = context.getResources().getDrawable(resId, context.getTheme()).mutate();
        // SRC_ATOP paints the opaque RGB only where the drawable already has pixels; the color's
        // alpha is applied separately as the drawable's alpha.
        drawable.setColorFilter(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)), PorterDuff.Mode.SRC_ATOP);
        drawable.setAlpha(Color.alpha(color));
        return drawable;
    }

    /**
     * Runs the callable under the LAX thread policy, which permits disk and network work on this
     * thread. The previous policy is restored in finally even when the callable throws, and
     * exceptions propagate unchanged.
     */
    public static Object callInRelaxedStrictMode(Callable callable) throws Exception {
        StrictMode.ThreadPolicy currentPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            Object ret = callable.call();
            return ret;
        } finally {
            StrictMode.setThreadPolicy(currentPolicy);
        }
    }
}
