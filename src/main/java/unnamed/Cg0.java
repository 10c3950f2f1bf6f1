package unnamed;

/**
 * Library (message schema, second copy): asks each of its message-info sources in turn.
 */
public final class Cg0 implements Fg0 {
    public final Fg0[] factories;

    public Cg0(Fg0[] factories) {
        this.factories = factories;
    }
}
