package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Small shared helpers its callers reach by this name: theme attribute lookups, the default blur
 * radius, and whether an HTTP method may carry a request body.
 */
public final class BlurDefaults {
    /** Blur radius used when none is given. */
    public static final int defaultRadius = 25;

    private BlurDefaults() {
    }

    /** The resolved value of {@code attr} in {@code theme}, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Resources.Theme theme, int attr) {
        TypedValue typedValue = new TypedValue();
        if (theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static boolean resolveBoolean(Resources.Theme theme, int attr, boolean defaultValue) {
        TypedValue typedValue = resolveAttribute(theme, attr);
        return (typedValue == null || typedValue.type != TypedValue.TYPE_INT_BOOLEAN) ? defaultValue : typedValue.data != 0;
    }

    /** GET and HEAD requests carry no body; every other method may. */
    public static boolean permitsRequestBody(String method) {
        return !(method.equals("GET") || method.equals("HEAD"));
    }
}
