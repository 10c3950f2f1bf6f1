package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * Takes the outcome of a sign-in for one API client (TaggedRunnable kind 11): the account accessor
 * and scopes it may then use, or the failure.
 */
public final class SignInHandler {
    public final Api.Client apiClient;
    public IAccountAccessor accountAccessor;
    public Set<Scope> requestedScopes;
    public boolean connected;
    public ConnectionResult lastFailure;

    public SignInHandler(Api.Client apiClient) {
        this.apiClient = apiClient;
    }

    /** A failed sign-in drops what an earlier one granted and keeps the result for the caller. */
    public void onSignInFailed(ConnectionResult result) {
        this.lastFailure = result;
        this.accountAccessor = null;
        this.requestedScopes = null;
    }
}
