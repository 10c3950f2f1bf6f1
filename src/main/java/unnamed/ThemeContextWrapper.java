/*
 * A ContextWrapper base created without a base context, plus a static helper that checks a
 * context's resources against MaterialResources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemeContextWrapper extends ContextWrapper {
    public static final Object placeholder = null;

    protected ThemeContextWrapper() {
        // The wrapped base context is null here.
        super(null);
    }

    public static void ensureMaterialResources(Context context) {
        if (!(context.getResources() instanceof MaterialResources)) {
            context.getResources();
            int resId = ThemeAttrs.resId;
        }
    }
}
