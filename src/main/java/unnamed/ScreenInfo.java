package unnamed;

/**
 * A screen of the copied Firebase measurement code's screen tracking: its name and class, and
 * when it was entered.
 */
public final class ScreenInfo {
    public final long timestamp;
    public final String screenClass;
    public final String screenName;

    public ScreenInfo(long timestamp, String screenClass, String screenName) {
        this.timestamp = timestamp;
        this.screenClass = screenClass;
        this.screenName = screenName;
    }
}
