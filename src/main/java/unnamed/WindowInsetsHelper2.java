/*
 * Static one-line wrappers around platform APIs for window insets, the insets controller, window
 * metrics, SparseArray and SDK extensions. Each passes its arguments straight through and returns
 * the platform result unchanged. The system bar helpers call setSystemBarsAppearance, which takes
 * an appearance value and then a mask of the bits to change, so only the masked bits are altered.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.ext.SdkExtensions;
import android.util.SparseArray;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

public abstract class WindowInsetsHelper2 {
    public static int systemBarsAppearance(WindowInsetsController windowInsetsController) {
        return windowInsetsController.getSystemBarsAppearance();
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static int statusBarsType() {
        return WindowInsets.Type.statusBars();
    }

    public static Insets insetsOf(WindowInsets windowInsets, int i) {
        return windowInsets.getInsets(i);
    }

    public static Rect boundsOf(WindowMetrics windowMetrics) {
        return windowMetrics.getBounds();
    }

    public static WindowInsets consumedInsets() {
        return WindowInsets.CONSUMED;
    }

    public static WindowMetrics currentMetrics(WindowManager windowManager) {
        return windowManager.getCurrentWindowMetrics();
    }

    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static boolean hasIndex(SparseArray sparseArray, int i) {
        return sparseArray.contains(i);
    }

    public static boolean isInsetVisible(WindowInsets windowInsets, int i) {
        return windowInsets.isVisible(i);
    }

    public static Insets insetsIgnoringVisibility(WindowInsets windowInsets, int i) {
        return windowInsets.getInsetsIgnoringVisibility(i);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // A value and mask of 8 turn that appearance bit on and leave all other bits as they were.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static int captionBarType() {
        return WindowInsets.Type.captionBar();
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // A value of 0 with mask 8 turns off only that bit.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static int systemGesturesType() {
        return WindowInsets.Type.systemGestures();
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // A value and mask of 16 turn that bit on and leave all other bits untouched.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static int mandatorySystemGesturesType() {
        return WindowInsets.Type.mandatorySystemGestures();
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        // A value of 0 with mask 16 turns off only that bit.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static int tappableElementType() {
        return WindowInsets.Type.tappableElement();
    }

    public static int displayCutoutType() {
        return WindowInsets.Type.displayCutout();
    }

    public static int sdkExtensionVersionR() {
        // Returns the SDK extension version for platform level 30.
        return SdkExtensions.getExtensionVersion(30);
    }
}
