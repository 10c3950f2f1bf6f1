/*
 * Abstract Runnable holding a mutable timestamp and a FixedSizeBuffer, both set at construction,
 * with run left to subclasses.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long timestamp;
    public FixedSizeBuffer callback;

    public TimedRunnable(long timestamp, FixedSizeBuffer callback) {
        this.timestamp = timestamp;
        this.callback = callback;
    }
}
