package unnamed;

/**
 * A monitor a worker waits on while the user answers a request on the main thread; the answering
 * side sets cancelled when the user declined, then notifies.
 */
public final class WaitFlag {
    public volatile boolean cancelled;
}
