package unnamed;

/**
 * A request for the install referrer of packageName (TaggedRunnable kind 16 sends it).
 */
public final class ReferrerRequest {
    public final ReferrerConnection connection;
    public final String packageName;

    public ReferrerRequest(ReferrerConnection connection, String packageName) {
        this.connection = connection;
        this.packageName = packageName;
    }
}
