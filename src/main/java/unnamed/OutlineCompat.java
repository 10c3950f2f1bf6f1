package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {
    /**
     * Only forwards to PlatformCompat.setOutlinePath, which does all the work.
     */
    public static void setPath(Outline outline, Path path) {
        PlatformCompat.setOutlinePath(outline, path);
    }
}
