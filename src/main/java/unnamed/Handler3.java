package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Reads a given number of bytes from a stream into a buffer the handler holds (ResourceHolder). */
public interface Handler3 {
    void readIntoBuffer(InputStream source, int length) throws IOException;
}
