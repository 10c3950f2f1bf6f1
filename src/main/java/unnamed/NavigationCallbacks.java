package unnamed;

/**
 * An activity with pages and a toolbar: back steps through its pages, up behaves like back, and the
 * toolbar and status padding follow the theme colours.
 */
public interface NavigationCallbacks extends ThemeListener {
    void navigateBack();

    boolean handleNavigateUp();
}
