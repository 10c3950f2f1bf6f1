package unnamed;

import java.io.File;

/**
 * Library (crash reporter): the file store; b is its files directory.
 */
public final class Pm {
    public final File b;

    public Pm(File b) {
        this.b = b;
    }
}
