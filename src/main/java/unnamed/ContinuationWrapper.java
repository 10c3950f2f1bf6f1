/*
 * Continuation frame that stores the value it is resumed with and then re-enters CoroutineOwner.b,
 * passing itself.
 */
package unnamed;

public final class ContinuationWrapper extends ContinuationBase {
    public final CoroutineOwner owner;

    public CoroutineOwner next;

    public Object result;

    public int state;

    public ContinuationWrapper(CoroutineOwner coroutineOwner, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object n(Object obj) {
        this.result = obj;
        // Sets the sign bit of state and keeps its lower bits, a flag CoroutineOwner.b can test on
        // re-entry.
        this.state |= Integer.MIN_VALUE;
        return CoroutineOwner.b(this.owner, this);
    }
}
