package unnamed;

/**
 * Session settings of crash reporting: how many open sessions are kept at most.
 */
public final class SessionConfig {
    public final int maxCustomExceptionEvents;

    public SessionConfig(int maxCustomExceptionEvents) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
}
