/*
 * Tints a surface color toward a theme overlay color by an amount that grows with elevation, when
 * the theme enables elevation overlays. The constructor reads the flag, the overlay, accent and
 * surface colors (0 when unset) and the display density once. applyOverlay uses these values on
 * every call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import com.google.android.material.color.MaterialColors;

public final class ElevationOverlayProvider {
    /**
     * Evaluates to 5; used as the alpha of the accent color composited over the tinted result.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005);

    public final int elevationOverlayColor;
    public final int colorSurface;
    public final int elevationOverlayAccentColor;
    public final float displayDensity;
    public final boolean elevationOverlayEnabled;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = BlurDefaults.resolveBoolean(context.getTheme(), ThemeAttrs.elevationOverlayEnabled, false);
        Integer themeColor = MaterialColors.getColorOrNull(context, ThemeAttrs.elevationOverlayColor);
        int i = 0;
        this.elevationOverlayColor = themeColor != null ? themeColor.intValue() : 0;
        Integer themeColor2 = MaterialColors.getColorOrNull(context, ThemeAttrs.elevationOverlayAccentColor);
        this.elevationOverlayAccentColor = themeColor2 != null ? themeColor2.intValue() : 0;
        Integer themeColor3 = MaterialColors.getColorOrNull(context, ThemeAttrs.colorSurface);
        this.colorSurface = themeColor3 != null ? themeColor3.intValue() : i;
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public final int applyOverlay(int i, float f) {
        float f2;
        // Only a color that equals the surface color once made opaque is tinted; any other color,
        // or a disabled overlay, is returned unchanged.
        if (this.elevationOverlayEnabled && ColorUtils.setAlpha(i, 255) == this.colorSurface) {
            float f3 = this.displayDensity;
            if (f3 <= 0.0f || f <= 0.0f) {
                f2 = 0.0f;
            } else {
                // The overlay fraction is (4.5·ln(1 + elevation/density) + 2)/100, capped at 1,
                // e.g. elevation equal to density gives about (4.5·0.693 + 2)/100 ≈ 0.051. Zero
                // elevation or zero density gives 0.
                f2 = Math.min(((((float) Math.log1p(f / f3)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
            }
            int alpha = Color.alpha(i);
            int blendColor = ColorUtils.blendColor(ColorUtils.setAlpha(i, 255), f2, this.elevationOverlayColor);
            if (f2 > 0.0f) {
                int i2 = this.elevationOverlayAccentColor;
                if (i2 != 0) {
                    blendColor = ColorUtils.compositeColors(ColorUtils.setAlpha(i2, ACCENT_ALPHA), blendColor);
                }
            }
            // The input's original alpha is put back on the opaque blend.
            return ColorUtils.setAlpha(blendColor, alpha);
        }
        return i;
    }
}
