package unnamed;

/**
 * A library tab told to load its list again after the media library changed.
 */
public interface MediaEventListener2 extends ContentRefreshable {
}
