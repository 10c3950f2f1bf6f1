package unnamed;

/**
 * A screen with a header drawn in the theme colours; told when those colours or the background
 * image change.
 */
public interface ContentListener {
    void updateHeaderBackground();
}
