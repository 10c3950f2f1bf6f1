/*
 * Generated message with a string, a boolean and a repeated StringMessageEntry field, plus an int
 * bit field. text starts as the empty string and values as the shared empty list. The message
 * runtime reaches creation, builders, schema info, the default instance and the parser through
 * dynamicMethod. The static block builds and registers the default instance once, when the class
 * loads.
 */
package unnamed;

public final class ProtoStringMessage extends GeneratedMessage2 {
    private static final ProtoStringMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String text;
    private boolean enabled;
    private ProtoList values;
    private static volatile MessageParser PARSER;

    public ProtoStringMessage() {
        this.text = "";
        this.values = MutableObjectList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        Object[] objArr;
        ProtoStringMessage defaultInstance;
        // methodToInvoke is one-based and is mapped through ActionTable.METHODS; mapped values
        // outside 1 to 7 throw UnsupportedOperationException.
        switch (ActionTable.METHODS[methodToInvoke - 1]) {
            case 1:
                return new ProtoStringMessage();
            case 2:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 3:
                // The schema description names StringMessageEntry as the element class of the
                // repeated field.
                objArr = new Object[]{"", "", "", StringMessageEntry.class, ""};
                defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER makes all callers share a single
                // LiteParser.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoStringMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LiteParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public final String getText() {
        return this.text;
    }

    static {
        DEFAULT_INSTANCE = new ProtoStringMessage();
        GeneratedMessage2.registerDefaultInstance(ProtoStringMessage.class, DEFAULT_INSTANCE);
    }
}
