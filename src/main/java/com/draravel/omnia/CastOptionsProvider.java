package com.draravel.omnia;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;


/**
 * Builds the options the Cast framework uses for sessions and media control.
 */
public class CastOptionsProvider implements OptionsProvider {

    private static final String CAST_ID = "YOUR_CAST_APP_ID";

    @Override
    public CastOptions getCastOptions(Context context) {
        // Notification options built with the default resources; they are not attached to the media options
        new NotificationOptions.Builder().build();

        // The media intent receiver is named by its fully qualified class name as a string; the
        // remaining options stay unset.
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                .setNotificationOptions(null)
                .setMediaSessionEnabled(true)
                .build();
        return new CastOptions.Builder()
                .setReceiverApplicationId(CAST_ID)
                .setStopReceiverApplicationWhenEndingSession(false)
                .setLaunchOptions(new LaunchOptions())
                .setResumeSavedSession(true)
                .setCastMediaOptions(mediaOptions)
                .setEnableReconnectionService(true)
                .setVolumeDeltaBeforeIceCreamSandwich(0.05)
                .build();
    }

    /**
     * Returns null rather than an empty list, so callers must handle null.
     */
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
