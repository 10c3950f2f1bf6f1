package unnamed;

import java.nio.ByteBuffer;

/**
 * Makes the buffers a reader fills.
 */
public interface BufferFactory {
    ByteBuffer allocate();
}
