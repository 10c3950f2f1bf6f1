package unnamed;

/**
 * Unchecked error of the APE tag code (JMAC's JMACException).
 */
public class DecoderException extends RuntimeException {
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
