/*
 * Saves which view had focus when the navigation drawer starts opening, and gives focus back to
 * that view once the drawer closes. Each callback ignores drawer views other than navigationView.
 * previousFocus is the shared state: saveFocus fills it only while it is null, and onDrawerClosed
 * clears it, so each open-and-close cycle saves at most once. A WeakReference holds the saved view
 * so the helper does not keep it alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public final class DrawerFocusHelper extends DrawerEventListener {
    public WeakReference previousFocus;
    public final NavigationView navigationView;

    public DrawerFocusHelper(NavigationView navigationView) {
        this.navigationView = navigationView;
        this.previousFocus = null;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (drawerView != this.navigationView) {
            return;
        }
        if (drawerView.getParent() instanceof DrawerLayout) {
            DrawerLayout drawerLayout = (DrawerLayout) drawerView.getParent();
            drawerLayout.getClass();
            if (DrawerLayout.l(drawerView)) {
                return;
            }
        }
        saveFocus();
    }

    @Override
    public final void onDrawerStarted(View view) {
        if (view != this.navigationView) {
            return;
        }
        saveFocus();
        // Focus moves into the drawer only when it is attached and not in touch mode, as during
        // keyboard or D-pad navigation.
        if (view.isAttachedToWindow() && !view.isInTouchMode()) {
            view.requestFocus();
        }
    }

    @Override
    public final void onDrawerClosed(View view) {
        View previousView;
        if (view != this.navigationView || this.previousFocus == null) {
            return;
        }
        WeakReference weakReference = this.previousFocus;
        if (weakReference == null) {
            previousView = null;
        } else {
            previousView = (View) weakReference.get();
        }
        // Focus returns only to a view that is still attached and outside touch mode.
        // previousFocus is cleared in both branches so the next opening saves afresh.
        if (previousView != null && previousView.isAttachedToWindow() && !previousView.isInTouchMode()) {
            previousView.requestFocus();
            this.previousFocus = null;
        } else {
            this.previousFocus = null;
        }
    }

    public final void saveFocus() {
        if (this.previousFocus != null) {
            return;
        }
        NavigationView navigationView = this.navigationView;
        View view = null;
        // If the drawer already has focus, a reference to null is stored, which still blocks
        // further saves until close. Otherwise the activity's current focus is saved, or null when
        // no Activity is found behind the context.
        if (!navigationView.hasFocus()) {
            Context context = navigationView.getContext();
            Activity activity = MusicUtils.unwrapActivity(context);
            if (activity != null) {
                view = activity.getCurrentFocus();
            }
            this.previousFocus = new WeakReference(view);
            return;
        }
        this.previousFocus = new WeakReference(view);
    }
}
