package unnamed;

/**
 * A callback of a route controller dialog that reports back to it (TaskRunnable3 kind 27).
 */
public final class RouteDialogCallback {
    public final RouteControllerDialog dialog;

    public RouteDialogCallback(RouteControllerDialog dialog) {
        this.dialog = dialog;
    }
}
