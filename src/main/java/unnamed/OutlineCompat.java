package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {
    /**
     * Only forwards to Outline.setPath, which does all the work.
     */
    public static void setPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
