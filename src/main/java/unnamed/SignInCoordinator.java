package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Ties a sign-in client to the handler told of its result and the scopes it asks for; TaggedRunnable
 * kind 11 delivers the sign-in reply.
 */
public final class SignInCoordinator {
    public final SignInHandler signInHandler;
    public final Api.Client signInClient;
    public final Set<Scope> scopes;

    public SignInCoordinator(SignInHandler signInHandler, Api.Client signInClient, Set<Scope> scopes) {
        this.signInHandler = signInHandler;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }
}
