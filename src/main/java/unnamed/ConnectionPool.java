package unnamed;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * The open HTTP connections that calls can share (IntPool.findReusableSocket / addConnection).
 * Callers lock the pool while they look at it.
 */
public final class ConnectionPool {
    public final ArrayDeque<StreamAllocation> connections = new ArrayDeque<>();
    public final long keepAliveNanos = TimeUnit.MINUTES.toNanos(5);
    /** When each connection that no call uses became idle (System.nanoTime). */
    public final IdentityHashMap<StreamAllocation, Long> idleSince = new IdentityHashMap<>();

    /**
     * Closes the connections idle for longer than keepAliveNanos. Returns the nanoseconds until
     * the next one may be due, or -1 when the pool is empty.
     */
    public synchronized long cleanup(long now) {
        long nextDue = keepAliveNanos;
        Iterator<StreamAllocation> it = connections.iterator();
        while (it.hasNext()) {
            StreamAllocation connection = it.next();
            Iterator<Reference<StreamAllocator>> calls = connection.allocations.iterator();
            while (calls.hasNext()) {
                if (calls.next().get() == null) {
                    calls.remove();
                }
            }
            if (!connection.allocations.isEmpty()) {
                idleSince.remove(connection);
                continue;
            }
            Long since = idleSince.get(connection);
            if (since == null) {
                idleSince.put(connection, now);
                since = now;
            }
            long idle = now - since;
            if (idle >= keepAliveNanos) {
                it.remove();
                idleSince.remove(connection);
                try {
                    connection.socket.close();
                } catch (IOException ignored) {
                }
            } else {
                nextDue = Math.min(nextDue, keepAliveNanos - idle);
            }
        }
        return connections.isEmpty() ? -1L : nextDue;
    }
}
