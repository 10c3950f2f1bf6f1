package unnamed;

/**
 * Points a listener at the object it acts on (for CheckedItemListener, a FolderPickerFragment).
 */
public final class HostRef {
    public final Object target;

    public HostRef(Object target) {
        this.target = target;
    }
}
