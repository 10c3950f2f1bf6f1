package com.draravel.omnia;

import android.content.Context;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

import unnamed.MusicUtils;
import unnamed.P10;

/**
 * Builds the options the Cast framework uses for sessions and media control.
 */
public class CastOptionsProvider {

    private static final String CAST_ID = "YOUR_CAST_APP_ID";

    public CastOptions getCastOptions(Context context) {
        // Notification options built with the default resources; they are not attached to the media options
        new NotificationOptions(NotificationOptions.R, NotificationOptions.S, 10000L, null,
                MusicUtils.findResourceId("smallIconDrawableResId"),
                MusicUtils.findResourceId("stopLiveStreamDrawableResId"),
                MusicUtils.findResourceId("pauseDrawableResId"),
                MusicUtils.findResourceId("playDrawableResId"),
                MusicUtils.findResourceId("skipNextDrawableResId"),
                MusicUtils.findResourceId("skipPrevDrawableResId"),
                MusicUtils.findResourceId("forwardDrawableResId"),
                MusicUtils.findResourceId("forward10DrawableResId"),
                MusicUtils.findResourceId("forward30DrawableResId"),
                MusicUtils.findResourceId("rewindDrawableResId"),
                MusicUtils.findResourceId("rewind10DrawableResId"),
                MusicUtils.findResourceId("rewind30DrawableResId"),
                MusicUtils.findResourceId("disconnectDrawableResId"),
                MusicUtils.findResourceId("notificationImageSizeDimenResId"),
                MusicUtils.findResourceId("castingToDeviceStringResId"),
                MusicUtils.findResourceId("stopLiveStreamStringResId"),
                MusicUtils.findResourceId("pauseStringResId"),
                MusicUtils.findResourceId("playStringResId"),
                MusicUtils.findResourceId("skipNextStringResId"),
                MusicUtils.findResourceId("skipPrevStringResId"),
                MusicUtils.findResourceId("forwardStringResId"),
                MusicUtils.findResourceId("forward10StringResId"),
                MusicUtils.findResourceId("forward30StringResId"),
                MusicUtils.findResourceId("rewindStringResId"),
                MusicUtils.findResourceId("rewind10StringResId"),
                MusicUtils.findResourceId("rewind30StringResId"),
                MusicUtils.findResourceId("disconnectStringResId"),
                null, false, false);

        // The media intent receiver is named by its fully qualified class name as a string; the
        // remaining nulls leave those options unset.
        CastMediaOptions mediaOptions = new CastMediaOptions(
                "com.google.android.gms.cast.framework.media.MediaIntentReceiver",
                null, null, null, false, true);
        // 0.05000000074505806 is the float 0.05f widened to double, which gives the long tail of
        // digits.
        return new CastOptions(CAST_ID, new ArrayList<>(), false, new LaunchOptions(), true, mediaOptions, true,
                0.05000000074505806, false, false, false, new ArrayList<>(), true, 0);
    }

    /**
     * Returns null rather than an empty list, so callers must handle null.
     */
    public List<P10> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
