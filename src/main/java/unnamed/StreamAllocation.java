package unnamed;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * One open connection of the pool: its socket, the address and route it serves, whether it
 * multiplexes streams (http2Connection set), and the calls that use it (weak references, so a
 * leaked call does not keep the connection busy).
 */
public final class StreamAllocation {
    public final Address address;
    public final Route route;
    public final Socket socket;
    public Object http2Connection;
    public int allocationLimit = 1;
    public boolean noNewStreams;
    public final List<Reference<StreamAllocator>> allocations = new ArrayList<>();

    public StreamAllocation(Address address, Route route, Socket socket) {
        this.address = address;
        this.route = route;
        this.socket = socket;
    }

    /**
     * Whether a call to address (over route, when given) may use this connection now.
     */
    public final boolean isEligible(Address address, Route route) {
        if (allocations.size() >= allocationLimit || noNewStreams) {
            return false;
        }
        if (!this.address.equals(address)) {
            return false;
        }
        return route == null || route.equals(this.route);
    }
}
