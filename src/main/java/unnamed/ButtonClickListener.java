package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.draravel.omnia.view.PlayerPage;

/**
 * Hold-to-seek on the previous (direction 0, rewind) and next (1, fast forward) buttons: held for
 * HOLD_DELAY ms, TaskRunnable kind 9 seeks every repeatDelay ms in growing steps. A hold that
 * seeked does not also skip the track on release.
 */
public final class ButtonClickListener implements View.OnTouchListener {
    public static final long HOLD_DELAY = 500L;

    public final PlayerPage playerPage;
    public final int direction;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long repeatDelay = 200L;
    public int repeatCount;
    public TaskRunnable repeater;

    public ButtonClickListener(PlayerPage playerPage, int direction) {
        this.playerPage = playerPage;
        this.direction = direction;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stop();
                repeatCount = 0;
                repeater = new TaskRunnable(9, this);
                handler.postDelayed(repeater, HOLD_DELAY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                if (repeatCount > 0) {
                    // A view that is no longer pressed performs no click on this release.
                    view.setPressed(false);
                }
                break;
            default:
                break;
        }
        return false;
    }

    public final void stop() {
        if (repeater != null) {
            handler.removeCallbacks(repeater);
            repeater = null;
        }
    }
}
