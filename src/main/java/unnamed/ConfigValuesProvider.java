/*
 * Singleton provider that wraps a ConfigValuesImpl in an InstanceHolder and returns the holder's
 * current value as ConfigValues.
 */
package unnamed;

public final class ConfigValuesProvider implements ValueProvider {
    public static final ConfigValuesProvider INSTANCE = new ConfigValuesProvider();
    public final InstanceHolder provider;

    public ConfigValuesProvider() {
        final ConfigValuesImpl initializer = new ConfigValuesImpl();
        provider = new InstanceHolder(initializer);
    }

    /**
     * Reads the shared instance's value once and discards the result.
     */
    public static void warmUp() {
        INSTANCE.get();
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the holder contains anything other than a
        // ConfigValues.
        final ConfigValues result = (ConfigValues) this.provider.value;
        return result;
    }
}
