package unnamed;

/**
 * The activity side of storage access: FileUtils asks it for write access to a volume and
 * waits on FileUtils.volumeLock (it is the VolumeCapable FileUtils asks); it also reports whether a network is connected.
 */
public interface OnBooleanChangeListener extends VolumeCapable {
    void requestVolumeAccess(String volumePath, boolean useAccessIntent);

    boolean isNetworkConnected();
}
