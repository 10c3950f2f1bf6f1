package unnamed;

/**
 * An update posted to be applied later (TaskRunnable3's default kind).
 */
public interface PendingUpdate {
    void apply();
}
