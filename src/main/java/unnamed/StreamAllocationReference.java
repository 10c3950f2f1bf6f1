package unnamed;

import java.lang.ref.WeakReference;

/**
 * A connection's weak reference to a call using it, with where the call was made, to name a call
 * that was never closed.
 */
public final class StreamAllocationReference extends WeakReference<StreamAllocator> {
    public final Object callStackTrace;

    public StreamAllocationReference(StreamAllocator referent, Object callStackTrace) {
        super(referent);
        this.callStackTrace = callStackTrace;
    }
}
