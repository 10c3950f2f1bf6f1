/*
 * Handles a click on the player page according to its kind. Transport kinds send a command string
 * to the bound MusicService through command; after repeat or shuffle, their button is redrawn from
 * the service's new state. The other kinds open the speed dialog, collapse the sliding panel, show
 * the artist or album, or push the queue screen. Service commands do nothing when no service is
 * bound.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.customview.widget.SlidingUpPanelLayout;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.QueueFragment;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.PlayerPage;

/**
 * Clicks on the player page, by kind: 0 previous, 1 play/pause, 2 next, 3 repeat mode, 4 the speed
 * label (speed dialog), 5 the toolbar's back arrow (collapses the panel), 7 the artist, 8 the
 * album, 9 the queue button, 10 shuffle. Playback commands go to the service as its commands.
 */
public final class ClickListener2 implements View.OnClickListener {
    public final PlayerPage playerPage;
    public final int kind;

    public ClickListener2(PlayerPage playerPage, int kind) {
        this.playerPage = playerPage;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                command("back");
                return;
            case 1:
                command("play_pause");
                return;
            case 2:
                command("next");
                return;
            case 3: {
                // The repeat button is redrawn from the mode read back from the service after the
                // command, not from a value worked out here.
                MusicService service = command("widget_repeat");
                if (service != null) {
                    playerPage.updateRepeatButton(service.repeatMode.getValue());
                }
                return;
            }
            case 4:
                new SpeedDialog(playerPage.getContext(), this).show();
                return;
            case 5: {
                SlidingUpPanelLayout panel = playerPage.slidingPanel;
                if (panel != null) {
                    panel.setPanelState(PanelState.COLLAPSED, true);
                }
                return;
            }
            case 7:
                playerPage.showArtist();
                return;
            case 8:
                playerPage.showAlbum();
                return;
            case 9: {
                // The queue screen is pushed only when the page sits inside MainActivity. The
                // panel collapses before the push.
                Activity activity = AppUtils.getActivity(playerPage.getContext());
                if (activity instanceof MainActivity) {
                    SlidingUpPanelLayout panel = playerPage.slidingPanel;
                    if (panel != null) {
                        panel.setPanelState(PanelState.COLLAPSED, true);
                    }
                    ((MainActivity) activity).pushFragment(activity.getString(StringResources.playing_queue), new QueueFragment());
                }
                return;
            }
            case 10: {
                MusicService service = command("widget_shuffle");
                if (service != null) {
                    playerPage.updateShuffleButton(service.shuffleEnabled);
                }
                return;
            }
            // Kind 6 and any unknown kind do nothing.
            default:
                return;
        }
    }

    /**
     * Null when no service is bound.
     */
    public final MusicService command(String command) {
        MusicController controller = PlayerPage.musicControllerOf(playerPage);
        if (controller == null) {
            return null;
        }
        // The controller must be a MusicService, or this cast throws ClassCastException.
        MusicService service = (MusicService) controller;
        // The service is returned after the command so callers can read its new state.
        service.handleCommand(command);
        return service;
    }
}
