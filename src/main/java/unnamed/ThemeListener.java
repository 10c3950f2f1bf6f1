package unnamed;

/**
 * Implemented by screens that repaint their bars and views when the theme colours change.
 */
public interface ThemeListener {
    void applyThemeColors();
}
