package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.draravel.omnia.view.seekbar.Marker;

/**
 * The window content of the seek bar's value popup: holds the marker bubble.
 */
public final class FloatingMarkerFrame extends FrameLayout {
    public final Marker marker;

    public FloatingMarkerFrame(Context context) {
        super(context);
        this.marker = new Marker(context, new BubbleDrawable());
        addView(this.marker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
