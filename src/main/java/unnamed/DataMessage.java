/*
 * A generated lite message with no fields of its own, which registers its default instance when
 * the class loads. The runtime calls dispatch with a request number. Request 1 returns 1, 3
 * returns the message info, 4 a new instance, 5 a wrapper around the default instance, 6 the
 * default instance, and 7 a parser.
 */
package unnamed;

public final class DataMessage extends GeneratedMessage
{
    private static final DataMessage defaultInstance = new DataMessage();

    static {
        GeneratedMessage.registerDefaultInstance(DataMessage.class, defaultInstance);
    }

    private int version;
    private int flags;
    private String name = "";

    @Override
    public final Object dispatch(int n, GeneratedMessage generatedMessage) {
        byte b = 1;
        int ordinal = n - 1;
        Object obj = null;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    obj = new DataMessage();
                } else if (ordinal == 4) {
                    obj = new MessageWrapper(defaultInstance);
                } else if (ordinal == 5) {
                    obj = defaultInstance;
                } else if (ordinal == 6) {
                    obj = new DefaultParser(defaultInstance);
                }
                // Request 2 and any number outside 1 to 7 fall through to here and return null.
                return obj;

            }
            Object[] objArr = {"", "", ""};
            DataMessage defaultInstance2 = defaultInstance;
            return new RawMessageInfo(defaultInstance2, "", objArr);

        }
        // Only request 1 reaches this line, and it returns the byte 1.
        return (byte) b;

    }
}
