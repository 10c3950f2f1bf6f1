/*
 * Abstract base for generated messages: its constructor passes 0 up to GeneratedBase, and it
 * exposes a FLAGS constant set to 0 at class load.
 */
package unnamed;

public abstract class GeneratedMessageBase extends GeneratedBase implements GeneratedInterface {
    public static final int FLAGS;

    protected GeneratedMessageBase() {
        super(0);
    }

    static {
        FLAGS = 0;
    }
}
