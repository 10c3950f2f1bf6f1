package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * A shape drawable whose stroke is drawn inside its bounds: corners are pulled in by half the
 * stroke width.
 */
public class StrokedShapeDrawable extends MaterialShapeDrawable {
    public float getStrokeInset() {
        // Without a visible stroke nothing is inset.
        if (getStrokeWidth() <= 0.0f || getStrokeColor() == null) {
            return 0.0f;
        }
        return getStrokeWidth() / 2.0f;
    }
}
