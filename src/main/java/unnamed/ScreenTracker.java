package unnamed;

import android.os.Bundle;

/**
 * The screen tracking of the copied Firebase measurement code: keeps the current and previous
 * screen and logs each screen view. This device has no measurement backend, so the view is only
 * logged.
 */
public final class ScreenTracker extends ConfiguredBase {
    public final EventUtils eventUtils = new EventUtils();
    public ScreenInfo currentScreen;
    public ScreenInfo previousScreen;
    public long lastScreenTime;

    public ScreenTracker(ConfigHolder config) {
        super(config);
    }

    public EventUtils getEventUtils() {
        return this.eventUtils;
    }

    /**
     * Makes screen the current screen (previous the one before it) and logs the screen_view with
     * params, naming both screens.
     */
    public void recordScreen(ScreenInfo screen, ScreenInfo previous, long timestamp, boolean logView, Bundle params) {
        this.previousScreen = previous;
        this.currentScreen = screen;
        this.lastScreenTime = timestamp;
        if (!logView) {
            return;
        }
        Bundle event = params != null ? params : new Bundle();
        if (screen != null) {
            event.putString("screen_name", screen.screenName);
            event.putString("screen_class", screen.screenClass);
        }
        if (previous != null) {
            event.putString("previous_screen_name", previous.screenName);
            event.putString("previous_screen_class", previous.screenClass);
        }
        getLogger().verbose.logValue("No measurement backend, screen_view logged only", event);
    }
}
