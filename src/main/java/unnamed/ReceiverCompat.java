/*
 * Two static helpers each register the receiver for the filter with no permission and a null
 * handler, so broadcasts arrive on the main thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.RequiresApi;

/** Registers an exported broadcast receiver with the flags each Android version takes. */
public final class ReceiverCompat {
    private ReceiverCompat() {
    }

    @RequiresApi(33)
    public static void registerApi33(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 a receiver for non-system broadcasts must say whether it is exported; this
        // one is.
        context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_EXPORTED);
    }

    @RequiresApi(26)
    public static void registerApi26(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Below API 33 no export flag is needed, so the flags are 0.
        context.registerReceiver(receiver, filter, null, null, 0);
    }
}
