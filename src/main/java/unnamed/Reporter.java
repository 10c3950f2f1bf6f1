package unnamed;

/**
 * A reporter of state that can be told to start over; nothing to do by default.
 */
public interface Reporter {
    default void onReset() {
    }
}
