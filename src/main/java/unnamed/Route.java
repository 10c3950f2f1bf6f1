package unnamed;

import java.net.InetSocketAddress;
import java.util.Objects;

/**
 * The concrete way a connection reaches its address: the socket address it connects to.
 */
public final class Route {
    public final Address address;
    public final InetSocketAddress socketAddress;

    public Route(Address address, InetSocketAddress socketAddress) {
        this.address = address;
        this.socketAddress = socketAddress;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Route && Objects.equals(address, ((Route) o).address)
                && Objects.equals(socketAddress, ((Route) o).socketAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, socketAddress);
    }
}
