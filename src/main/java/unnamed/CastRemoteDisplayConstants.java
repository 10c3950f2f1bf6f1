/*
 * Defines DEFAULT_FLAGS as 0. Loading the class also reads q20.a and F50.a and constructs an n50
 * for a cast callbacks interface name.
 */
package unnamed;

public abstract class CastRemoteDisplayConstants {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Bb0 builder = q20.a;
        Object key = F50.a;
        new n50(2, "com.google.android.gms.cast.remote_display.ICastRemoteDisplaySessionCallbacks");
    }

}
