/*
 * Checked IOException subtype adding no fields, constructors or methods.
 */
package unnamed;

import java.io.IOException;

public final class VerifyException extends IOException {
}
