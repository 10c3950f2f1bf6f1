package unnamed;

import java.util.Set;

/**
 * A client of a remote Google Play services API as the sign-in and connection steps see it
 * (ScopedClient implements it): asked for its remote service once signed in, and disconnected
 * with a reason.
 */
public interface ApiClient {
    void getRemoteService(AccountAccessor accessor, Set scopes);

    void disconnect(String reason);
}
