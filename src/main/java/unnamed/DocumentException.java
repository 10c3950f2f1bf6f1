package unnamed;

/**
 * A file could not be written in place (a removable volume without direct write access); the
 * write has to go through the volume's document tree (FileUtils.copyFileForActivity).
 */
public class DocumentException extends Exception {
    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
