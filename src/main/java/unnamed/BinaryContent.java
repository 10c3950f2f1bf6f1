/*
 * Contract for content that has an id, emptiness and validity checks, a string form and a byte
 * form whose encoding step may fail.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public interface BinaryContent {
    String getId();

    boolean isEmpty();

    boolean isValid();

    @Override
    String toString();

    byte[] toBytes() throws UnsupportedEncodingException;
}
