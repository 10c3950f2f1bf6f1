package unnamed;

/**
 * The crash reporter's settings: when they expire (milliseconds), the session limits, the feature
 * flags and the on-demand upload limits: d uploads per minute, e the backoff base, f the backoff
 * step in seconds.
 */
public final class RemoteConfig {
    public final long expiresAtMillis;
    public final FixedSizeBuffer session;
    public final FeatureFlags featureFlags;
    public final double d;
    public final double e;
    public final int f;

    public RemoteConfig(long expiresAtMillis, FixedSizeBuffer session, FeatureFlags featureFlags,
                        double uploadRatePerMinute, double backoffBase, int backoffStepSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.session = session;
        this.featureFlags = featureFlags;
        this.d = uploadRatePerMinute;
        this.e = backoffBase;
        this.f = backoffStepSeconds;
    }

    public boolean isExpired(long nowMillis) {
        return expiresAtMillis < nowMillis;
    }
}
