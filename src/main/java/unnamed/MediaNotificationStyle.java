package unnamed;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaNotificationStyle
extends ConfiguredBase {
    public MediaSessionCompat$Token token;
    /**
     * Both fields go to fillInMediaStyle exactly as they are, so an unset token or null array
     * reaches it unchanged.
     */
    public int[] compactViewActions = null;

    @Override
    public final void applyToBuilder(FirebaseAnalyticsListener builderHolder) {
        MediaStyleHelper.setStyle((Notification.Builder)builderHolder.builder, MediaStyleHelper.fillInMediaStyle(MediaStyleHelper.createMediaStyle(), this.compactViewActions, this.token));
    }
}
