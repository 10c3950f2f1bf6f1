package unnamed;

/**
 * How far a card's content keeps from its edges for a shadow of the given size (padding) and
 * corner radius: vertically the shadow is drawn 1.5 times larger; when corners must not overlap
 * the content, the part of the corner outside the inner rectangle is added.
 */
public final class CardInsets {
    /** 1 - cos(45 degrees): the share of the radius a corner covers diagonally. */
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private CardInsets() {
    }

    public static float verticalInset(float radius, float padding, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (padding * 1.5f + (1 - COS_45) * radius);
        }
        return padding * 1.5f;
    }

    public static float horizontalInset(float radius, float padding, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (padding + (1 - COS_45) * radius);
        }
        return padding;
    }
}
