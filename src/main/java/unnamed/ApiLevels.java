/*
 * Caches, at class load, whether the device runs API level 28 or newer.
 */
package unnamed;

import android.os.Build;

public abstract class ApiLevels {
    public static final boolean IS_PIE_OR_LATER = (Build.VERSION.SDK_INT >= 28);
}
