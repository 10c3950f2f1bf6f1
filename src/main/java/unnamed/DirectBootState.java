package unnamed;

import android.os.Build;
import android.os.UserManager;

/**
 * Whether the user has unlocked the device since boot, as MultiHolder.lookup checks it before
 * reading settings: an unlocked result is kept, the UserManager is cached between checks.
 */
public final class DirectBootState {
    public static volatile boolean userUnlocked;

    public static UserManager userManager;

    private DirectBootState() {
    }

    /** Direct boot (locked user storage) exists from API 24 on. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
