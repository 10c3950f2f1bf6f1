package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.media.app.NotificationCompat;

public final class MediaNotificationStyle
extends NotificationCompat.MediaStyle {
    public MediaSessionCompat.Token token;
    /**
     * Both fields go to the media style exactly as they are, so an unset token or null array
     * reaches it unchanged.
     */
    public int[] compactViewActions = null;

    @Override
    public final void apply(NotificationBuilderWithBuilderAccessor builderHolder) {
        setShowActionsInCompactView(this.compactViewActions);
        setMediaSession(this.token);
        super.apply(builderHolder);
    }
}
