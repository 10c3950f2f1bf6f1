package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.draravel.omnia.view.PlayerPage;

/**
 * Snackbar actions of the player page. action 6: open the system screen that lets the app write
 * system settings, so a pending ringtone can be set (answer as request 1012).
 */
public final class PlayerPageAction implements View.OnClickListener {
    public final PlayerPage page;
    public final int action;

    public PlayerPageAction(PlayerPage page, int action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 6) {
            Activity activity = AppUtils.getActivity(page.getContext());
            if (activity != null) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 1012);
            }
        }
    }
}
