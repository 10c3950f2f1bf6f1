package unnamed;

/**
 * A callback run later (posted as TaskRunnable kind 8).
 */
public interface PendingCallback {
    void invoke();
}
