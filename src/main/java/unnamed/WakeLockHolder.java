/*
 * Creates two wake locks tagged with a component's class name plus ":launch" or ":run", and
 * releases the run lock under this object's monitor, guarded by the held flag.
 */
package unnamed;

import android.content.ComponentName;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

public final class WakeLockHolder {
  public boolean held;
  public final PowerManager.WakeLock launchWakeLock;
  public final PowerManager.WakeLock runWakeLock;

  public WakeLockHolder(JobIntentService jobIntentService, ComponentName componentName) {
    jobIntentService.getApplicationContext();
    PowerManager powerManager = (PowerManager) jobIntentService.getSystemService("power");
    PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(1, componentName.getClassName() + ":launch");
    this.launchWakeLock = newWakeLock;
    // Not reference counted: one release() frees the lock however many times it was acquired.
    newWakeLock.setReferenceCounted(false);
    newWakeLock = powerManager.newWakeLock(1, componentName.getClassName() + ":run");
    this.runWakeLock = newWakeLock;
    newWakeLock.setReferenceCounted(false);
  }

  public final void releaseRunLock() {
    Object obj = this;
    synchronized (obj) {
      // The flag is cleared as the lock is released, so a second call does nothing until held is
      // set again.
      if (this.held) {
        this.held = false;
        this.runWakeLock.release();
      }
    }
  }

  public final void onServiceStarted() {
    synchronized (this) {
      // Nothing to do beyond taking the lock.
    }
  }
}
