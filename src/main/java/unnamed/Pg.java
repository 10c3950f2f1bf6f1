package unnamed;

/**
 * Library (crash reporter): a source of breadcrumbs that hands them to the registered handler.
 */
public interface Pg {
    void h(bg handler);
}
