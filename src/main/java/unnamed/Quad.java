package unnamed;

/** Four corner points, x and y in turn: x1, y1, x2, y2, x3, y3, x4, y4 (AppUtils2.createQuad). */
public final class Quad {
    public final float[] points;

    public Quad(float[] points) {
        if (points.length != 8) {
            throw new IllegalArgumentException("A quad has 8 coordinates, not " + points.length);
        }
        this.points = points;
    }
}
