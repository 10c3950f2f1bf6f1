package unnamed;

import android.os.Parcelable;

/**
 * A screen told when an item it shows (an Album, Artist or Song) has been edited, e.g. by the tag
 * editor, so it can show the new values.
 */
public interface AlbumListener {
    void onItemUpdated(Parcelable item);
}
