/*
 * An IOException subtype that carries only a message string.
 */
package unnamed;

import java.io.IOException;

public final class ProcessingException2 extends IOException {

    public ProcessingException2(String string) {
        super(string);
    }

}
