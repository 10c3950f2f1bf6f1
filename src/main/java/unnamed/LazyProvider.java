/*
 * Singleton provider that wraps a FeatureFlagsImpl in a DoubleCheckProvider once and returns that
 * provider's value, cast to FeatureFlags, so a value of another type throws ClassCastException.
 */
package unnamed;

public final class LazyProvider implements ValueProvider {
    public static final LazyProvider INSTANCE;
    public final DoubleCheckProvider provider;
    
    public LazyProvider() {
        final FeatureFlagsImpl flags = new FeatureFlagsImpl();
        this.provider = new DoubleCheckProvider(flags);
    }
    
    @Override
    public final Object get() {
        return (FeatureFlags) this.provider.value;
    }
    
    static {
        INSTANCE = new LazyProvider();
    }
}
