/*
 * Wraps a GeneratedMessage2, handing it unchanged to the WrapperBase constructor.
 */
package unnamed;

public final class DelegatingWrapper extends WrapperBase {
  public DelegatingWrapper(GeneratedMessage2 message) {
    super(message);
  }
}
