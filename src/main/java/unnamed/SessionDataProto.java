/*
 * Lite protobuf message with one bit field, a long and a string. Its default instance is
 * registered at class load. dynamicMethod then serves instances, builders, schema info and a
 * shared parser to GeneratedMessage2.
 */
package unnamed;

public final class SessionDataProto extends GeneratedMessage2 {
    private static volatile MessageParser parser;
    private static final SessionDataProto defaultInstance;
    private int bitField;
    private long longValue;
    /**
     * Starts as an empty string rather than null.
     */
    private String stringValue = "";

    static {
        SessionDataProto systemSessionsDataProto = new SessionDataProto();
        defaultInstance = systemSessionsDataProto;
        // Registration happens at class load, so the default instance exists before any
        // dynamicMethod call.
        GeneratedMessage2.registerDefaultInstance(SessionDataProto.class, systemSessionsDataProto);
    }

    @Override
    public final Object dynamicMethod(int dynamicMethod) {
        // dynamicMethod is 1-based, and ProtoMethodSwitchMap turns it into the case labels below.
        switch (ProtoMethodSwitchMap.map[dynamicMethod - 1]) {
            case 1:
                return new SessionDataProto();
            case 2:
                return new MessageBuilder(defaultInstance);
            case 3:
                // Schema info with an empty info string and three empty entries.
                return new MessageSchemaInfo(defaultInstance, "", new Object[]{"", "", ""});
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked lazy creation. Because parser is volatile, other threads see it
                // fully built, and at most one LiteParser is stored.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (SessionDataProto.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LiteParser();
                            parser = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                // Case 6 always returns the byte 1.
                return (byte) 1;
            case 7:
                return null;
            default:
                // Labels outside 1 to 7 throw.
                throw new UnsupportedOperationException();
        }
    }
}
