package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.storage.StorageVolume;

/**
 * StorageVolume calls of Android N and later, kept apart so StorageUtils reads the same on every
 * level.
 */
public final class StorageVolumeCompat {
    private StorageVolumeCompat() {
    }

    public static StorageVolume asStorageVolume(Object volume) {
        return (StorageVolume) volume;
    }

    public static boolean isPrimary(StorageVolume volume) {
        return volume.isPrimary();
    }

    public static boolean isRemovable(StorageVolume volume) {
        return volume.isRemovable();
    }

    public static String getUuid(StorageVolume volume) {
        return volume.getUuid();
    }

    public static String getDescription(StorageVolume volume, Context context) {
        return volume.getDescription(context);
    }

    /**
     * Asks for access to the volume's root; null where the platform no longer offers it.
     */
    @SuppressWarnings("deprecation")
    public static Intent createAccessIntent(StorageVolume volume) {
        return volume.createAccessIntent(null);
    }
}
