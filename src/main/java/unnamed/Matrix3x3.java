package unnamed;

/** A 3x3 matrix as nine values, row by row (MultiHolder's type-26 holder prints them). */
public final class Matrix3x3 {
    public final float[] values = new float[9];
}
