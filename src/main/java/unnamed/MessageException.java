/*
 * ParseException subclass that only forwards its message text to the parent constructor.
 */
package unnamed;

public final class MessageException extends ParseException {
    public MessageException(String s) {
        super(s);
    }
}
