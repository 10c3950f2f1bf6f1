package unnamed;

import java.util.List;

/**
 * The parameters of a billing query: the products asked about.
 */
public final class Action {
    public final int kind;
    public final boolean changed;
    public List products;

    public Action(int kind, boolean changed) {
        this.kind = kind;
        this.changed = changed;
    }
}
