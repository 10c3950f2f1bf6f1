package unnamed;

import com.google.android.gms.cast.Cast;

/**
 * The receiver application's status text; TaggedRunnable's default kind stores each update and
 * tells the listener on change or on the first update.
 */
public final class ApplicationStatusHandler {
    public static final CastLogger logger = new CastLogger("ApplicationStatusHandler");
    public final Cast.Listener listener;
    public String applicationStatus;
    public boolean firstApplicationStatusUpdate = true;

    public ApplicationStatusHandler(Cast.Listener listener) {
        this.listener = listener;
    }
}
