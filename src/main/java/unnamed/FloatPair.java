package unnamed;

/**
 * Two floats packed in a long: x in the upper 32 bits, y in the lower ones, as AppUtils2.getX and
 * getY read them back.
 */
public final class FloatPair {
    private FloatPair() {
    }

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
