/*
 * Runs one deferred action chosen by kind, carrying a target, three untyped arguments and a
 * timestamp. Kind 0 updates a ScreenState's key and screen info, kind 1 forwards to
 * ReconnectTask.applyValue, and any other kind records a screen view through a ScreenTracker. Each
 * branch casts the Object fields to its own types, so the constructor arguments must match what
 * the chosen kind expects.
 */
package unnamed;

import android.os.Bundle;

public final class DeferredTask
implements Runnable {
    public final int kind;
    public final Object target;
    public final Object nameArg;
    public final Object valueArg;
    public final Object extraArg;
    public final long timestamp;

    public DeferredTask(Object target, Object nameArg, Object valueArg, Object extraArg, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.nameArg = nameArg;
        this.valueArg = valueArg;
        this.extraArg = extraArg;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind other than 0 or 1 lands here. screen_name and screen_class are removed from
            // the caller's bundle itself before the rest becomes screen_view parameters.
            default: {
                ScreenTracker tracker = (ScreenTracker)this.target;
                Bundle bundle = (Bundle)this.nameArg;
                ScreenInfo screen = (ScreenInfo)this.valueArg;
                ScreenInfo previousScreen = (ScreenInfo)this.extraArg;
                bundle.remove("screen_name");
                bundle.remove("screen_class");
                Bundle params = tracker.getEventUtils().toEventParams("screen_view", bundle, null, false);
                tracker.recordScreen(screen, previousScreen, this.timestamp, true, params);
                return;
            }
            case 1: {
                ReconnectTask reconnectTask = (ReconnectTask)this.target;
                String nameString = (String)this.nameArg;
                String valueString = (String)this.valueArg;
                Object extra = this.extraArg;
                // applyValue takes the timestamp first, then extra, name and value, which differs
                // from the field order.
                reconnectTask.applyValue(this.timestamp, extra, nameString, valueString);
                return;
            }
            case 0: {
                String valueString = (String)this.valueArg;
                ScreenState state = ((ScreenStateHolder)this.target).state;
                String nameString = (String)this.nameArg;
                // A null name changes the key only if none is set yet or it already equals
                // valueArg. In that case the screen info is cleared; otherwise the state is left
                // as it was.
                if (nameString == null) {
                    state.getScheduler().checkOnWorkerThread();
                    String current = state.screenKey;
                    if (current == null || current.equals(valueString)) {
                        state.screenKey = valueString;
                        state.screenInfo = null;
                    }
                } else {
                    String extra = (String)this.extraArg;
                    long time = this.timestamp;
                    // With a name, a ScreenInfo is built from timestamp, extra and name. It and
                    // valueArg then replace the stored info and key unconditionally.
                    ScreenInfo screenInfo = new ScreenInfo(time, extra, nameString);
                    state.getScheduler().checkOnWorkerThread();
                    String current = state.screenKey;
                    if (current != null) {
                        current.equals(valueString);
                    }
                    state.screenKey = valueString;
                    state.screenInfo = screenInfo;
                }
                return;
            }
        }
    }
}
