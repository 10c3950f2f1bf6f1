/*
 * Volume provider that hands each system volume request to the session host's handler as a
 * VolumeRunnable, so the change runs on that handler's thread.
 */
package unnamed;

import android.media.VolumeProvider;

public final class RemoteVolumeProvider extends VolumeProvider {
   public final PaletteSource source;

   public RemoteVolumeProvider(PaletteSource paletteSource, int i, int i2, int i3) {
      super(i, i2, i3);
      this.source = paletteSource;
   }

   @Override
   public final void onAdjustVolume(int direction) {
      PaletteSource paletteSource = this.source;
      SessionHost host = (SessionHost) ((FirebaseAnalyticsListener) paletteSource.listener).target;
      // The last argument marks the request kind: 1 for this relative adjustment, 0 for the
      // absolute level in onSetVolumeTo.
      host.handler.post(new VolumeRunnable(paletteSource, direction, 1));
   }

   @Override
   public final void onSetVolumeTo(int volume) {
      PaletteSource paletteSource = this.source;
      SessionHost host = (SessionHost) ((FirebaseAnalyticsListener) paletteSource.listener).target;
      host.handler.post(new VolumeRunnable(paletteSource, volume, 0));
   }
}
