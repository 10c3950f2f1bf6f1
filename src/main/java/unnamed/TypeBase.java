package unnamed;

/**
 * Base holding the state its subtypes pass up (FixedTypeBase always passes 0).
 */
public abstract class TypeBase {
    public final int state;

    protected TypeBase(int state) {
        this.state = state;
    }
}
