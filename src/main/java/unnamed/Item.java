package unnamed;

/**
 * One thread waiting on a Context2 future: a node of the future's waiter list (Context2.waiters),
 * written through ContextHelper.onThreadChanged and onSwap.
 */
public final class Item {
    public volatile Thread thread;
    public volatile Item next;
}
