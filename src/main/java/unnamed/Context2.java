package unnamed;

/**
 * The state of a future as ContextHelper swaps it: its result (value), its listener list and its
 * waiter list. Each field changes only through ContextHelper's compare-and-set methods.
 */
public class Context2 {
    public volatile Object value;
    public volatile Value listeners;
    public volatile Item waiters;
}
