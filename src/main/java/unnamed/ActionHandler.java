/*
 * Bundles many unrelated callbacks behind one class: each instance pairs a kind number with a
 * single target object, and each interface method casts that target to the type it expects, so a
 * method works only on instances built for the matching kind. One group keeps a daily usage record
 * in a SharedPreferences file named FirebaseHeartBeat plus a suffix. In that file each set-valued
 * entry maps a key to day strings from formatDate, next to the fire-count, last-used-date and
 * fire-global values; every one of these methods locks on the instance and writes with commit.
 * onSelected turns sort and display menu choices into stored preferences and reloads the owning
 * fragment only when a value changed. Other methods query or close a content provider client,
 * fling a scroll view, pad a navigation rail for window insets, open an album page and encode
 * values to text.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.DifferentialMotionFlingTarget;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.firebase.encoders.DataEncoder;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.AlbumFragment;
import com.draravel.omnia.fragment.FolderFragment;
import com.draravel.omnia.fragment.GenreFragment;
import com.draravel.omnia.fragment.MainArtistFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainPlaylistFragment;
import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.fragment.PlaylistFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.view.PlayerPage;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionHandler implements Callback2, DifferentialMotionFlingTarget, OnSelectListener, Zn, Op, uH, nA, ViewUtils.OnApplyWindowInsetsListener, Qi, ValueListener, th, AlbumSelectListener {

    /**
     * Static reflection cache shared by all instances; loadGhostViewClass fills the class field
     * and sets its flag, and each flag records that a lookup was attempted, whether or not it
     * found anything.
     */
    public static Class ghostViewClass;
    public static boolean ghostViewLookedUp;
    public static Method ghostViewRemoveMethod;
    public static boolean ghostViewRemoveLookedUp;
    public static Method ghostViewTransformMethod;
    public static boolean ghostViewTransformLookedUp;

    // Selects which behaviour this instance provides for the shared target.
    public final int kind;
    /**
     * The object every interface method casts to its own expected type; calling a method on an
     * instance built for a different kind fails with a ClassCastException at that cast.
     */
    public final Object target;

    /**
     * Kind 10 holds an empty LinkedHashMap whose third argument turns on access order, so
     * iteration visits the least recently read or written entry first.
     */
    public ActionHandler() {
        this.kind = 10;
        this.target = new LinkedHashMap<>(0, 0.75f, true);
    }

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the URI, and both
     * b and close accept that null target rather than failing.
     */
    public ActionHandler(Context context, Uri uri) {
        this.kind = 5;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /**
     * Each suffix gets its own preferences file, so separate records never share their counts,
     * dates or last-used day.
     */
    public ActionHandler(Context context, String suffix) {
        this.kind = 8;
        this.target = context.getSharedPreferences("FirebaseHeartBeat" + suffix, 0);
    }

    public ActionHandler(TextView view) {
        this.kind = 0;
        this.target = new Qk(view);
    }

    public ActionHandler(MediaInfo info) {
        this.kind = 18;
        // MediaQueueItem keeps this constructor private in the cast library; nothing in the app starts it.
        throw new UnsupportedOperationException("MediaQueueItem constructor is private");
        // MediaQueueItem item = new MediaQueueItem(info, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null);
        // // A null media throws here, so a kind-18 instance never holds an item without media from
        // // this path.
        // if (info == null) {
            // throw new IllegalArgumentException("media cannot be null.");
        // } else {
            // this.target = item;
        // }
    }

    /**
     * The queue item is parsed straight from the JSON object; a JSONException from its constructor
     * propagates, so no instance is created from malformed input.
     */
    public ActionHandler(JSONObject object) throws JSONException {
        this.kind = 18;
        MediaQueueItem item = new MediaQueueItem(object);
        this.target = item;
    }

    /**
     * The lookup runs at most once: the flag is set even when the class is absent, so after a
     * failure ghostViewClass stays null and later calls return at once without retrying.
     */
    public static void loadGhostViewClass() {
        if (!ghostViewLookedUp) {
            try {
                ghostViewClass = Class.forName("android.view.GhostView");
            } catch (ClassNotFoundException e) {
                Log.i("GhostViewApi21", "Failed to retrieve GhostView class", e);
            }

            ghostViewLookedUp = true;
        }
    }

    /**
     * Records that a key fired on the day of millis, keeping at most one stored entry per day
     * across all keys; the whole update happens under the instance lock so the count and sets stay
     * consistent with each other.
     */
    public void recordFire(long millis, String userAgent) {
        synchronized (this) {
            String date = this.formatDate(millis);
            // A day different from last-used-date is new: it is added under userAgent, fire-count
            // grows by one and last-used-date moves to this day, all in one committed edit.
            if (!((SharedPreferences) this.target).getString("last-used-date", "").equals(date)) {
                long count = ((SharedPreferences) this.target).getLong("fire-count", 0L);
                // Caps the record below 30 days: with fire-count at 29, 1 + 29 equals 30, so
                // removeOldestFire drops the count to 28 first and the add below brings it back to
                // 29. The check is an equality, so it fires only at exactly 29.
                if (1L + count == 30L) {
                    this.removeOldestFire();
                    count = ((SharedPreferences) this.target).getLong("fire-count", 0L);
                }

                // The set returned by getStringSet must not be modified, so it is copied into a
                // new HashSet before the date is added and written back.
                Set stored = ((SharedPreferences) this.target).getStringSet(userAgent, new HashSet());
                HashSet dates = new HashSet(stored);
                dates.add(date);
                ((SharedPreferences) this.target).edit().putStringSet(userAgent, dates).putLong("fire-count", 1L + count).putString("last-used-date", date).commit();
            } else {
                // The day was already recorded: if it sits under another key it is moved to
                // userAgent, and fire-count stays the same because one date only changes owner.
                String storedKey = this.findDateKey(date);
                if (storedKey == null) {
                    return;
                }

                if (storedKey.equals(userAgent)) {
                    return;
                }

                this.moveDateToKey(userAgent, date);
            }

        }
    }

    /**
     * Stored as a long, so the set-only scans in the other methods skip this entry.
     */
    public synchronized void setGlobalFireTime(long millis) {
        ((SharedPreferences) this.target).edit().putLong("fire-global", millis).commit();
    }

    /**
     * Removes date from whichever key findDateKey returns (deleting that key if emptied), then
     * adds it to key; the two steps commit separately, each under the same reentrant lock.
     */
    public void moveDateToKey(String key, String date) {
        synchronized (this) {
            this.removeDateEntry(date);
            Set stored = ((SharedPreferences) this.target).getStringSet(key, new HashSet());
            HashSet dates = new HashSet(stored);
            dates.add(date);
            ((SharedPreferences) this.target).edit().putStringSet(key, dates).commit();
        }
    }

    /**
     * A zero velocity returns false without touching the scroller; otherwise any running fling is
     * stopped before a new one starts, and the float is truncated to an int, so 1250.7 becomes
     * 1250.
     */
    @Override
    public boolean startDifferentialMotionFling(float velocity) {
        if (velocity == 0.0F) {
            int bits = 7 & 0;
            return false;
        }
        this.stopDifferentialMotionFling();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    /**
     * Runs one query with the fixed selection "query = ?", the placeholder filled from
     * selectionArgs; a null client or a RemoteException from the provider yields null, the latter
     * logged under the FontsProvider tag.
     */
    @Override
    public Cursor b(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) this.target;
        if (client == null) {
            return null;
        } else {
            try {
                return client.query(uri, projection, "query = ?", selectionArgs, null, null);
            } catch (RemoteException e) {
                Log.w("FontsProvider", "Unable to query the content provider", e);
                return null;
            }
        }
    }

    /**
     * Returns the height from the button's last measure pass, so callers need the button measured
     * first for a meaningful value.
     */
    @Override
    public int c() {
        return ((ExtendedFloatingActionButton) this.target).getMeasuredHeight();
    }

    /**
     * A null client is a no-op. Where ContentProviderClient implements AutoCloseable close() is
     * used, otherwise release(); any throwable is rethrown unchanged through sneakyThrow, so
     * callers see the original exception type without a throws clause.
     */
    @Override
    public void close() {
        try {
            ContentProviderClient client = (ContentProviderClient) this.target;
            if (client != null) {
                if (client instanceof AutoCloseable) {
                    ((AutoCloseable) client).close();
                    return;
                }
                if (client instanceof ExecutorService) {
                    ((ExecutorService) client).shutdown();
                    return;
                }
                client.release();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes a Context from the wrapped provider's get and returns its package name, refusing a
     * null result with a NullPointerException rather than handing null to a caller that expects a
     * value.
     */
    @Override
    public Object get() {
        Context context = (Context) ((Callback2) this.target).get();
        String packageName = context.getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return packageName;
        }
    }

    @Override
    public Object h(hp collector, rf continuation) {
        return ((dR) this.target).h(new RH(collector, null, 0), continuation);
    }

    @Override
    public int d() {
        throw new UnsupportedOperationException("ExtendedFloatingActionButton paddings are private");
        // return ((ExtendedFloatingActionButton) this.target).m0;
    }

    /**
     * Walks target to its listener and then to that holder's fragment, reloading it; each cast in
     * the chain must match or a ClassCastException is thrown.
     */
    @Override
    public void refreshPlaylist() {
        ((MainPlaylistFragment) ((PlaylistHost) ((PlaylistSongsTask) this.target).listener).fragment).reload();
    }

    @Override
    public void f(ViewGroup group, View view) {
    }

    @Override
    public Gn l() {
        return ((dR) this.target).l;
    }

    @Override
    public int g() {
        throw new UnsupportedOperationException("ExtendedFloatingActionButton paddings are private");
        // return ((ExtendedFloatingActionButton) this.target).l0;
    }

    @Override
    public ViewGroup.LayoutParams m() {
        return new ViewGroup.LayoutParams(-2, -2);
    }

    @Override
    public float getScaledScrollFactor() {
        throw new UnsupportedOperationException("NestedScrollView scroll factor is private");
        // return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public int i() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.target;
        throw new UnsupportedOperationException("ExtendedFloatingActionButton paddings are private");
        // return button.getMeasuredWidth() - button.getPaddingStart() - button.getPaddingEnd() + button.l0 + button.m0;
    }

    /**
     * Kind 19 forwards the three arguments to the target's g unchanged; every other kind treats
     * the target as GA and reacts according to which of its controllers sent the update.
     */
    @Override
    public void j(MediaRouteProvider.DynamicGroupRouteController controller, MediaRouteDescriptor descriptor, Collection routes) {
        switch (this.kind) {
            case 19:
                ((vA) this.target).g(controller, descriptor, routes);
                break;
            default:
                GA router = (GA) this.target;
                // Only an update from the w controller carrying a descriptor builds a new JA from
                // the provider, the descriptor id and the unique id from b.
                if (controller == router.w && descriptor != null) {
                    MediaRouter.ProviderInfo provider = router.v.a;
                    String descriptorId = descriptor.getId();
                    String uniqueId = router.b(provider, descriptorId);
                    JA route = new JA(provider, descriptorId, uniqueId);
                    route.i(descriptor);
                    // When the new route differs from t, h is called with it and both v and w are
                    // cleared, so the same pending controller is not matched again.
                    if (router.t != route) {
                        router.h(router, route, router.w, 3, router.v, routes);
                        router.v = null;
                        router.w = null;
                    }
                } else if (controller == router.u) {
                    if (descriptor != null) {
                        router.o(router.t, descriptor);
                    }

                    router.t.n(routes);
                }
        }

    }

    @Override
    public void stopDifferentialMotionFling() {
        throw new UnsupportedOperationException("NestedScrollView scroller is private");
        // ((NestedScrollView) this.target).m.abortAnimation();
    }

    /**
     * The song argument is not used. A page is pushed only when the view's context resolves to
     * MainActivity and the album is non-null; the album travels as a parcelable under the "data"
     * key, with its name as the page title.
     */
    @Override
    public void onAlbumSelected(Album album, Song song) {
        Activity activity = AppUtils.getActivity(((PlayerPage) target).getContext());
        if (activity instanceof MainActivity && album != null) {
            AlbumFragment fragment = new AlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", album);
            fragment.setArguments(bundle);
            ((MainActivity) activity).pushFragment(album.name, fragment);
        }
    }

    /**
     * Each case maps a menu item id to a stored value, compares it with what is saved, writes only
     * values that differ and reloads the fragment once if anything changed. An id matching none of
     * the options leaves preferences alone and does not reload.
     */
    @Override
    public void onSelected(int itemId) {
        switch (this.kind) {
            case 4:
                {
                    // Folder sort codes: alpha 0, album 1, artist 2, date 3, file 4, duration 5,
                    // release 6, track 7; these numbers are what folderSort stores.
                    FolderFragment fragment = (FolderFragment) this.target;
                    int sortAlbum = ViewIds.sort_album;
                    int sortChanged = 0;
                    int changed = 1;
                    Boolean ascending = null;
                    Integer sort;
                    if (itemId == sortAlbum) {
                        sort = 1;
                    } else if (itemId == ViewIds.sort_artist) {
                        sort = 2;
                    } else if (itemId == ViewIds.sort_file) {
                        sort = 4;
                    } else if (itemId == ViewIds.sort_date) {
                        sort = 3;
                    } else if (itemId == ViewIds.sort_alpha) {
                        sort = 0;
                    } else if (itemId == ViewIds.sort_duration) {
                        sort = 5;
                    } else if (itemId == ViewIds.sort_release) {
                        sort = 6;
                    } else if (itemId == ViewIds.sort_track) {
                        sort = 7;
                    } else {
                        sort = null;
                    }
                    // Direction is separate from the sort key: only the asc and desc items set it,
                    // and null means the tap did not choose a direction.
                    if (itemId == ViewIds.sort_asc) {
                        ascending = Boolean.TRUE;
                    } else if (itemId == ViewIds.sort_desc) {
                        ascending = Boolean.FALSE;
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                    int currentSort = preferences.getInt("folderSort", 0);
                    boolean currentAscending = preferences.getBoolean("folderSortAsc", true);
                    // changed starts at 1 and keeps that value only if the direction was
                    // rewritten; otherwise it takes sortChanged. For example, choosing artist
                    // while folderSort already holds 2 gives sortChanged 0 and no direction, so
                    // changed becomes 0 and nothing reloads.
                    if (sort != null && sort.intValue() != currentSort) {
                        preferences.edit().putInt("folderSort", sort).apply();
                        sortChanged = 1;
                    }
                    if (ascending != null && ascending.booleanValue() != currentAscending) {
                        preferences.edit().putBoolean("folderSortAsc", ascending).apply();
                    } else {
                        changed = sortChanged;
                    }
                    if (changed != 0) {
                        fragment.reload();
                    }
                    return;
                }
            // Genre codes differ from folder codes after date: duration stores 4 and release 5
            // here, so the same menu item can mean different numbers in different keys.
            case 6:
                {
                    GenreFragment fragment = (GenreFragment) this.target;
                    int sortAlbum = ViewIds.sort_album;
                    int sortChanged = 0;
                    int changed = 1;
                    Boolean ascending = null;
                    int bits = 6 ^ 0;
                    Integer sort;
                    if (itemId == sortAlbum) {
                        sort = 1;
                    } else if (itemId == ViewIds.sort_artist) {
                        sort = 2;
                    } else if (itemId == ViewIds.sort_date) {
                        sort = 3;
                    } else if (itemId == ViewIds.sort_alpha) {
                        sort = 0;
                    } else if (itemId == ViewIds.sort_duration) {
                        sort = 4;
                    } else if (itemId == ViewIds.sort_release) {
                        sort = 5;
                    } else {
                        sort = null;
                    }
                    if (itemId == ViewIds.sort_asc) {
                        ascending = Boolean.TRUE;
                    } else if (itemId == ViewIds.sort_desc) {
                        ascending = Boolean.FALSE;
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                    int currentSort = preferences.getInt("genreSort", 0);
                    boolean currentAscending = preferences.getBoolean("genreSortAsc", true);
                    if (sort != null && sort.intValue() != currentSort) {
                        preferences.edit().putInt("genreSort", sort).apply();
                        sortChanged = 1;
                    }
                    if (ascending != null && ascending.booleanValue() != currentAscending) {
                        preferences.edit().putBoolean("genreSortAsc", ascending).apply();
                    } else {
                        changed = sortChanged;
                    }
                    if (changed != 0) {
                        fragment.reload();
                    }
                    return;
                }
            // Two independent settings: the album-artist and artist items write the string
            // showOptions (default "artist"), while grid and list write the int artistShow as 0 or
            // 1. Other ids do nothing.
            case 11:
                {
                    MainArtistFragment fragment = (MainArtistFragment) this.target;
                    int showAlbumArtist = ViewIds.show_album_artist;
                    if (itemId != showAlbumArtist && itemId != ViewIds.show_artist) {
                        if (itemId == ViewIds.show_grid || itemId == ViewIds.show_list) {
                            int show;
                            if (itemId == ViewIds.show_list) {
                                show = 1;
                            } else {
                                show = 0;
                            }
                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                            if (preferences.getInt("artistShow", 0) != show) {
                                preferences.edit().putInt("artistShow", show).apply();
                                fragment.reload();
                            }
                        }
                    } else {
                        String option;
                        if (itemId == showAlbumArtist) {
                            option = "albumArtist";
                        } else {
                            option = "artist";
                        }
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                        if (!TextUtils.equals(option, preferences.getString("showOptions", "artist"))) {
                            preferences.edit().putString("showOptions", option).apply();
                            fragment.reload();
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Uses the same folderSort and folderSortAsc keys and codes as kind 4, so a
                    // choice made through either fragment is saved to the same preferences.
                    MainFolderFragment fragment = (MainFolderFragment) this.target;
                    int sortAlbum = ViewIds.sort_album;
                    int sortChanged = 0;
                    int changed = 1;
                    Boolean ascending = null;
                    Integer sort;
                    if (itemId == sortAlbum) {
                        sort = 1;
                    } else if (itemId == ViewIds.sort_artist) {
                        sort = 2;
                    } else if (itemId == ViewIds.sort_file) {
                        sort = 4;
                    } else if (itemId == ViewIds.sort_date) {
                        sort = 3;
                    } else if (itemId == ViewIds.sort_alpha) {
                        sort = 0;
                    } else if (itemId == ViewIds.sort_duration) {
                        sort = 5;
                    } else if (itemId == ViewIds.sort_release) {
                        sort = 6;
                    } else if (itemId == ViewIds.sort_track) {
                        int bits = 3 ^ 7;
                        sort = 7;
                    } else {
                        sort = null;
                    }
                    if (itemId == ViewIds.sort_asc) {
                        ascending = Boolean.TRUE;
                    } else if (itemId == ViewIds.sort_desc) {
                        ascending = Boolean.FALSE;
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                    int currentSort = preferences.getInt("folderSort", 0);
                    boolean currentAscending = preferences.getBoolean("folderSortAsc", true);
                    if (sort != null && sort.intValue() != currentSort) {
                        preferences.edit().putInt("folderSort", sort).apply();
                        sortChanged = 1;
                    }
                    if (ascending != null && ascending.booleanValue() != currentAscending) {
                        preferences.edit().putBoolean("folderSortAsc", ascending).apply();
                    } else {
                        changed = sortChanged;
                    }
                    if (changed != 0) {
                        fragment.reload();
                    }
                    return;
                }
            case 14:
                {
                    // Song list codes: alpha 0, album 1, artist 2, folder 3, date 4, duration 5,
                    // release 6, stored under songSort with direction under songAsc.
                    MainSongFragment fragment = (MainSongFragment) this.target;
                    int sortAlbum = ViewIds.sort_album;
                    int sortChanged = 0;
                    int flag = 7 << 0;
                    int changed = 1;
                    Boolean ascending = null;
                    Integer sort;
                    if (itemId == sortAlbum) {
                        sort = 1;
                    } else if (itemId == ViewIds.sort_artist) {
                        int bits = 1 & 2;
                        sort = 2;
                    } else if (itemId == ViewIds.sort_folder) {
                        sort = 3;
                    } else if (itemId == ViewIds.sort_date) {
                        int bits = 7 & 4;
                        sort = 4;
                    } else if (itemId == ViewIds.sort_alpha) {
                        sort = 0;
                    } else if (itemId == ViewIds.sort_duration) {
                        sort = 5;
                    } else if (itemId == ViewIds.sort_release) {
                        sort = 6;
                    } else {
                        sort = null;
                    }
                    if (itemId == ViewIds.sort_asc) {
                        ascending = Boolean.TRUE;
                    } else if (itemId == ViewIds.sort_desc) {
                        ascending = Boolean.FALSE;
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                    int currentSort = preferences.getInt("songSort", 0);
                    boolean currentAscending = preferences.getBoolean("songAsc", true);
                    if (sort != null && sort.intValue() != currentSort) {
                        preferences.edit().putInt("songSort", sort).apply();
                        sortChanged = 1;
                    }
                    if (ascending != null && ascending.booleanValue() != currentAscending) {
                        preferences.edit().putBoolean("songAsc", ascending).apply();
                    } else {
                        changed = sortChanged;
                    }
                    if (changed != 0) {
                        fragment.reload();
                    }
                    return;
                }
            default:
                {
                    // Any kind without its own case treats the target as a PlaylistFragment and
                    // writes favoriteSort and favoriteSortAsc; codes here are alpha 0, album 1,
                    // artist 2, folder 3, duration 4, release 5.
                    PlaylistFragment fragment = (PlaylistFragment) this.target;
                    int sortArtist = ViewIds.sort_artist;
                    int sortChanged = 0;
                    int changed = 1;
                    Boolean ascending = null;
                    Integer sort;
                    if (itemId == sortArtist) {
                        sort = 2;
                    } else if (itemId == ViewIds.sort_folder) {
                        sort = 3;
                    } else if (itemId == ViewIds.sort_album) {
                        sort = 1;
                    } else if (itemId == ViewIds.sort_alpha) {
                        sort = 0;
                    } else if (itemId == ViewIds.sort_duration) {
                        sort = 4;
                    } else if (itemId == ViewIds.sort_release) {
                        sort = 5;
                    } else {
                        sort = null;
                    }
                    if (itemId == ViewIds.sort_asc) {
                        ascending = Boolean.TRUE;
                    } else if (itemId == ViewIds.sort_desc) {
                        ascending = Boolean.FALSE;
                    }
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
                    int currentSort = preferences.getInt("favoriteSort", 0);
                    boolean currentAscending = preferences.getBoolean("favoriteSortAsc", true);
                    if (sort != null && sort.intValue() != currentSort) {
                        preferences.edit().putInt("favoriteSort", sort).apply();
                        sortChanged = 1;
                    }
                    if (ascending != null && ascending.booleanValue() != currentAscending) {
                        preferences.edit().putBoolean("favoriteSortAsc", ascending).apply();
                    } else {
                        changed = sortChanged;
                    }
                    if (changed != 0) {
                        fragment.reload();
                    }
                    return;
                }
        }
    }

    public MediaQueueItem getValidatedItem() {
        throw new UnsupportedOperationException("MediaQueueItem fields are private");
        // MediaQueueItem item = (MediaQueueItem) this.target;
        // if (item.j == null) {
            // throw new IllegalArgumentException("media cannot be null.");
        // } else if (!Double.isNaN(item.m) && item.m < 0.0D) {
            // throw new IllegalArgumentException("startTime cannot be negative or NaN.");
        // } else if (Double.isNaN(item.n)) {
            // throw new IllegalArgumentException("playbackDuration cannot be NaN.");
        // } else if (Double.isNaN(item.o) || item.o < 0.0D) {
            // throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
        // } else {
            // return item;
        // }
    }

    /**
     * Adds system insets to the top and bottom padding and the larger of system and cutout insets
     * to the start padding, each side only when its flag allows; end padding is never adjusted,
     * and the insets are returned unconsumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        Insets systemInsets = insets.getInsets(519);
        Insets cutoutInsets = insets.getInsets(128);
        NavigationRailView rail = (NavigationRailView) this.target;
        // Each flag is read reflectively; a null value, possible only if the field holds a boxed
        // Boolean, falls back to the rail's fitsSystemWindows setting.
        Boolean topInsets = (Boolean) readField(rail, "paddingTopSystemWindowInsets");
        if (topInsets != null ? topInsets.booleanValue() : rail.getFitsSystemWindows()) {
            padding.top += systemInsets.top;
        }
        Boolean bottomInsets = (Boolean) readField(rail, "paddingBottomSystemWindowInsets");
        if (bottomInsets != null ? bottomInsets.booleanValue() : rail.getFitsSystemWindows()) {
            padding.bottom += systemInsets.bottom;
        }
        Boolean startInsets = (Boolean) readField(rail, "paddingStartSystemWindowInsets");
        if (startInsets != null ? startInsets.booleanValue() : rail.getFitsSystemWindows()) {
            // Start is the right edge in right-to-left layouts and the left edge otherwise; for
            // example, in left-to-right with system left 0, cutout left 48 and start padding 16,
            // start becomes 64.
            if (ViewUtils.isLayoutRtl(view)) {
                int start = padding.start;
                padding.start = Math.max(systemInsets.right, cutoutInsets.right) + start;
            } else {
                int start = padding.start;
                padding.start = Math.max(systemInsets.left, cutoutInsets.left) + start;
            }
        }

        // The padding object is changed in place above, so the values applied here already include
        // the added insets.
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }

    /**
     * Finds the earliest date across every set-valued entry and removes it from its key, lowering
     * fire-count by one in the same commit.
     */
    public void removeOldestFire() {
        synchronized (this) {
            long count = ((SharedPreferences) this.target).getLong("fire-count", 0L);
            String oldestKey = "";
            String oldestDate = null;

            for (Map.Entry entry : ((SharedPreferences) this.target).getAll().entrySet()) {
                if (entry.getValue() instanceof Set) {
                    Iterator iterator = ((Set) entry.getValue()).iterator();

                    while (iterator.hasNext()) {
                        String date = (String) iterator.next();
                        // Dates are zero-padded year-month-day strings, so comparing them as
                        // strings gives the same order as the days they name; on a tie the first
                        // key seen keeps the date.
                        if (oldestDate == null || oldestDate.compareTo(date) > 0) {
                            oldestKey = (String) entry.getKey();
                            oldestDate = date;
                        }
                    }
                }
            }

            // The stored set is copied before removal because the set getStringSet returns must
            // not be modified.
            Set stored = ((SharedPreferences) this.target).getStringSet(oldestKey, new HashSet());
            HashSet dates = new HashSet(stored);
            dates.remove(oldestDate);
            ((SharedPreferences) this.target).edit().putStringSet(oldestKey, dates).putLong("fire-count", count - 1L).commit();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        ((View) this.target).setVisibility(visibility);
    }

    /**
     * Keeps only today's date under each key that has it and deletes every other set-valued key,
     * then sets fire-count to the number of keys kept, or removes it when none were kept.
     * last-used-date and fire-global are left as they are.
     */
    public void pruneStaleEntries() {
        synchronized (this) {
            SharedPreferences.Editor editor = ((SharedPreferences) this.target).edit();
            int kept = 0;

            for (Map.Entry entry : ((SharedPreferences) this.target).getAll().entrySet()) {
                if (entry.getValue() instanceof Set) {
                    Set dates = (Set) entry.getValue();
                    String today = this.formatDate(System.currentTimeMillis());
                    String key = (String) entry.getKey();
                    // A key whose set holds today is rewritten to hold today alone, so older dates
                    // under that key are dropped as well.
                    if (dates.contains(today)) {
                        HashSet<String> todayOnly = new HashSet<>();
                        todayOnly.add(today);
                        ++kept;
                        editor.putStringSet(key, todayOnly);
                    } else {
                        editor.remove(key);
                    }
                }
            }

            if (kept == 0) {
                editor.remove("fire-count");
            } else {
                editor.putLong("fire-count", kept);
            }

            editor.commit();
        }
    }

    /**
     * Writes value through the target encoder into an in-memory writer; an IOException is
     * swallowed, so the result is whatever text was written before the failure, possibly nothing.
     */
    public String toJson(Object value) {
        StringWriter writer = new StringWriter();

        try {
            DataEncoder encoder = (DataEncoder) this.target;
            encoder.encode(value, writer);
        } catch (IOException e) {
        }

        // Returns the writer's text in every case, since the catch above does not rethrow.
        return writer.toString();
    }

    /**
     * Lists, for each set-valued key, the dates other than today wrapped in an s7 together with
     * the key, skipping keys left with no dates; nothing is removed from the stored record.
     */
    public ArrayList collectRecentDates() {
        ArrayList results;
        synchronized (this) {
            results = new ArrayList();

            for (Map.Entry entry : ((SharedPreferences) this.target).getAll().entrySet()) {
                if (entry.getValue() instanceof Set) {
                    HashSet dates = new HashSet((Set) entry.getValue());
                    // The set from getAll is copied before today's date is taken out, so the
                    // stored set is left unchanged.
                    dates.remove(this.formatDate(System.currentTimeMillis()));
                    if (!dates.isEmpty()) {
                        results.add(new s7((String) entry.getKey(), new ArrayList(dates)));
                    }
                }
            }

            // Stamps fire-global with the current time after the scan, inside the same lock.
            this.setGlobalFireTime(System.currentTimeMillis());
        }
        return results;
    }

    /**
     * Both branches yield a zero-padded year-month-day string in UK-style digits; the branch for
     * API 26 and above formats with the offset fixed at UTC.
     */
    public String formatDate(long millis) {
        synchronized (this) {
            if (Build.VERSION.SDK_INT < 26) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date(millis));
            } else {
                Instant instant = new Date(millis).toInstant();
                ZoneOffset offset = ZoneOffset.UTC;
                LocalDateTime dateTime = instant.atOffset(offset).toLocalDateTime();
                DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE;
                return dateTime.format(formatter);
            }
        }
    }

    /**
     * Returns the first key, in getAll's iteration order, whose set holds date, or null when no
     * set does; because recordFire keeps one owner per day, a key found here is normally the only
     * one.
     */
    public String findDateKey(String date) {
        synchronized (this) {
            for (Map.Entry entry : ((SharedPreferences) this.target).getAll().entrySet()) {
                if (entry.getValue() instanceof Set) {
                    Iterator iterator = ((Set) entry.getValue()).iterator();

                    while (iterator.hasNext()) {
                        if (date.equals((String) iterator.next())) {
                            return (String) entry.getKey();
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Removes date from the key that holds it and does nothing when no key does.
     */
    public void removeDateEntry(String date) {
        synchronized (this) {
            String key = this.findDateKey(date);
            if (key != null) {
                Set stored = ((SharedPreferences) this.target).getStringSet(key, new HashSet());
                HashSet dates = new HashSet(stored);
                dates.remove(date);
                // A set left empty is deleted as a key instead of being stored empty, so later
                // scans never see keys without dates.
                if (dates.isEmpty()) {
                    ((SharedPreferences) this.target).edit().remove(key).commit();
                } else {
                    ((SharedPreferences) this.target).edit().putStringSet(key, dates).commit();
                }
            }

        }
    }

    // Reads a private field of the navigation rail; the rail keeps its inset flags private.
    private static Object readField(NavigationRailView rail, String name) {
        // getDeclaredField searches NavigationRailView itself and not its superclasses; a missing
        // or unreadable field is rethrown unchecked through sneakyThrow.
        try {
            Field field = NavigationRailView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(rail);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }
}
