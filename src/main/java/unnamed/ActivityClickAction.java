package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.draravel.omnia.MainActivity;

/**
 * Taps on MainActivity's views. action 0: the drawer header's picture opens the player panel;
 * 1: the artist picture opens the current artist's page; 2: the snackbar's edit asks again for
 * all-files access; 3: the toolbar's back arrow acts as back; 4: the toolbar's menu icon opens
 * the drawer.
 */
public final class ActivityClickAction implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public ActivityClickAction(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                if (activity.currentSong != null && activity.slidingPanelLayout != null) {
                    activity.closeDrawer();
                    activity.slidingPanelLayout.setPanelState(PanelState.EXPANDED, true);
                }
                return;
            case 1:
                if (activity.currentArtist != null) {
                    activity.closeDrawer();
                    new ArtistOpenListener(activity, activity.currentArtist).onClick(view);
                }
                return;
            case 2:
                StorageAccessDialog.requestAllFilesAccess(activity);
                return;
            case 3:
                activity.handleBackPressed();
                return;
            default:
                if (activity.drawerLayout != null) {
                    activity.drawerLayout.openDrawer(GravityCompat.START);
                }
        }
    }
}
