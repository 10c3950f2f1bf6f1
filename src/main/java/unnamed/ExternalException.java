package unnamed;

/**
 * A failure on removable (external) storage reached through the Storage Access Framework.
 */
public class ExternalException extends Exception {
    public ExternalException(String message) {
        super(message);
    }

    public ExternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
