package unnamed;

/**
 * A context that knows the current connection, so downloads can be kept to Wi-Fi.
 */
public interface NetworkPolicy {
    boolean isWifiConnected();
}
