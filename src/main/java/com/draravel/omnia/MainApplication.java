/*
 * Holds process-wide state: a static instance set in onCreate, the MusicService handed out by
 * getMusicService, a foreground flag driven by ProcessLifecycleOwner, and the interface language.
 * Below API 24, going to the background stops an idle service, and coming to the foreground
 * removes its notification. attachBaseContext records the default locale once and applies any
 * saved language. onConfigurationChanged reapplies the language when the preference changes.
 */
package com.draravel.omnia;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.draravel.omnia.music.MusicService;

import java.util.Locale;

import unnamed.BitUtils;
import unnamed.DatabaseLookup;

public class MainApplication extends Application implements LifecycleObserver {
    /**
     * Null until onCreate runs, so getMusicService returns null before then, as it does when no
     * service is registered.
     */
    public static MainApplication instance;

    public static MusicService getMusicService() {
        return instance != null ? instance.musicService : null;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public void setMusicService(MusicService musicService) {
        this.musicService = musicService;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * Starts true and turns false only on the first process-wide ON_START.
     */
    public boolean inBackground = true;
    public MusicService musicService;
    public Locale locale;
    public String language;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onBecomeBackground() {
        inBackground = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && musicService != null) {
            if (!BitUtils.isPlaying(musicService.getPlaybackState()) && (musicService.player == null || !musicService.player.isPlaying())
                    && (musicService.player == null || !musicService.player.isPlaying())) {
                musicService.savePlayingState();
                musicService.stopForegroundNotification();
                musicService.stopSelf();
            } else {
                musicService.updateSongInfo();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onBecomeForeground() {
        // Below API 24 the foreground notification is dropped through the service if one is
        // registered; otherwise notification id 100 is cancelled directly.
        inBackground = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (musicService != null) {
                musicService.stopForegroundNotification();
            } else {
                NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (mgr != null) {
                    mgr.cancel(100);
                }
            }
        }
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Only the first call records a locale, read before any saved language is applied, so it
        // keeps the default to fall back to.
        if (locale == null) {
            // save this locale as default
            locale = DatabaseLookup.getLocale(base.getResources());
        }

        // The base context is used because the application has no context of its own until
        // super.attachBaseContext runs.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);

        language = prefs.getString("language", null);

        if (!TextUtils.isEmpty(language)) {
            super.attachBaseContext(DatabaseLookup.applyLanguage(base, language));
        } else {
            super.attachBaseContext(base);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String newLanguage = prefs.getString("language", null);
        // Acts only on a change. For example, moving from "de" to an empty value restores the
        // locale saved in attachBaseContext, and any non-empty value is applied anew.
        if (!TextUtils.equals(language, newLanguage)) {
            // update the language
            if (TextUtils.isEmpty(newLanguage)) {
                if (locale != null) {
                    DatabaseLookup.setLocale(this, locale);
                }
            } else {
                DatabaseLookup.applyLanguage(this, newLanguage);
            }
            language = newLanguage;
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // AppHelper.logAnalyticsEvent sends nothing until this is set.
        unnamed.AppHelper.analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        // The chosen artist delimiters (Settings > Library) hold from the process start on.
        unnamed.AppUtils.separators = PreferenceManager.getDefaultSharedPreferences(this).getString("multiArtists", "&;");
    }
}
