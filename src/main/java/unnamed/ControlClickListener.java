package unnamed;

import android.view.View;

import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.PlayerBar;

/**
 * The mini player's controls. action 0: the bar itself opens the player panel; 1 next song;
 * 2 previous song; 3 play/pause. The song commands go to the bound music service, if any.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final PlayerBar bar;
    public final int action;

    public ControlClickListener(PlayerBar bar, int action) {
        this.bar = bar;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            if (bar.slidingPanel != null) {
                bar.slidingPanel.setPanelState(PanelState.EXPANDED, true);
            }
            return;
        }
        MusicController controller = PlayerBar.musicControllerOf(bar);
        if (controller instanceof MusicService) {
            ((MusicService) controller).handleCommand(action == 1 ? "next" : action == 2 ? "back" : "play_pause");
        }
    }
}
