package unnamed;

/**
 * A storage write that could not be done (no access to the volume, or the document could not be
 * made).
 */
public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
