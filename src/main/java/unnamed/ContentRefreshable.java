package unnamed;

/**
 * A screen whose content can be loaded again, e.g. after a library scan or a playlist change.
 */
public interface ContentRefreshable {
    void reload();

    /** Same as reload; the name some callers use. */
    default void refresh() {
        reload();
    }
}
