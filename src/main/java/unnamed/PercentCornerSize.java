/*
 * A value type whose corner size scales with the bounds; two instances are equal only when their
 * fractions are identical floats.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * A CornerSize given as a fraction of the smaller side of the bounds.
 */
public final class PercentCornerSize implements CornerSize {
    public final float fraction;

    public PercentCornerSize(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Example: bounds of 200 by 100 with fraction 0.25 give min(200, 100) * 0.25 = 25.
        return Math.min(rectF.width(), rectF.height()) * this.fraction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        return this.fraction == ((PercentCornerSize) obj).fraction;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{fraction});
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The percentage is truncated toward zero, so 0.255 prints as 25%.
        sb.append((int) (fraction * 100));
        sb.append("%");
        return sb.toString();
    }
}
