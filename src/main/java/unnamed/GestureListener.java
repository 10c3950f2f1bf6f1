package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.draravel.omnia.view.PlayerPage;

/**
 * Taps on the player page's artwork and lyrics (kind 2): a single tap shows or hides the lyrics.
 * Only the tap is taken, so swipes still reach the artwork pager.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int kind;
    public final PlayerPage page;

    public GestureListener(int kind, PlayerPage page) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        page.toggleLyrics();
        return true;
    }
}
