package unnamed;

/**
 * A part of the copied Firebase measurement code: it belongs to one ConfigHolder, which holds the
 * other parts it reaches (scheduler, logger, preference store).
 */
public abstract class ConfiguredBase {
    public final ConfigHolder config;
    /** Set once the part is ready; ConfigHolder.checkInitialized refuses it before that. */
    public boolean initialized;

    public ConfiguredBase(ConfigHolder config) {
        this.config = config;
    }

    public ConfigLog getLogger() {
        ConfigHolder.checkInitialized(this.config.logger);
        return this.config.logger;
    }

    public PrefsStore getStore() {
        ConfigHolder.checkInitialized(this.config.store);
        return this.config.store;
    }

    /**
     * Every part runs on the scheduler's worker thread only.
     */
    public void checkOnWorkerThread() {
        this.config.scheduler.checkOnWorkerThread();
    }
}
