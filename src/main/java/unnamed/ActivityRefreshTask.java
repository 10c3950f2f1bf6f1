/*
 * Schedules UI work from a timer thread: each run posts a TaskRunnable carrying this task onto the
 * main looper, so the runnable can use the held activity and media client on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import java.util.TimerTask;

public final class ActivityRefreshTask extends TimerTask {
    public final ExpandedControllerActivity activity;

    public final RemoteMediaClient listener;

    public ActivityRefreshTask(ExpandedControllerActivity activity, RemoteMediaClient chromecastServer) {
        super();
        this.activity = activity;
        this.listener = chromecastServer;
    }

    /**
     * Timer threads must not touch views, so the work is handed to a main-looper handler rather
     * than run here.
     */
    @Override
    public final void run() {
        Handler handler = new ImageLoadHandler(Looper.getMainLooper(), 6, false);
        int i = 6 >> 7;
        handler.post(new TaskRunnable(7, this));
    }
}
