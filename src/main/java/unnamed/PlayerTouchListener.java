/*
 * Forwards touch events on a player page to the page's gesture detector. In any mode other than 0,
 * it also forwards them to the page's view pager.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.draravel.omnia.view.PlayerPage;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final PlayerPage playerPage;
    public final int mode;

    public PlayerTouchListener(PlayerPage playerPage, int mode) {
        this.mode = mode;
        this.playerPage = playerPage;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                final PlayerPage playerPage1 = this.playerPage;
                GestureDetector gestureDetector = playerPage1.gestureDetector;
                // Mode 0 consumes the event only when a detector exists and handles it; otherwise
                // it returns false so the view's normal handling runs.
                return gestureDetector != null && gestureDetector.onTouchEvent(event);
            default:
                PlayerPage playerPage = this.playerPage;
                GestureDetector gestureDetector2 = playerPage.gestureDetector;
                if (gestureDetector2 != null) {
                    gestureDetector2.onTouchEvent(event);
                }
                // Exceptions from the pager's own touch handling are reported instead of
                // propagated, and the event is always consumed.
                try {
                    ViewPager viewPager = playerPage.viewPager;
                    if (viewPager != null) {
                        viewPager.onTouchEvent(event);
                    }
                } catch (Exception e) {
                    Logger2.reportException(e);
                }
                return true;
        }
    }
}
