/*
 * A single shared holder exposes a FeatureFlagsImpl through an InstanceSupplier, and get returns
 * that held instance cast to FeatureFlags.
 */
package unnamed;

public final class ProviderHolder implements ValueProvider {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final InstanceSupplier provider;

    public ProviderHolder() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        provider = new InstanceSupplier(flags);
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.provider.instance;
    }
}
