/*
 * An unchecked exception for a message that lacks required fields. The no-argument form uses a
 * fixed message, and the other forms pass text or a cause through.
 */
package unnamed;

public class MissingFieldException extends RuntimeException
{
    public MissingFieldException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
    public MissingFieldException(int ignored) {
    }
    public MissingFieldException(String str) {
        super(str);
    }
    public MissingFieldException(String str, Throwable th) {
        super(str, th);
    }
    public MissingFieldException(Throwable th) {
        super(th);
    }

}
