/*
 * Action mode shown in an AppActionBar's context view, with its own ActionMenu whose events come
 * back to this object. Title, subtitle, custom view and title-optional settings are forwarded to
 * owner.contextView. Menu events and invalidate go to the ResourceHolder callback, but only while
 * this is still the owner's current mode. finish ends the mode once: it either destroys the mode
 * through the callback immediately or hands it to the owner for later destruction, then clears the
 * callback.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends BaseActionMode implements MenuCallback {
   public ResourceHolder callback;
   public final ActionMenu menu;
   public final Context context;
   public WeakReference customViewRef;
   public final AppActionBar owner;

   public ToolbarActionMode(AppActionBar owner, Context context, ResourceHolder callback) {
      this.owner = owner;
      this.context = context;
      this.callback = callback;
      ActionMenu actionMenu = new ActionMenu(context);
      actionMenu.defaultShowAsAction = 1;
      this.menu = actionMenu;
      // Registering as the menu's callback routes item selection and mode changes to
      // onMenuItemSelected and onMenuModeChanged.
      this.menu.callback = this;
   }

   @Override
   public final void finish() {
      // finish does nothing for a mode that has been replaced or already finished, since
      // actionMode is set to null at the end.
      if(this.owner.actionMode == this) {
         // When the owner defers destruction, the mode and its callback are stored on the owner to
         // be destroyed later instead of now.
         if(!this.owner.deferDestroy) {
            this.callback.onDestroyActionMode(this);
         } else {
            this.owner.deferredMode = this;
            this.owner.deferredCallback = this.callback;
         }

         // Once callback is null, onMenuItemSelected returns false and onMenuModeChanged does
         // nothing.
         this.callback = null;
         this.owner.animateToMode(false);
         ActionBarContextView contextView = this.owner.contextView;
         if(contextView.t == null) {
            contextView.e();
         }

         // Restores hide-on-content-scroll to the owner's stored setting before the mode is
         // released.
         this.owner.overlayLayout.setHideOnContentScrollEnabled(this.owner.hideOnContentScroll);
         this.owner.actionMode = null;
      }
   }

   @Override
   public final View getCustomView() {
      return this.customViewRef != null?(View)this.customViewRef.get():null;
   }

   @Override
   public final ActionMenu getMenu() {
      return this.menu;
   }

   @Override
   public final MenuInflater getMenuInflater() {
      return new AppMenuInflater(this.context);
   }

   @Override
   public final CharSequence getSubtitle() {
      return this.owner.contextView.getSubtitle();
   }

   @Override
   public final CharSequence getTitle() {
      return this.owner.contextView.getTitle();
   }

   @Override
   public final void invalidate() {
      if(this.owner.actionMode == this) {
         // Menu updates are suspended while the callback prepares the menu and resumed in finally,
         // so an exception from onPrepareActionMode still resumes them.
         this.menu.suspendUpdates();

         try {
            this.callback.onPrepareActionMode(this, this.menu);
         } finally {
            this.menu.resumeUpdates();
         }

      }
   }

   @Override
   public final boolean isTitleOptional() {
      return this.owner.contextView.B;
   }

   @Override
   public final boolean onMenuItemSelected(ActionMenu actionMenu, MenuItem item) {
      // With no callback the item counts as not handled; otherwise callback.primary is cast to
      // ActionModeCallback and handles the click.
      return this.callback != null?((ActionModeCallback)this.callback.primary).onActionItemClicked(this, item):false;
   }

   @Override
   public final void onMenuModeChanged(ActionMenu actionMenu) {
      if(this.callback != null) {
         this.invalidate();
         androidx.appcompat.widget.b presenter = this.owner.contextView.m;
         if(presenter != null) {
            presenter.n();
            return;
         }
      }

   }

   @Override
   public final void setCustomView(View view) {
      this.owner.contextView.setCustomView(view);
      // Only a weak reference is kept, so getCustomView returns null once the view has been
      // collected, or if none was ever set.
      this.customViewRef = new WeakReference<>(view);
   }

   @Override
   public final void setSubtitle(int resId) {
      // The string is resolved through the owner's context, not this mode's context, and then
      // passed to the CharSequence overload.
      this.setSubtitle(this.owner.context.getResources().getString(resId));
   }

   @Override
   public final void setSubtitle(CharSequence subtitle) {
      this.owner.contextView.setSubtitle(subtitle);
   }

   @Override
   public final void setTitle(int resId) {
      // Resolved through the owner's context, like setSubtitle(int).
      this.setTitle(this.owner.context.getResources().getString(resId));
   }

   @Override
   public final void setTitle(CharSequence title) {
      this.owner.contextView.setTitle(title);
   }

   @Override
   public final void setTitleOptional(boolean titleOptional) {
      // Updates the inherited titleOptionalHint along with the context view's setting.
      this.titleOptionalHint = titleOptional;
      this.owner.contextView.setTitleOptional(titleOptional);
   }
}
