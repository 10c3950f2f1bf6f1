package unnamed;

import com.draravel.omnia.MusicActivity;

/**
 * MusicActivity's name for its PurchaseManager (field playback, getPlayback()); all the work is in
 * PurchaseManager.
 */
public final class BillingManager extends PurchaseManager {
    public BillingManager(MusicActivity activity) {
        super(activity);
    }
}
