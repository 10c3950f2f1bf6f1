/*
 * Volume provider that does no volume work in its callbacks: each one posts a VolumeRunnable to
 * the handler of the service host reached through owner's analytics listener, so the change runs
 * later on that handler. Adjusting passes the direction with 1, and setting passes the target
 * volume with 0.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeProviderImpl extends VolumeProvider {
    public final PaletteSource owner;

    public VolumeProviderImpl(PaletteSource owner, int volumeControl, int maxVolume, int currentVolume, String controlId) {
        super(volumeControl, maxVolume, currentVolume, controlId);
        this.owner = owner;
    }

    @Override
    public final void onAdjustVolume(int direction) {
        PaletteSource owner = this.owner;
        ((ServiceHost) ((FirebaseAnalyticsListener) owner.analyticsListener).serviceHost).handler.post(new VolumeRunnable(owner, direction, 1));
    }

    @Override
    public final void onSetVolumeTo(int volume) {
        PaletteSource owner = this.owner;
        ((ServiceHost) ((FirebaseAnalyticsListener) owner.analyticsListener).serviceHost).handler.post(new VolumeRunnable(owner, volume, 0));
    }
}
