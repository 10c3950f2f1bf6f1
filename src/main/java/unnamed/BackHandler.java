package unnamed;

/** An activity that handles the back key itself (drawer, search, panel, fragment stack...). */
public interface BackHandler {
    void handleBackPressed();
}
