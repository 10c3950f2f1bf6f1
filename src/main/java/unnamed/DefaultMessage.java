/*
 * Message type whose shared default instance is registered when the class loads. dynamicMethod
 * answers runtime requests by integer code: 1 gives byte 1, 3 gives message info built on the
 * default instance, 4 a new instance, 5 a builder and 6 the default instance itself.
 */
package unnamed;

public final class DefaultMessage extends MessageLiteBase {
    private static final DefaultMessage DEFAULT_INSTANCE = new DefaultMessage();

    // Read and written reflectively by the message runtime.
    private int intField1;
    private int intField2;
    private double doubleField1;
    private double doubleField2;
    private double doubleField3;
    private double doubleField4;

    static {
        MessageLiteBase.registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, MessageLiteBase arg) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE,
                        "", new Object[]{"", "", "", "", "", ""});
            case 4:
                return new DefaultMessage();
            case 5:
                return new Builder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
        }
        // Any other code, 2 included, gets null.
        return null;
    }
}
