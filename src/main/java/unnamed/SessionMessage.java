/*
 * Message type with two enum-like int fields, read through accessors that never return 0.
 * dynamicMethod answers framework requests by ordinal: a new instance, a builder, schema info, the
 * shared default instance, or a lazily built parser.
 */
package unnamed;

public final class SessionMessage extends GeneratedMessage2 {
    private int bits;
    private int kind;
    private int state;
    /**
     * Created and registered in the static block at class load; it is returned for ordinal 4 and
     * seeds the builder.
     */
    private static final SessionMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    @Override
    public final Object dynamicMethod(int i) {
        switch(MessageMethodMap.ORDINALS[i - 1]) {
        case 1:
            return new SessionMessage();
        case 2:
            return new MessageBuilder(DEFAULT_INSTANCE);
        case 3:
            Object[] objArr = new Object[]{"", "", ValidityCheck.LOW_PROBE, "", ValidityCheck.ZERO_TO_TWO};
            return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
        case 4:
            return DEFAULT_INSTANCE;
        case 5:
            // Double-checked locking: the volatile field is read again under the class lock, so
            // only one parser is ever published.
            MessageParser messageParser = PARSER;
            if (messageParser == null) {
                Class cls = SessionMessage.class;
                synchronized(cls) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new DefaultMessageParser();
                        PARSER = messageParser;
                    }
                }
            }

            return messageParser;
        case 6:
            return (byte)1;
        case 7:
            return null;
        default:
            throw new UnsupportedOperationException();
        }
    }

    public final int getState() {
        int state;
        // Raw 0, 1 and 2 map to 1, 2 and 3. Any other raw value maps to 0 and then becomes 1
        // below, so a stored 7 reads as 1.
        switch(this.state) {
        case 0:
            state = 1;
            break;
        case 1:
            state = 2;
            break;
        case 2:
            state = 3;
            break;
        default:
            state = 0;
        }

        if (state == 0) {
            state = 1;
        }
        return state;
    }

    public final int getKind() {
        int kind = BitUtils.mapValue(this.kind);
        // A mapped 0 is reported as 1.
        if (kind == 0) {
            kind = 1;
        }
        return kind;
    }

    static {
        DEFAULT_INSTANCE = new SessionMessage();
        GeneratedMessage2.registerDefaultInstance(SessionMessage.class, DEFAULT_INSTANCE);
    }
}
