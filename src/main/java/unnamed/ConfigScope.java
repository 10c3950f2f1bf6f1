package unnamed;

/**
 * The scheduler of the copied Firebase measurement code: all its parts run on one worker thread.
 */
public final class ConfigScope extends ConfiguredBase {
    /** The thread the measurement work runs on, set when that thread starts. */
    public Thread worker;

    public ConfigScope(ConfigHolder config) {
        super(config);
    }

    @Override
    public void checkOnWorkerThread() {
        if (Thread.currentThread() != this.worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
