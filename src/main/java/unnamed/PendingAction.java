package unnamed;

/**
 * Work posted to run later (TaskRunnable3 kind 11).
 */
public interface PendingAction {
    void execute();
}
