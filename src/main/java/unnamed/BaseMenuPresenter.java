package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class BaseMenuPresenter implements MenuPresenterContract {
    public Context applicationContext;
    public Context context;
    public MenuBuilder menu;
    public LayoutInflater inflater;
    public int itemLayoutRes;
    public int menuLayoutRes;
    public PresenterMenuView menuView;
    public SelectionListener callback;
    public int presenterId;

    @Override
    public final boolean expandItemActionView(MenuItemData menuItemData) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemData menuItemData) {
        return false;
    }

    @Override
    public final int getId() {
        return this.presenterId;
    }
}
