package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.draravel.omnia.view.FastScroller;

/**
 * Hides a FastScroller once its delay has passed; posted on itself after each release and removed
 * by each new touch (FastScroller.cancelHide).
 */
public final class HideRunnable extends Handler implements Runnable {
    public final FastScroller scroller;

    public HideRunnable(FastScroller scroller) {
        super(Looper.getMainLooper());
        this.scroller = scroller;
    }

    @Override
    public void run() {
        scroller.setVisibility(View.INVISIBLE);
    }
}
