package unnamed;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.Iterator;

/**
 * One call's hold on a pooled connection: the connection it uses, the exchange running on it,
 * and whether the call was cancelled. Fields change under the pool's lock.
 */
public final class StreamAllocator {
    public final ConnectionPool connectionPool;
    public StreamAllocation connection;
    public ExchangeCodec codec;
    public boolean reportedAcquired;
    public boolean canceled;
    public boolean released;
    public final Object callStackTrace;

    public StreamAllocator(ConnectionPool connectionPool, Object callStackTrace) {
        this.connectionPool = connectionPool;
        this.callStackTrace = callStackTrace;
    }

    public final StreamAllocation connection() {
        return connection;
    }

    /**
     * Lets go of the connection: with noNewStreams the connection takes no more calls, with
     * streamFinished the exchange is over, with released the call is done. Once neither an
     * exchange nor the call holds it, the connection drops this call; the socket to close is
     * returned when the connection is left unused and takes no new calls, else null.
     */
    public final Socket deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
        if (streamFinished) {
            this.codec = null;
        }
        if (released) {
            this.released = true;
        }
        StreamAllocation current = this.connection;
        if (current == null) {
            return null;
        }
        if (noNewStreams) {
            current.noNewStreams = true;
        }
        if (this.codec != null || !(this.released || current.noNewStreams)) {
            return null;
        }
        for (Iterator<Reference<StreamAllocator>> it = current.allocations.iterator(); it.hasNext(); ) {
            if (it.next().get() == this) {
                it.remove();
                break;
            }
        }
        this.connection = null;
        if (current.allocations.isEmpty() && current.noNewStreams) {
            return current.socket;
        }
        return null;
    }
}
