package unnamed;

/**
 * Sized for the five value kinds; slot 0 maps to 5, slots 1 to 4 map to themselves, and
 * unset slots stay 0.
 */
public abstract class EnumIndexMap {
    public static final int[] modeIndices;

    static {
        int[] indices = new int[5];
        modeIndices = indices;
        try {
            indices[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            indices[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            indices[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            indices[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            indices[0] = 5;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
