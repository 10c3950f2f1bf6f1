/*
 * Holds the client key for the sign-in API and, on class load, constructs the profile and email
 * scopes without keeping them.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();

    static {
        new Scope("profile");
        new Scope("email");
    }
}
