package unnamed;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * A client of a remote Google Play services API as the sign-in and connection steps see it
 * (ScopedClient implements it): asked for its remote service once signed in, and disconnected
 * with a reason.
 */
public interface ApiClient {
    void getRemoteService(IAccountAccessor accessor, Set scopes);

    void disconnect(String reason);
}
