/*
 * Shares one empty float array; setup also sets EmptyGroup's first word's low byte to 255.
 */
package unnamed;

public abstract class EmptyFloats {
    public static final float[] EMPTY;

    static {
        long[] masks = androidx.collection.ScatterMapKt.EmptyGroup;
        masks[0] = (masks[0] & (-256)) | 255;
        EMPTY = new float[0];
    }
}
