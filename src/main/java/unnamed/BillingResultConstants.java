package unnamed;

/**
 * Billing results the app makes itself.
 */
public final class BillingResultConstants {
    /** The billing service did not answer in time (response code -3, SERVICE_TIMEOUT). */
    public static final BillingResult TIMED_OUT = new BillingResult(-3, "Timeout communicating with service.");

    private BillingResultConstants() {
    }
}
