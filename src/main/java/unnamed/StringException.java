/*
 * A ProcessingException subclass that carries only a message string.
 */
package unnamed;

public final class StringException extends ProcessingException {
	public StringException(String str) {
		super(str);
	}
}
