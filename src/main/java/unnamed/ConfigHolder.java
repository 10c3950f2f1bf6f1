package unnamed;

/**
 * The parts of the copied Firebase measurement code for one app. Each part is created once and
 * must be initialized before use.
 */
public final class ConfigHolder {
    public ConfigScope scheduler;
    public ConfigLog logger;
    public PrefsStore store;
    public RatingScope settings;
    public MeasurementServiceClient serviceClient;
    public ReconnectTask events;

    /**
     * Throws when the part was never created or is not initialized yet.
     */
    public static void checkInitialized(ConfiguredBase component) {
        checkRegistered(component);
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    /**
     * Throws when the part was never created.
     */
    public static void checkRegistered(ConfiguredBase component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public RatingScope getSettings() {
        checkInitialized(this.settings);
        return this.settings;
    }

    public MeasurementServiceClient getServiceClient() {
        checkInitialized(this.serviceClient);
        return this.serviceClient;
    }
}
