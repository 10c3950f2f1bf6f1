package unnamed;

/**
 * Runs work for an AnalyticsRouter (TaggedRunnable kind 17).
 */
public final class AnalyticsWorker {
    public final AnalyticsRouter router;

    public AnalyticsWorker(AnalyticsRouter router) {
        this.router = router;
    }
}
