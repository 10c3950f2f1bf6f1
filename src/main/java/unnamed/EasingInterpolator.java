package unnamed;

import android.view.animation.Interpolator;

/**
 * Easing curves by kind: 0 linear, 1 accelerating (t^2), 2 decelerating (1 - (1 - t)^2), any other
 * accelerating then decelerating (half a cosine).
 */
public final class EasingInterpolator implements Interpolator {
    public final int kind;

    public EasingInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float t) {
        switch (kind) {
            case 0:
                return t;
            case 1:
                return t * t;
            case 2:
                return 1f - (1f - t) * (1f - t);
            default:
                return (float) (Math.cos((t + 1) * Math.PI) / 2.0 + 0.5);
        }
    }
}
