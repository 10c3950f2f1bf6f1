package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The round thumb of a SliderView; what it looks like comes from its background drawable.
 */
public final class BallView extends View {
    public final int kind;

    public BallView(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
