package unnamed;

import android.net.Uri;

/**
 * A ringtone change waiting for the permission to write system settings: what to set, and the
 * song's uri. MainActivity applies it when the user returns from the settings screen (request 1012).
 */
public final class PendingRingtone {
    public final RingtoneUris item;
    public final Uri uri;

    public PendingRingtone(RingtoneUris item, Uri uri) {
        this.item = item;
        this.uri = uri;
    }
}
