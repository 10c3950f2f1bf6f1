package unnamed;

import android.os.storage.StorageVolume;

import java.io.File;

/**
 * StorageVolume calls added in Android R.
 */
public final class StorageVolumeCompatR {
    private StorageVolumeCompatR() {
    }

    /**
     * The volume's mount point, or null while it is not mounted.
     */
    public static File getDirectory(StorageVolume volume) {
        return volume.getDirectory();
    }
}
