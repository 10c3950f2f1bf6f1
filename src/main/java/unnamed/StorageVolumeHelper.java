package unnamed;

import android.content.Context;
import android.os.storage.StorageVolume;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the storage volumes StorageUtils has loaded, by label (the volume UUID on Android N and
 * later).
 */
public final class StorageVolumeHelper {
    private StorageVolumeHelper() {
    }

    /** The volume's description for the user, or the label itself when it is not known. */
    public static String getVolumeName(Context context, String label) {
        ExternalPath volume = StorageUtils.findVolumeByLabel(context, label);
        return volume != null && volume.description != null ? volume.description : label;
    }

    public static StorageVolume getStorageVolume(Context context, String label) {
        ExternalPath volume = StorageUtils.findVolumeByLabel(context, label);
        return volume == null ? null : volume.volume;
    }

    /** The mount paths of every known volume. */
    public static List<String> getVolumePaths(Context context) {
        StorageUtils.ensureVolumes(context);
        return new ArrayList<>(StorageUtils.volumesByPath.keySet());
    }
}
