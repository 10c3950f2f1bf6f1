package unnamed;

/**
 * The measurement code's install referrer client.
 */
public final class ReferrerConnection {
    public final ConfigHolder holder;

    public ReferrerConnection(ConfigHolder holder) {
        this.holder = holder;
    }
}
