/*
 * A throwable that carries an integer code with its message and records no stack trace.
 */
package unnamed;

public final class CodedException extends Throwable {
  public final int code;

  public CodedException(int code, String message) {
    super(message);
    this.code = code;
  }

  @Override
  public final Throwable fillInStackTrace() {
    int ignored = code;
    return this;
  }
}
