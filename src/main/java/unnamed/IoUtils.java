package unnamed;

/** Hand-over of an activity result to a worker thread waiting for it. */
public final class IoUtils {
    /**
     * Monitor for the answer to the volume access request (request code 1018): the activity sets
     * the result and notifies it; a waiter wait()s on it and then reads granted.
     */
    public static final RequestResult volumeState = new RequestResult();

    private IoUtils() {
    }

    public static final class RequestResult {
        public volatile boolean done;
        public volatile boolean granted;

        public void setDone(boolean granted) {
            this.granted = granted;
            this.done = true;
        }
    }
}
