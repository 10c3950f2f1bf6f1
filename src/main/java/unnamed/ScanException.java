package unnamed;

/**
 * A failure that stops the reading of a song file as a whole; TagReader.readSong passes it on
 * instead of only logging it like other read errors.
 */
public class ScanException extends Exception {
    public ScanException(String message) {
        super(message);
    }

    public ScanException(String message, Throwable cause) {
        super(message, cause);
    }
}
