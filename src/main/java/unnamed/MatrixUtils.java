/*
 * Static helpers that convert a Matrix between a view's coordinates and global coordinates. The
 * first two go through TextSelectHandleReflection; the last calls the platform View method
 * directly.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public abstract class MatrixUtils {
    public static void mapMatrixToGlobal(View view, Matrix matrix) {
        TextSelectHandleReflection.transformMatrixToGlobal(view, matrix);
    }

    public static void mapMatrixToLocal(View view, Matrix matrix) {
        TextSelectHandleReflection.transformMatrixToLocal(view, matrix);
    }

    public static void mapViewMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
