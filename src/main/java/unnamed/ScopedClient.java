/*
 * Sets up a BaseClient from ClientArgs, wraps both listeners after null checks, and takes the
 * account name and scope set from the args. getConnectedScopes exposes those scopes only while
 * connected, and getAccount always returns null.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class ScopedClient extends BaseClient implements ApiClient {
    public final Set scopes;

    public ScopedClient(Context context,
                        Looper looper,
                        int clientId,
                        ClientArgs args,
                        ConnectionCallbackListener callbacks,
                        ConnectionFailureListener failedListener,
                        int unusedValue) {

        // Both listeners pass through checkedNotNull before wrapping, so a null listener fails
        // during construction.
        super(context, looper, ServiceConnectionManager.getInstance(context), ClientOptions.DEFAULT, clientId, new ConnectionCallbacksAdapter(17, checkedNotNull(callbacks)), new ArtworkSpec(18, checkedNotNull(failedListener)), (String) args.accountName);

        Set originalScopes = (Set) args.scopes;
        Set<Scope> expandedScopes = originalScopes;

        for (Scope scope : expandedScopes) {
            if (!originalScopes.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        this.scopes = expandedScopes;
    }

    @Override
    public final Set getConnectedScopes() {
        // Returns the stored set itself while connected, and an immutable empty set otherwise.
        if (isConnected()) {
            return this.scopes;
        }
        return Collections.emptySet();
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Set getScopes() {
        return this.scopes;
    }

    /**
     * Returns its argument unchanged after MediaScanUtils.checkNotNull, which lets the check sit
     * inline inside the super call.
     */
    private static <T> T checkedNotNull(T value) {
        MediaScanUtils.checkNotNull(value);
        return value;
    }
}
