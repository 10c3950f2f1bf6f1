package unnamed;

import android.os.Bundle;

/** Media browser hints put in the session extras. */
public final class BundleHelper {
    public static final String CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED";
    public static final String CONTENT_STYLE_BROWSABLE_HINT = "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT";
    public static final String CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT";
    public static final String SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED";
    public static final int CONTENT_STYLE_LIST = 1;
    public static final int CONTENT_STYLE_GRID = 2;

    /** Browsable folders as a grid or a list, playable items as a list or a grid. */
    public static void putContentStyle(Bundle extras, boolean browsableGrid, boolean playableList) {
        extras.putBoolean(CONTENT_STYLE_SUPPORTED, true);
        extras.putInt(CONTENT_STYLE_BROWSABLE_HINT, browsableGrid ? CONTENT_STYLE_GRID : CONTENT_STYLE_LIST);
        extras.putInt(CONTENT_STYLE_PLAYABLE_HINT, playableList ? CONTENT_STYLE_LIST : CONTENT_STYLE_GRID);
    }

    public static void putSearchSupported(Bundle extras, boolean supported) {
        extras.putBoolean(SEARCH_SUPPORTED, supported);
    }
}
