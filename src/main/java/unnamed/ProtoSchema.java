package unnamed;

import java.io.IOException;

/** How one protocol-buffer message type is made and filled from bytes (MusicUtils' decoders). */
public interface ProtoSchema {
    LiteMessage newInstance();

    /** Fills message from the bytes in [from, to). */
    void mergeFrom(Object message, byte[] bs, int from, int to, ValueHolder holder) throws IOException;

    void makeImmutable(Object message);
}
