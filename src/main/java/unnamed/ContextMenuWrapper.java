/*
 * Menu whose addSubMenu adds an item through the inherited a(...), wraps it in an SD submenu,
 * stores that submenu on the item and titles it from the item.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public final class ContextMenuWrapper extends lB {

	public ContextMenuWrapper(Context context) {
		super(context);
	}

	@Override
	public final SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
		oB item = a(group, id, categoryOrder, title);
		SS menu = new SD(a, this, item, 1);
		item.o = menu;
		menu.setHeaderTitle(item.e);
		return menu;
	}
}
