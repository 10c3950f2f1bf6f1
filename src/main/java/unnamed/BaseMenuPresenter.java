/*
 * Base for menu presenters that keeps the contexts, menu, inflater, layout ids, menu view,
 * selection callback and id as public fields for subclasses to set. Item action views are never
 * expanded or collapsed here: both hooks are final and return false, so subclasses cannot change
 * that. getId reports presenterId.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;

public abstract class BaseMenuPresenter implements MenuPresenter {
    public Context applicationContext;
    public Context context;
    public MenuBuilder menu;
    public LayoutInflater inflater;
    public int itemLayoutRes;
    public int menuLayoutRes;
    public MenuView menuView;
    public SelectionListener callback;
    public int presenterId;

    @Override
    public final boolean expandItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemData) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuBuilder menuBuilder, MenuItemImpl menuItemData) {
        return false;
    }

    @Override
    public final int getId() {
        return this.presenterId;
    }
}
