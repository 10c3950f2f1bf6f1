package unnamed;

/**
 * Receives device status updates for one CastDeviceController (TaggedRunnable kind 15 applies them).
 */
public final class CastStatusHandler {
    public final CastDeviceController controller;

    public CastStatusHandler(CastDeviceController controller) {
        this.controller = controller;
    }
}
