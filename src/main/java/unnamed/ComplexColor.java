package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

import androidx.core.content.res.ComplexColorCompat;

/**
 * A color that is a plain color, a color state list (color holds its current value) or a
 * gradient shader, as vector drawables use for fill and stroke.
 */
public final class ComplexColor {
    public final Shader shader;
    public final ColorStateList colors;
    public int color;

    public ComplexColor(Shader shader, ColorStateList colors, int color) {
        this.shader = shader;
        this.colors = colors;
        this.color = color;
    }

    /**
     * Reads a color state list or a gradient from its resource.
     */
    public static ComplexColor inflate(Resources resources, int id, Resources.Theme theme) {
        ComplexColorCompat compat = ComplexColorCompat.inflate(resources, id, theme);
        if (compat == null) {
            return null;
        }
        ColorStateList colors = compat.isGradient() ? null : resources.getColorStateList(id, theme);
        return new ComplexColor(compat.getShader(), colors, compat.getColor());
    }

    public final boolean isStateful() {
        return shader == null && colors != null && colors.isStateful();
    }

    /**
     * Picks the color for the drawable state; true when it changed.
     */
    public final boolean onStateChanged(int[] state) {
        if (isStateful()) {
            int newColor = colors.getColorForState(state, colors.getDefaultColor());
            if (newColor != color) {
                color = newColor;
                return true;
            }
        }
        return false;
    }
}
