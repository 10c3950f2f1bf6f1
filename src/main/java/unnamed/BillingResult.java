package unnamed;

/**
 * The outcome of a billing call: its response code (0 = OK, negative codes for client errors
 * such as -3 = service timeout) and a message for the log.
 */
public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
