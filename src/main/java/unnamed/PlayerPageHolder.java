/*
 * Carries a single PlayerPage reference, fixed at construction.
 */
package unnamed;

import com.draravel.omnia.view.PlayerPage;

public final class PlayerPageHolder {
    public final PlayerPage playerPage;

    public PlayerPageHolder(PlayerPage playerPage) {
        this.playerPage = playerPage;
    }
}
