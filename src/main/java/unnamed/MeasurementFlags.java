/*
 * Declares three boolean flags for the measurement package, all defaulting to true, through one
 * FlagFactory built at class load. Only the reset-and-enable session check is kept in a field, and
 * the other two are created by the factory but not stored.
 */
package unnamed;

public final class MeasurementFlags
implements FlagSource
{
    public static final BooleanFlag sessionsCheckFlag;
    
    static {
        final FlagFactory flagFactory = new FlagFactory(UriFactory.forPackage("com.google.android.gms.measurement"), "", "", true, true);
        sessionsCheckFlag = flagFactory.getBooleanFlag("measurement.client.sessions.check_on_reset_and_enable2", true);
        flagFactory.getBooleanFlag("measurement.client.sessions.check_on_startup", true);
        flagFactory.getBooleanFlag("measurement.client.sessions.start_session_before_view_screen", true);
    }
}
