package unnamed;

/**
 * Library (message schema, second copy): variant 0 is the generated-message info source (b),
 * variant 1 the fallback that supports no class.
 */
public final class cg0 implements Fg0 {
    public static final cg0 b = new cg0(0);
    public final int variant;

    public cg0(int variant) {
        this.variant = variant;
    }
}
