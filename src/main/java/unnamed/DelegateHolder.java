package unnamed;

import androidx.profileinstaller.ProfileInstaller;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.cast.internal.media.MediaCommon;

import android.app.ActivityManager;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueContainerMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.AdjustedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.MainAlbumFragment;
import com.draravel.omnia.fragment.MainArtistFragment;
import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.fragment.PlaylistFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jaudiotagger.audio.iff.ChunkHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class backs many listener interfaces. Each constructor stores a different payload and kind,
 * and each method casts payload to the type its matching constructor stored. Calling a method
 * meant for another kind throws ClassCastException.
 */
public final class DelegateHolder implements OnApplyInsetsListener, ContentQuery, ProfileInstaller.DiagnosticsCallback, OnSelectListener, BufferSource, AlbumLoadListener, Mapper, ColorListener, ValueListener, MenuCallback, ShapeAppearanceModel.CornerSizeUnaryOperator, OnFastScrollListener {

    public final int kind;
    public final Object payload;

    public DelegateHolder(int kind) {
        this.kind = kind;

        // Kind 16 starts from the same defaults readQueueData resets to. Every other kind gets an
        // empty map, which getFloatValue reads.
        switch (kind) {
            case 16: {
                throw new UnsupportedOperationException("MediaQueueData fields are private");
                // MediaQueueData newQueueData = new MediaQueueData();
                // newQueueData.j = null;
                // newQueueData.k = null;
                // newQueueData.l = 0;
                // newQueueData.m = null;
                // newQueueData.o = 0;
                // newQueueData.p = null;
                // newQueueData.q = 0;
                // newQueueData.r = -1L;
                // newQueueData.s = false;
                // payload = newQueueData;
                // break;
            }
            default: {
                payload = new HashMap<>();
            }
        }
    }

    public DelegateHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public DelegateHolder(Uri uri, ClipDescription description, Uri linkUri) {
        this.kind = 4;

        // API 25 and later get InputContentInfoWrapper; older releases fall back to
        // InputContentInfoCompat.
        if (Build.VERSION.SDK_INT >= 25) {
            payload = new InputContentInfoWrapper(uri, description, linkUri);
        } else {
            payload = new InputContentInfoCompat(uri, description, linkUri);
        }
    }

    private void onEventIgnoredA(MenuBuilder menu) {

    }

    private void onEventIgnoredB(MenuBuilder menu) {

    }

    private void onEventIgnoredC(MenuBuilder menu) {

    }

    public DelegateHolder(Context context, GestureListener listener) {
        this.kind = 3;

        payload = new GestureDetector(context, listener, null);
    }

    public DelegateHolder(Context context, Uri uri) {
        this.kind = 1;

        // The client may be null; query and close both allow for that.
        payload = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public DelegateHolder(ChunkHeader header, FileChannel channel) throws IOException {
        this.kind = 20;

        payload = ByteBuffer.allocate((int) header.getSize());
        // One read may fill less than header.size. After flip the limit marks the bytes actually
        // read, and getBuffer starts at position 0.
        channel.read((ByteBuffer) payload);
        ((Buffer) payload).flip();
    }

    public DelegateHolder(Context context) {
        this.kind = 7;
        StringBuilder sb = ImageUtils.keyBuilder;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // The cache gets a seventh of the memory class (large heap if requested), in bytes
        int i = (int) (((context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L);
        // The multiply is done in long. At 2048 or more, the product would overflow int before
        // dividing. For example, a memory class of 192 gives 192 * 1048576 / 7 = 28,760,941 bytes.
        payload = new BitmapLruCache(i);
    }

    @Override
    public ByteBuffer getBuffer() {
        return (ByteBuffer) payload;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.payload;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection has one placeholder, so selectionArgs is expected to hold one value.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            // A provider failure is logged and treated like a missing provider: null, not an
            // exception.
            return null;
        }
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        // FloatingToolbarLayout keeps its inset flags and paddings private; nothing in the app starts this kind.
        // FloatingToolbarLayout layout = (FloatingToolbarLayout) payload;
        // // Recomputed only when at least one of the four flags is set. The insets are always
        // // returned unconsumed.
        // if (layout.j || layout.l || layout.k || layout.m) {
            // InsetsCompat insetsCompat = insets.impl.getInsets(655);
            // layout.o = insetsCompat.bottom;
            // layout.p = insetsCompat.top;
            // layout.r = insetsCompat.right;
            // layout.q = insetsCompat.left;
            // layout.a();
        // }
        return insets;
    }

    @Override
    public void onScrollEnd() {
        switch (kind) {
            case 10: {
                ((MainArtistFragment) payload).artworkLoader.resumeRequests();
                break;
            }
            default: {
                // Any kind other than 10 assumes a MainSongFragment payload.
                MainSongFragment.showFab((MainSongFragment) payload);
            }
        }
    }

    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.payload;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public void onScrollStart() {
        switch (kind) {
            case 10: {
                ((MainArtistFragment) payload).artworkLoader.pauseRequests();
                break;
            }
            default: {
                MainSongFragment.hideFab((MainSongFragment) payload);
            }
        }
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        String str = "";
        switch (code) {
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS:
                str = "DIAGNOSTIC_CURRENT_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST:
                str = "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS:
                str = "DIAGNOSTIC_REF_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST:
                str = "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST";
                break;
            case ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED:
                str = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
                break;
        }
        Log.d("ProfileInstaller", str);
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        // Percent sizes pass through unchanged. Other sizes are wrapped with the negated stroke
        // inset.
        if (cornerSize instanceof PercentCornerSize) {
            return cornerSize;
        }

        return new AdjustedCornerSize(-((StrokedShapeDrawable) payload).getStrokeInset(), cornerSize);
    }

    @Override
    public CornerSize map(CornerSize size) {
        return apply(size);
    }

    @Override
    public void onResultReceived(int result, Object value) {
        String str = "";
        switch (result) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only codes 6, 7 and 8 cast value to Throwable, so for those codes value must be a
        // Throwable or null.
        if (result == 6 || result == 7 || result == 8) {
            Log.e("ProfileInstaller", str, (Throwable) value);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) payload).setResultCode(result);
    }

    /**
     * Field-by-field copy. Lists and objects are shared with the source, not duplicated.
     */
    public MediaQueueData copyQueueData() {
        throw new UnsupportedOperationException("MediaQueueData fields are private");
        // MediaQueueData mediaQueueData = (MediaQueueData) payload;
        // MediaQueueData newQueueData = new MediaQueueData();
        // newQueueData.j = mediaQueueData.j;
        // newQueueData.k = mediaQueueData.k;
        // newQueueData.l = mediaQueueData.l;
        // newQueueData.m = mediaQueueData.m;
        // newQueueData.n = mediaQueueData.n;
        // newQueueData.o = mediaQueueData.o;
        // newQueueData.p = mediaQueueData.p;
        // newQueueData.q = mediaQueueData.q;
        // newQueueData.r = mediaQueueData.r;
        // newQueueData.s = mediaQueueData.s;
        // return newQueueData;
    }

    public Bitmap getBitmap(String key) {
        CachedBitmap cached = (CachedBitmap) ((BitmapLruCache) payload).get(key);
        if (cached != null) {
            return cached.bitmap;
        }
        return null;
    }

    /**
     * Only the first float of the stored array is used. A missing view, missing property or empty
     * array gives NaN.
     */
    public float getFloatValue(String property, View view) {
        HashMap hashMap = (HashMap) payload;
        if (hashMap.containsKey(view)) {
            HashMap hashMap2 = (HashMap) hashMap.get(view);
            if (hashMap2 != null && hashMap2.containsKey(property)) {
                float[] fArr = (float[]) hashMap2.get(property);
                if (fArr != null && fArr.length > 0) {
                    return fArr[0];
                }
            }
        }
        return Float.NaN;
    }

    public void executePending() {
        ((FragmentActivity) payload).getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onAlbumLoaded(Album album, Song song) {
        MusicService musicService = (MusicService) payload;
        ArrayList<Song> arrayList = musicService.playQueue;
        // A loaded album for a song other than the current queue entry is discarded as stale. With
        // no song or an out-of-range index, the result is always accepted.
        if (song != null) {
            int i = musicService.queuePosition;
            if (i >= 0 && i < arrayList.size()) {
                Song song2 = arrayList.get(musicService.queuePosition);
                if (song2 == null || song.id != song2.id) {
                    return;
                }
            }
        }
        musicService.currentAlbum = album;
        musicService.postNotification(true, album, song);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        boolean z = true;
        switch (kind) {
            case 22:
                NavigationBarView navigationBarView = (NavigationBarView) payload;
                // int n = NavigationBarView.n;
                return false;
            case 23:
                // NavigationView keeps its item listener private; nothing in the app starts this kind.
                return false;
                // NavigationView navigationView = (NavigationView) payload;
                // NavigationItemListener listener = navigationView.s;
                // if (listener != null) {
                    // final MainActivity activity = (MainActivity) listener;
                    // activity.closeDrawer();
                    // activity.dismissPopups();
                    // // The item is handled 300 ms later, after the drawer has started closing and
                    // // popups are dismissed.
                    // activity.handler.postDelayed(new PendingRunnable(5, activity, item, false), 300L);
                // } else {
                    // // Without a listener the selection is reported as unhandled.
                    // z = false;
                // }
                // return z;
            default:
                ((ResourceHolder) payload).getClass();
                return false;
        }
    }

    @Override
    public void onColorChanged(int color) {
        ColorChooserDialog colorChooserDialog = (ColorChooserDialog) payload;
        // While ignoreTextUpdate is set, the hex field is left untouched.
        if (!colorChooserDialog.ignoreTextUpdate) {
            colorChooserDialog.hexInput.setText(AppHelper.toHexColor(color));
        }
    }

    @Override
    public void onSelected(int item) {
        switch (kind) {
            case 9:
                MainAlbumFragment mainAlbumFragment = (MainAlbumFragment) payload;

                // Any item other than show_list stores 0. The fragment reloads only when the
                // stored value changes.
                int albumShow = item == ViewIds.show_list ? 1 : 0;

                SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(mainAlbumFragment.requireContext());
                if (defaultSharedPreferences2.getInt("albumShow", 0) != albumShow) {
                    defaultSharedPreferences2.edit().putInt("albumShow", albumShow).apply();
                    mainAlbumFragment.reload();
                }
                break;

            default:
                PlaylistFragment playlistFragment = (PlaylistFragment) payload;
                Integer num;

                if (item == ViewIds.sort_default) {
                    num = 0;
                } else if (item == ViewIds.sort_album) {
                    num = 2;
                } else if (item == ViewIds.sort_artist) {
                    num = 3;
                } else if (item == ViewIds.sort_folder) {
                    num = 4;
                } else if (item == ViewIds.sort_alpha) {
                    num = 1;
                } else if (item == ViewIds.sort_duration) {
                    num = 5;
                } else if (item == ViewIds.sort_release) {
                    num = 6;
                } else {
                    // Ids that are not sort keys leave the key unchanged; they may still set the
                    // direction below.
                    num = null;
                }

                Boolean bool;
                if (item == ViewIds.sort_asc) {
                    bool = Boolean.TRUE;
                } else if (item == ViewIds.sort_desc) {
                    bool = Boolean.FALSE;
                } else {
                    bool = null;
                }

                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(playlistFragment.requireContext());
                int i = defaultSharedPreferences.getInt("playlistSort", 0);
                boolean z = defaultSharedPreferences.getBoolean("playlistSortAsc", true);
                boolean z2 = false;
                if (num != null && (int) (Object) num != i) {
                    defaultSharedPreferences.edit().putInt("playlistSort", (int) (Object) num).apply();
                    z2 = true;
                }
                // Reload when either the key or the direction changed. Return only when neither
                // did.
                if (bool != null && (boolean) (Object) bool != z) {
                    defaultSharedPreferences.edit().putBoolean("playlistSortAsc", (boolean) (Object) bool).apply();
                } else if (!z2) {
                    return;
                }
                playlistFragment.reload();
                break;
        }
    }

    public void requestChildren(String parentId, List items, Bundle options) throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putString("data_media_item_id", parentId);
        bundle.putBundle("data_options", options);
        bundle.putBundle("data_notify_children_changed_options", null);
        if (items != null) {
            // Bundle stores only ArrayList, so other list types are copied first.
            bundle.putParcelableArrayList("data_media_item_list", items instanceof ArrayList ? (ArrayList) items : new ArrayList(items));
        }
        sendMessage(3, bundle);
    }

    public void sendMessage(int event, Bundle bundle) throws RemoteException {
        Message obtain = Message.obtain();
        obtain.what = event;
        obtain.arg1 = 2;
        obtain.setData(bundle);
        ((Messenger) payload).send(obtain);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 17: {
                return "ProviderMetadata{ componentName=" + ((ComponentName) payload).flattenToShortString() + " }";
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }

    /**
     * Each parcel is rewound to position 0 before reading and recycled afterwards. Callers must
     * not reuse parcels passed here. Anything that is neither a list nor a parcel, null included,
     * sends null.
     */
    public void sendResult(Object result) {
        MediaBrowserService.Result result1 = (MediaBrowserService.Result) payload;
        if (result instanceof List) {
            List list = (List) result;
            ArrayList arrayList = new ArrayList(list.size());
            Iterator<Parcel> iterator = list.iterator();
            while (iterator.hasNext()) {
                Parcel parcel = iterator.next();
                parcel.setDataPosition(0);
                arrayList.add((MediaBrowser.MediaItem) MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            result1.sendResult(arrayList);
            return;
        }
        if (result instanceof Parcel) {
            Parcel parcel2 = (Parcel) result;
            parcel2.setDataPosition(0);
            result1.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
            parcel2.recycle();
            return;
        }
        result1.sendResult(null);
    }

    public void cacheBitmap(String str, Bitmap bitmap) {
        BitmapLruCache cache = (BitmapLruCache) payload;
        // A null key or bitmap is rejected before any cache access.
        if (str == null || bitmap == null) {
            throw new NullPointerException("key == null || bitmap == null");
        }
        StringBuilder sb = ImageUtils.keyBuilder;
        int size = bitmap.getAllocationByteCount();
        if (size < 0) {
            throw new IllegalStateException("Negative size: " + bitmap);
        } else if (size > cache.maxSize()) {
            cache.remove(str);
        } else {
            cache.put(str, new CachedBitmap(bitmap, size));
        }
    }

    public void readQueueData(JSONObject jSONObject) {
        // MediaQueueData keeps these fields private in the cast library and nothing in the app starts this kind.
        throw new UnsupportedOperationException("MediaQueueData fields are private");
        // JSONObject optJSONObject;
        // MediaQueueData mediaQueueData = (MediaQueueData) payload;
        // // Every field except n is reset first, so absent JSON keys keep these defaults. A null
        // // object returns with the defaults.
        // mediaQueueData.j = null;
        // mediaQueueData.k = null;
        // mediaQueueData.l = 0;
        // mediaQueueData.m = null;
        // mediaQueueData.o = 0;
        // mediaQueueData.p = null;
        // mediaQueueData.q = 0;
        // mediaQueueData.r = -1L;
        // mediaQueueData.s = false;
        // if (jSONObject == null) {
            // return;
        // }
        // mediaQueueData.j = CastUtils.optStringOrNull(jSONObject, "id");
        // mediaQueueData.k = CastUtils.optStringOrNull(jSONObject, "entity");
        // String optString = jSONObject.optString("queueType");
        // int hashCode = 0;
        // switch (optString) {
            // case "PODCAST_SERIES":
                // hashCode = 5;
                // break;
            // case "RADIO_STATION":
                // hashCode = 4;
                // break;
            // case "PLAYLIST":
                // hashCode = 2;
                // break;
            // case "AUDIOBOOK":
                // hashCode = 3;
                // break;
            // case "TV_SERIES":
                // hashCode = 6;
                // break;
            // case "ALBUM":
                // hashCode = 1;
                // break;
            // case "MOVIE":
                // hashCode = 9;
                // break;
            // case "VIDEO_PLAYLIST":
                // hashCode = 7;
                // break;
            // case "LIVE_TV":
                // hashCode = 8;
                // break;
        // }
        // // An unrecognised or missing queueType stores 0.
        // mediaQueueData.l = hashCode;
        // mediaQueueData.m = CastUtils.optStringOrNull(jSONObject, "name");
        // if (jSONObject.has("containerMetadata")) {
            // optJSONObject = jSONObject.optJSONObject("containerMetadata");
        // } else {
            // optJSONObject = null;
        // }
        // if (optJSONObject != null) {
            // MediaQueueContainerMetadata mediaQueueContainerMetadata = new MediaQueueContainerMetadata();
            // mediaQueueContainerMetadata.j = 0;
            // mediaQueueContainerMetadata.k = null;
            // mediaQueueContainerMetadata.l = null;
            // mediaQueueContainerMetadata.m = null;
            // mediaQueueContainerMetadata.n = 0.0d;
            // String optString2 = optJSONObject.optString("containerType", "");
            // int hashCode2 = optString2.hashCode();
            // // The string's hash is checked before equals. Any other container type keeps 0.
            // if (hashCode2 != 6924225) {
                // if (hashCode2 == 828666841 && optString2.equals("GENERIC_CONTAINER")) {
                    // mediaQueueContainerMetadata.j = 0;
                // }
            // } else if (optString2.equals("AUDIOBOOK_CONTAINER")) {
                // mediaQueueContainerMetadata.j = 1;
            // }
            // mediaQueueContainerMetadata.k = CastUtils.optStringOrNull(optJSONObject, "title");
            // JSONArray optJSONArray = optJSONObject.optJSONArray("sections");
            // if (optJSONArray != null) {
                // ArrayList arrayList = new ArrayList();
                // mediaQueueContainerMetadata.l = arrayList;
                // for (int i = 0; i < optJSONArray.length(); i++) {
                    // JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    // // Array entries that are not objects are skipped.
                    // if (optJSONObject2 != null) {
                        // MediaMetadata mediaMetadata = new MediaMetadata(0);
                        // mediaMetadata.k(optJSONObject2);
                        // arrayList.add(mediaMetadata);
                    // }
                // }
            // }
            // JSONArray optJSONArray2 = optJSONObject.optJSONArray("containerImages");
            // if (optJSONArray2 != null) {
                // ArrayList arrayList2 = new ArrayList();
                // mediaQueueContainerMetadata.m = arrayList2;
                // ImageJsonUtils.readImages(arrayList2, optJSONArray2);
            // }
            // mediaQueueContainerMetadata.n = optJSONObject.optDouble("containerDuration", mediaQueueContainerMetadata.n);
            // // The parsed metadata is copied into a fresh instance before being stored on the queue
            // // data.
            // MediaQueueContainerMetadata mediaQueueContainerMetadata2 = new MediaQueueContainerMetadata();
            // mediaQueueContainerMetadata2.j = mediaQueueContainerMetadata.j;
            // mediaQueueContainerMetadata2.k = mediaQueueContainerMetadata.k;
            // mediaQueueContainerMetadata2.l = mediaQueueContainerMetadata.l;
            // mediaQueueContainerMetadata2.m = mediaQueueContainerMetadata.m;
            // mediaQueueContainerMetadata2.n = mediaQueueContainerMetadata.n;
            // mediaQueueData.n = mediaQueueContainerMetadata2;
        // }
        // Integer repeatMode = MediaCommon.mediaRepeatModeFromString(jSONObject.optString("repeatMode"));
        // // An unparsable repeatMode keeps the default 0.
        // if (repeatMode != null) {
            // mediaQueueData.o = repeatMode;
        // }
        // JSONArray optJSONArray3 = jSONObject.optJSONArray("items");
        // if (optJSONArray3 != null) {
            // ArrayList arrayList3 = new ArrayList();
            // mediaQueueData.p = arrayList3;
            // for (int i2 = 0; i2 < optJSONArray3.length(); i2++) {
                // JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i2);
                // if (optJSONObject3 != null) {
                    // try {
                        // arrayList3.add(new MediaQueueItem(optJSONObject3));
                    // } catch (JSONException unused) {
                    // }
                // }
            // }
        // }
        // mediaQueueData.q = jSONObject.optInt("startIndex", mediaQueueData.q);
        // if (jSONObject.has("startTime")) {
            // // Seconds become milliseconds: 12.5 gives 12500. Without startTime the value stays -1.
            // mediaQueueData.r = (long) (jSONObject.optDouble("startTime", mediaQueueData.r) * 1000.0d);
        // }
        // // A missing shuffle key means false.
        // mediaQueueData.s = jSONObject.optBoolean("shuffle");
    }
}
