package unnamed;

/**
 * A screen part that repaints its background when the theme's colour or background image changes.
 */
public interface BackgroundUpdatable {
    void updateBackground();
}
