package unnamed;

/**
 * Library (crash reporter): writes one breadcrumb line, with its time relative to the start, to
 * the controller's log.
 */
public final class Xf implements Runnable {
    public final ag controller;
    public final long time;
    public final String message;

    public Xf(ag controller, long time, String message) {
        this.controller = controller;
        this.time = time;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (controller.log) {
            controller.log.add(time + " " + message);
        }
    }
}
