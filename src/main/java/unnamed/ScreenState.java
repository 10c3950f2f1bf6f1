package unnamed;

/**
 * The current screen of the copied Firebase measurement code: the key it was set for and its
 * ScreenInfo (null when cleared). Changed on the scheduler's worker thread only.
 */
public final class ScreenState extends ConfiguredBase {
    public String screenKey;
    public ScreenInfo screenInfo;

    public ScreenState(ConfigHolder config) {
        super(config);
    }

    public ConfigScope getScheduler() {
        ConfigHolder.checkInitialized(this.config.scheduler);
        return this.config.scheduler;
    }
}
