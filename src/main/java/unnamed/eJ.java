package unnamed;

/**
 * Library switch class: kind 24 asks each of its message-info sources in turn.
 */
public final class eJ implements X80 {
    public final int kind;
    public final X80[] factories;

    public eJ(int kind, X80[] factories) {
        this.kind = kind;
        this.factories = factories;
    }
}
