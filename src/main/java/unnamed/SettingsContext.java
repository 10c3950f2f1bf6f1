package unnamed;

/**
 * Where the crash-report settings are read: the clock they are dated by.
 */
public class SettingsContext {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
