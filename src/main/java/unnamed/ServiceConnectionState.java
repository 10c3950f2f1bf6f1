/*
 * Mutable per-service record of a component name, its connection, queued calls, a restart count
 * and whether it is bound.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ServiceConnectionState {
  public final ComponentName componentName;
  public NotificationSideChannel connection;
  public final ArrayDeque pendingCalls = new ArrayDeque();
  public int restartCount = 0;
  public boolean bound = false;

  public ServiceConnectionState(ComponentName name) {
    this.componentName = name;
  }
}
