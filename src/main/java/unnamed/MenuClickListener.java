package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar's menu item listener that also hears of theme changes (to restyle what it shows).
 */
public interface MenuClickListener extends Toolbar.OnMenuItemClickListener {
    void onThemeChanged(String theme);
}
