package unnamed;

import android.os.Build;

/**
 * The device's SDK version, read once.
 */
public abstract class VersionHolder {
    public static final Integer sdkVersion = Build.VERSION.SDK_INT;
}
