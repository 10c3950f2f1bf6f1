package unnamed;

public abstract class FloatAngles
{
    public static final float PI = 3.1415927f;
    public static final float TAU = 6.2831855f;

    /**
     * Calculate the normalized angle of the vector (x,y), in radians, with 0
     * pointing right (positive X)
     */
    public static final float angleOf(float x, float y) {
        return ((float) Math.atan2(y, x) + TAU) % TAU;
    }

    /** The vector (0,0). */
    public static final long ZERO = PackedVector.pack(0, 0);

    /**
     * Normalizes the vector (x, y) to unit length and returns it packed into a long.
     */
    public static final long unitVectorOf(float first, float second) {
        float x = first;
        float y = second;
        float length = (float) Math.sqrt(x * x + y * y);
        if (!(length > 0)) {
            throw new IllegalArgumentException("Required distance greater than zero");
        }
        return PackedVector.pack(x / length, y / length);
    }

    /** Interpolate between two floats */
    public static final float lerp(float a, float b, float f) {
        return a * (1 - f) + b * f;
    }

    /**
     * Calculates the floor mod, different from % in that it will always
     * return a non-negative value below mod.
     */
    public static final float floorMod(float value, float mod) {
        return ((value % mod) + mod) % mod;
    }

    public static long offsetFromAngle(float radius, float angle) {
        return VectorOps.plus(VectorOps.timesScalar(PackedVector.pack((float) Math.cos(angle), (float) Math.sin(angle)), radius), ZERO);
    }

}
