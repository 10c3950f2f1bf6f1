/*
 * The shared INSTANCE wraps a new ce0 in a cT at construction, and get returns that holder's j
 * cast to Yd0.
 */
package unnamed;

public final class SharedProvider implements ZS {

    public final unnamed.cT holder;

    public static final unnamed.SharedProvider INSTANCE = new unnamed.SharedProvider();

    public SharedProvider() {
        ce0 holdable = new ce0();
        cT holder = new cT(holdable);
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return (Yd0)holder.j;
    }

}
