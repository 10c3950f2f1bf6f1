/*
 * Checked exception that carries only a message, with no cause attached.
 */
package unnamed;

public final class BackgroundImageException extends Exception {
    public BackgroundImageException(final String message) {
        super(message);
    }
}
