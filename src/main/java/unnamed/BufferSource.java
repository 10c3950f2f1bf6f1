package unnamed;

import java.nio.ByteBuffer;

/**
 * Gives the bytes read for one chunk.
 */
public interface BufferSource {
    ByteBuffer getBuffer();
}
