package unnamed;

import java.io.IOException;

/** A schema that can read a group: fields up to endTag; returns the position after it. */
public interface MessageParser extends ProtoSchema {
    int parseMessage(Object message, byte[] bs, int offset, int limit, int endTag, ValueHolder holder) throws IOException;
}
