package unnamed;

import android.util.Log;

import com.google.android.datatransport.TransportScheduleCallback;

/**
 * Library switch class: kind 13 logs a session event that could not be scheduled.
 */
public final class bD implements TransportScheduleCallback {
    public final int kind;

    public bD(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("FirebaseSessions", "Failed to send the session event", error);
        }
    }
}
