/*
 * Writes to the Android log with an empty tag, formatting with MessageFormat only when arguments
 * are given. For example, logInfo("Loaded {0} items", 5) logs "Loaded 5 items".
 */
package unnamed;

import android.util.Log;

import java.text.MessageFormat;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Logger2 {
    public static final int NONE = 0;

    static {
        new ConcurrentHashMap<>();
    }

    /**
     * Logs the error, then hands it to the ErrorReporter from ServiceRegistry. With no reporter,
     * the thrown NullPointerException is caught and the error is logged a second time. Any failure
     * during lookup or reporting is swallowed.
     */
    public static void reportException(Throwable error) {
        Log.e("", "", error);
        try {
            ErrorReporter reporter = (ErrorReporter) ServiceRegistry.getInstance().get(ErrorReporter.class);
            if (reporter != null) {
                reporter.report(error);
                return;
            }
            throw new NullPointerException("");
        } catch (Throwable reportFailure) {
            Log.e("", "", error);
        }
    }

    public static void logError(String message, Throwable error, Object... args) {
        // Without arguments the message is logged verbatim, so braces and apostrophes in it stay
        // untouched; with arguments they follow MessageFormat rules.
        if (args.length > 0) {
            try {
                message = MessageFormat.format(message, args);
            } catch (Throwable formatError) {
                // If formatting fails, that failure is reported and the unformatted message is
                // still logged.
                reportException(formatError);
            }
        }
        if (error != null) {
            Log.e("", message, error);
        } else {
            Log.e("", message);
        }
    }

    public static void logInfo(String message, Object... args) {
        if (args.length > 0) {
            try {
                message = MessageFormat.format(message, args);
            } catch (Throwable formatError) {
                reportException(formatError);
            }
        }
        Log.i("", message);
    }

    public static void logWarning(String message, Object... args) {
        if (args.length > 0) {
            try {
                message = MessageFormat.format(message, args);
            } catch (Throwable formatError) {
                reportException(formatError);
            }
        }
        Log.w("", message);
    }

    public static void logWarning(String message, Throwable error) {
        Log.w("", message, error);
    }
}
