/*
 * Encodes a log entry's content: encode casts the value to LogContent and the context to
 * DataEncoder, then adds the content under CONTENT_KEY.
 */
package unnamed;

import java.io.IOException;

public final class ContentEncoder implements ObjectEncoder {
    public static final ContentEncoder INSTANCE = new ContentEncoder();
    public static final FieldDescriptor CONTENT_KEY = FieldDescriptor.of("content");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((DataEncoder) context).add(CONTENT_KEY, ((LogContent) ((AbstractLog) value)).content);
    }
}
