package unnamed;

/**
 * The billing client's log settings: the tag its messages go under.
 */
public final class LogSettings {
    public final String tag;

    public LogSettings(String tag) {
        this.tag = tag;
    }
}
