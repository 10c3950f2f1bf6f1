package unnamed;

import com.google.android.material.snackbar.Snackbar;

import com.draravel.omnia.view.PlayerPage;

/**
 * Drops the player page's pending ringtone when its "permission required" snackbar goes away
 * without the user choosing to edit the permission.
 */
public final class SnackbarDismissCallback extends Snackbar.Callback {
    public final PlayerPage page;

    public SnackbarDismissCallback(PlayerPage page) {
        this.page = page;
    }

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        if (event != DISMISS_EVENT_ACTION) {
            page.pendingRingtone = null;
        }
    }
}
