/*
 * Two callbacks receiving a MenuBuilder: a boolean query and a notification carrying a flag.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface SelectionListener {
    boolean canSelectRoute(final MenuBuilder menuBuilder);

    void onRouteSelected(final MenuBuilder menuBuilder, final boolean action);
}
