package unnamed;

import android.os.storage.StorageVolume;

/**
 * A removable storage volume: its label (the volume uuid), its description for the user, its
 * mount path, and the system volume when one was found (null for volumes read another way).
 */
public final class ExternalPath {
    public final String label;
    public final String description;
    public final String path;
    public final StorageVolume volume;

    public ExternalPath(String label, String description, String path, StorageVolume volume) {
        this.label = label;
        this.description = description;
        this.path = path;
        this.volume = volume;
    }

    @Override
    public String toString() {
        return path + " (" + label + ")";
    }
}
