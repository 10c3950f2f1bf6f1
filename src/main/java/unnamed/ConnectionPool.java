package unnamed;

import java.util.ArrayDeque;

/**
 * The open HTTP connections that calls can share (IntPool.findReusableSocket / addConnection).
 * Callers lock the pool while they look at it.
 */
public final class ConnectionPool {
    public final ArrayDeque<StreamAllocation> connections = new ArrayDeque<>();
}
