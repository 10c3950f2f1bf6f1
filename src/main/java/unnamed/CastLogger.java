package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * Debug log of the Cast status handlers under one tag.
 */
public final class CastLogger {
    public final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(Locale.ROOT, format, args));
        }
    }
}
