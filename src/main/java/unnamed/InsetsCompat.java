/*
 * Immutable left, top, right and bottom values with conversion to and from android.graphics.Insets
 * and component-wise max and min. max, min and fromInsets all build through of, which hands back
 * the shared EMPTY instance for four zeros, so compare values with equals rather than by identity.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value per side: (1,0,3,0) and (2,0,0,0) give (2,0,3,0).
     */
    public static InsetsCompat max(InsetsCompat a, InsetsCompat b) {
        return InsetsCompat.of(Math.max(a.left, b.left), Math.max(a.top, b.top),
                Math.max(a.right, b.right), Math.max(a.bottom, b.bottom));
    }

    /**
     * Takes the smaller value per side; min(EMPTY, x) with non-negative sides in x comes back as
     * EMPTY through of.
     */
    public static InsetsCompat min(InsetsCompat a, InsetsCompat b) {
        return InsetsCompat.of(Math.min(a.left, b.left), Math.min(a.top, b.top),
                Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return InsetsCompat.EMPTY;
        }

        return new InsetsCompat(left, top, right, bottom);
    }

    /**
     * Reads each side through PlatformCompat, so an all-zero Insets maps to EMPTY.
     */
    public static InsetsCompat fromInsets(Insets insets) {
        return InsetsCompat.of(PlatformCompat.getLeft(insets), PlatformCompat.getTop(insets),
                PlatformCompat.getRight(insets), PlatformCompat.getBottom(insets));
    }

    public final Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public final String toString() {
        return "Insets{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || InsetsCompat.class != o.getClass()) {
            return false;
        }
        final InsetsCompat insets = (InsetsCompat) o;
        return bottom == insets.bottom && left == insets.left && right == insets.right
                && top == insets.top;
    }

    @Override
    public final int hashCode() {
        // Folds the sides with multiplier 31: (1,2,3,4) gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }
}
