/*
 * Base for item kinds that always pass zero to the TypeBase constructor.
 */
package unnamed;

public abstract class FixedTypeBase extends TypeBase implements ItemKind {
    public static final int DEFAULT_STATE = 0;

    protected FixedTypeBase() {
        super(0);
    }
}
