/*
 * Base activity for screens that use the music playback service. It binds to MusicService from
 * onStart to onStop and registers itself as a playback, artwork or queue listener, depending on
 * which callback interfaces the subclass implements. It tracks network and Wi-Fi state through a
 * connectivity broadcast and applies the saved language when the context is attached. For storage
 * grants, requestVolumeAccess records volumePath and either launches a volume access intent or
 * posts a message that shows SdCardAccessDialog. onActivityResult then saves the granted URI under
 * a key built from volumePath, persists the permission and notifies FileUtils.volumeLock.
 */
package com.draravel.omnia;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.draravel.omnia.music.MusicService;

import java.util.List;
import java.util.Locale;

import unnamed.BackHandler;
import unnamed.Logger2;
import unnamed.WeakHandler;
import unnamed.PurchaseManager;
import unnamed.AppHelper;
import unnamed.MusicBinder;
import unnamed.MusicController;
import unnamed.NetworkPolicy;
import unnamed.OnBooleanChangeListener;
import unnamed.MusicStateListener;
import unnamed.ActivityCallbacks;
import unnamed.ReadCallback;
import unnamed.SdCardAccessDialog;
import unnamed.FileUtils;
import unnamed.IoUtils;
import unnamed.StorageVolumeHelper;
import unnamed.LocaleUtils;
import unnamed.ServiceListener;
import unnamed.ColorMath;

/**
 * Subclasses gain listener registration on the service simply by also implementing ReadCallback,
 * MusicStateListener or ServiceListener.
 */
public abstract class MusicActivity extends AppCompatActivity implements ActivityCallbacks, ServiceConnection, OnBooleanChangeListener,
        WeakHandler.MessageListener, NetworkPolicy {
    /**
     * Used both as the handler message code that shows the SD card dialog and as the activity
     * request code that carries its result.
     */
    private static final int REQUEST_ACCESS = 1014;
    private static final int REQUEST_DATA24 = 1015;
    public String language;
    public PurchaseManager purchaseManager;
    public MusicService musicService;
    public boolean networkConnected = true;
    private boolean wifiConnected = true;
    /**
     * Shared between requestVolumeAccess, handleMessage and onActivityResult; a second request
     * before the first result arrives overwrites it, so the result is stored under the newer
     * volume.
     */
    public String volumePath;
    /**
     * Messages posted here are delivered to handleMessage below, because this activity is the
     * handler's listener.
     */
    public final WeakHandler handler = new WeakHandler(this);
    public final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MusicActivity.refreshNetworkState(MusicActivity.this);
        }
    };

    /**
     * Static form of updateNetworkState, called from the anonymous receiver.
     */
    public static void refreshNetworkState(MusicActivity activity) {
        activity.updateNetworkState();
    }

    @CallSuper
    @Override
    public void attachBaseContext(Context newBase) {
        // The stored "language" value wins; otherwise the application's locale is applied only
        // when it differs from the locale already on the resources. The value read here is kept
        // for isLanguageChanged.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(newBase);
        language = pref.getString("language", null);
        if (!TextUtils.isEmpty(language)) {
            newBase = LocaleUtils.applyLanguage(newBase, language);
        } else {
            // set the language due to application language setting
            MainApplication application = MainApplication.instance;
            Locale locale = application == null ? null : application.locale;
            if (locale != null && !locale.equals(LocaleUtils.getLocale(newBase.getResources()))) {
                newBase = LocaleUtils.applyLocale(newBase, locale);
            }
        }
        super.attachBaseContext(newBase);
    }

    /**
     * startService comes first so the service can outlive the binding; flag 0 then binds without
     * creating it. If startService throws, O and later fall back to BIND_AUTO_CREATE, while older
     * versions bind nothing.
     */
    public final void bindMusicService() {
        Intent intent = new Intent(this, MusicService.class);
        try {
            startService(intent);
            this.bindService(intent, this, 0);
        } catch (Throwable ex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.bindService(intent, this, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * Mirrors the registrations in onServiceConnected but does not call unbindService, which
     * onStop does. It is null-checked, so repeated calls do nothing.
     */
    public final void unbindMusicService() {
        if (musicService != null) {
            if (this instanceof ReadCallback) {
                musicService.removePlaybackListener((ReadCallback) this);
            }
            if (this instanceof MusicStateListener) {
                musicService.removeArtworkListener((MusicStateListener) this);
            }
            if (this instanceof ServiceListener) {
                musicService.removeQueueListener((ServiceListener) this);
            }
            musicService = null;
        }
    }

    public PurchaseManager getPlayback() {
        return purchaseManager;
    }

    public MusicController getMusicService() {
        return musicService;
    }

    /**
     * Compares the current preference with the value captured in attachBaseContext; it is true if
     * the language was set, changed or cleared since, and false when both are null.
     */
    public boolean isLanguageChanged() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String newLanguage = pref.getString("language", null);
        return !TextUtils.equals(newLanguage, this.language);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only REQUEST_ACCESS is handled. On a finishing activity the dialog's cancel path runs
        // instead of showing it.
        if (REQUEST_ACCESS == msg.what) {
            SdCardAccessDialog dialog = new SdCardAccessDialog(this, REQUEST_ACCESS,
                    StorageVolumeHelper.getVolumeName(this, volumePath));
            if (!isFinishing()) {
                dialog.show();
            } else {
                dialog.onCancel(dialog);
            }
        }
    }

    public final void updateNetworkState() {
        try {
            // Any exception leaves both flags false, so callers treat the device as offline.
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is tracked separately; any connected active network counts as online.
            this.wifiConnected = wifiInfo != null && wifiInfo.isConnected();
            NetworkInfo activeInfo = manager == null ? null : manager.getActiveNetworkInfo();
            this.networkConnected = activeInfo != null && activeInfo.isConnected();
        } catch (Throwable ex) {
            Logger2.reportException(ex);
            networkConnected = false;
            wifiConnected = false;
        }
    }

    /**
     * Failures are only logged, so the stored URI may exist without a persisted permission.
     */
    public final void persistUriPermission(Uri uri) {
        try {
            getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Throwable ex) {
            Logger2.reportException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ACCESS) {
            if (resultCode == RESULT_OK && data != null) {
                Uri treeUri = data.getData();
                if (treeUri != null) {
                    AppHelper.logAnalyticsEvent("file", "grant access", treeUri.toString());
                    String uriAuthority = treeUri.getAuthority();
                    List<String> paths = treeUri.getPathSegments();
                    // Only a tree URI from the external storage provider with exactly two segments
                    // is accepted. For example, segments ["tree", "1234-ABCD:"] split into
                    // ["1234-ABCD"] and pass. "primary:" is rejected by name, and
                    // "1234-ABCD:Music" splits into two parts and fails, so only the root of a
                    // non-primary volume is saved.
                    if ("com.android.externalstorage.documents".equals(uriAuthority) && paths != null
                            && paths.size() == 2 && "tree".equals(paths.get(0))) {

                        String volumeId = paths.get(1);
                        String[] array = volumeId.split(":");
                        if (array.length == 1
                                && !"primary".equalsIgnoreCase(array[0])) {
                            // save the volume information into preferences
                            if (volumePath != null) {
                                // Stored per volume as "volume:" + volumePath; nothing is saved if
                                // no volume was recorded by requestVolumeAccess.
                                PreferenceManager.getDefaultSharedPreferences(this).edit()
                                        .putString("volume:" + volumePath, treeUri.toString()).apply();

                                persistUriPermission(treeUri);
                            }
                        }
                    }
                }

            }

            // wake up the thread waiting for the access result
            synchronized (FileUtils.volumeLock) {
                // Runs whether the grant was accepted, rejected or cancelled, so the waiter never
                // blocks past the result.
                FileUtils.volumeLock.notify();
            }
        } else if (requestCode == REQUEST_DATA24) {
            // This branch uses its own key prefix, "volume24:". The analytics event fires only
            // when the stored URI changes, but the permission is persisted every time.
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                if (uri != null && volumePath != null) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                    String old = pref.getString("volume24:" + volumePath, null);
                    if (!uri.toString().equals(old)) {
                        pref.edit().putString("volume24:" + volumePath, uri.toString()).apply();
                        AppHelper.logAnalyticsEvent("file", "tree volume", volumePath);
                    }
                    persistUriPermission(uri);
                }
            }

            synchronized (FileUtils.volumeLock) {
                FileUtils.volumeLock.notify();
            }
        } else if (requestCode == 1018) {
            synchronized (IoUtils.volumeState) {
                IoUtils.volumeState.setDone(resultCode == RESULT_OK);
                IoUtils.volumeState.notify();
            }
        }
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseManager = new PurchaseManager(this);
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = AppHelper.getPrimaryColor(this);
            // The navigation bar gets the primary color blended with black at ratio 0.125.
            getWindow().setNavigationBarColor(ColorMath.blendColors(color, Color.BLACK, 0.125f));
        }

        // Hardware volume keys then adjust the music stream rather than the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        if (purchaseManager != null) {
            purchaseManager.destroy();
        }
        super.onDestroy();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Purchases are queried only when getResponseCode returns 0; SKU details are queried
        // additionally when needsRefresh says so.
        if (purchaseManager != null && purchaseManager.getResponseCode() == 0) {
            purchaseManager.queryInAppPurchases();
            if (purchaseManager.needsRefresh()) {
                purchaseManager.querySkuDetails();
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof MusicBinder) {
            // A binder of any other type is ignored, leaving musicService null.
            this.musicService = ((MusicBinder) service).getService();
            if (this.musicService != null) {
                if (this instanceof ReadCallback) {
                    this.musicService.addPlaybackListener((ReadCallback) this);
                }
                if (this instanceof MusicStateListener) {
                    this.musicService.addArtworkListener((MusicStateListener) this);
                }
                if (this instanceof ServiceListener) {
                    this.musicService.addQueueListener((ServiceListener) this);
                }

                // Called after the listeners are attached so the service sees the new client.
                this.musicService.updateForegroundService();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the listeners and reference are dropped; the binding itself is released in onStop.
        unbindMusicService();
    }


    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        bindMusicService();
        // The state is refreshed before registering the receiver, so the flags are current even
        // before the first broadcast.
        updateNetworkState();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();

        try {
            // Throws when no binding exists, for example when bindMusicService bound nothing below
            // O; the exception is logged and teardown continues.
            this.unbindService(this);
        } catch (Throwable ex) {
            Logger2.reportException(ex);
        }

        unbindMusicService();

        try {
            // Unregistering a receiver that is not registered throws; that is logged so onStop
            // still completes.
            unregisterReceiver(networkReceiver);
        } catch (Throwable ex) {
            Logger2.reportException(ex);
        }
    }


    /**
     * Back goes to the activity's own handling: MainActivity's handleBackPressed, otherwise
     * navigateBack, which closes the activity unless a subclass steps back inside it first.
     */
    @Override
    public void onBackPressed() {
        if (this instanceof BackHandler) {
            ((BackHandler) this).handleBackPressed();
        } else {
            navigateBack();
        }
    }

    @Override
    public void navigateBack() {
        // Calls the framework's onBackPressed directly, avoiding a loop back into the override
        // above.
        super.onBackPressed();
    }

    @Override
    public final boolean isNetworkConnected() {
        // Cached values are returned; both start true until updateNetworkState first runs.
        return networkConnected;
    }

    /** ArtworkLoader's Wi-Fi-only rule (downloadWiFi) asks this. */
    @Override
    public final boolean isWifiConnected() {
        return wifiConnected;
    }

    @Override
    public void requestVolumeAccess(String storageUuid, boolean extras) {
        this.volumePath = storageUuid;

        // From N on, when extras is set, the system's access intent for the whole volume is used.
        // If no volume or intent is found, the lock is notified at once so the waiter does not
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && extras) {
            boolean requested = false;
            StorageVolume volume = StorageVolumeHelper.getStorageVolume(this, storageUuid);
            if (volume != null) {
                Intent intent = volume.createAccessIntent(null);
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_DATA24);
                    requested = true;
                }
            }

            if (!requested) {
                synchronized (FileUtils.volumeLock) {
                    FileUtils.volumeLock.notify();
                }
            }
        } else {
            // Otherwise the dialog is shown through the handler, and its result returns through
            // onActivityResult with REQUEST_ACCESS.
            Handler handler = this.handler;
            handler.sendMessage(Message.obtain(handler, REQUEST_ACCESS));
        }
    }
}
