package unnamed;

/**
 * Wraps one value that is fixed at construction and never reassigned.
 */
public final class FragmentHolder {

    public final androidx.fragment.app.d fragment;

    public FragmentHolder(androidx.fragment.app.d fragment) {
        this.fragment = fragment;
    }
}
