/*
 * Holds one platform Fragment reference, fixed at construction.
 */
package unnamed;

public final class FragmentHolder {

    public final android.app.Fragment fragment;

    public FragmentHolder(android.app.Fragment fragment) {
        this.fragment = fragment;
    }
}
