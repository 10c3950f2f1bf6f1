package unnamed;

import java.util.Objects;

/**
 * Where an HTTP connection goes: scheme, host and port. Connections for equal addresses can be
 * shared.
 */
public final class Address {
    public final String scheme;
    public final String host;
    public final int port;

    public Address(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Address)) {
            return false;
        }
        Address other = (Address) o;
        return port == other.port && Objects.equals(scheme, other.scheme) && Objects.equals(host, other.host);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scheme, host, port);
    }
}
