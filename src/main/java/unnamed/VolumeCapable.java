package unnamed;

/**
 * A context that can ask the user for write access to a removable storage volume (the activity
 * that answers requests 1014/1015 and then wakes FileUtils.volumeLock).
 */
public interface VolumeCapable {
    /**
     * @param label  the volume's label (its uuid)
     * @param api24  true to use StorageVolume.createAccessIntent, false for the document tree picker
     */
    void requestVolumeAccess(String label, boolean api24);
}
