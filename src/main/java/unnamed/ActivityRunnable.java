package unnamed;

import com.draravel.omnia.MainActivity;

/**
 * Work MainActivity posts to its handler. kind 23: the theme or language changed, so the
 * activity is created again.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActivityRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 23 && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
