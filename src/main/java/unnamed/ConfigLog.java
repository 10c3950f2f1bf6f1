package unnamed;

import android.util.Log;

/**
 * The logger of the copied Firebase measurement code, with one channel per log level.
 */
public final class ConfigLog extends ConfiguredBase {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public ConfigLog(ConfigHolder config) {
        super(config);
    }

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(this.priority, "FA", message);
        }

        /** Writes the message followed by ": " and the value. */
        public void logValue(String message, Object value) {
            Log.println(this.priority, "FA", message + ": " + value);
        }
    }
}
