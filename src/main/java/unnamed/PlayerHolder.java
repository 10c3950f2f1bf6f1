package unnamed;

import com.draravel.omnia.view.PlayerPage;

/**
 * Ties the player page's seek slider (and the set-as-ringtone dialog) to the page they act for.
 */
public final class PlayerHolder implements OnValueChangedListener {
    public final PlayerPage page;

    public PlayerHolder(PlayerPage page) {
        this.page = page;
    }
}
