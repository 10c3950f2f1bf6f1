package unnamed;

/**
 * What an AuthDialog reports its token to: holder carries the screen that asked (a FragmentHolder
 * of the settings page), whose activity the token task and error messages use.
 */
public final class AuthCallback {
    public final Object holder;

    public AuthCallback(Object holder) {
        this.holder = holder;
    }
}
