package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Calls of View members added in later API levels (accessibility pane title, matrix transforms),
 * for the helpers that reach them by this name.
 */
public final class TextSelectHandleReflection {
    private TextSelectHandleReflection() {
    }

    public static void applyPaneTitle(int titleId, View view) {
        view.setAccessibilityPaneTitle(view.getContext().getText(titleId));
    }

    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
