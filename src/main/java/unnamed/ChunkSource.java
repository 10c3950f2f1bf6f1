/*
 * Lists the part types on offer and creates a reader for one part of a given length.
 */
package unnamed;

import java.io.IOException;

public interface ChunkSource {
    ProtocolType[] getParts();

    ChunkReader createReader(ProtocolType partType, DataInput input, long length) throws IOException;
}
