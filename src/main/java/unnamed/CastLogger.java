/*
 * Writes debug lines under one tag, formatting only when debug logging is on for it.
 */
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

    public String format(String format, Object... args) {
        // With no arguments the format is returned unchanged, so a lone percent sign cannot throw.
        return args.length == 0 ? format : String.format(Locale.ROOT, format, args);
    }

    public void debug(String format, Object... args) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, format(format, args));
        }
    }
}
