/*
 * Message type on GeneratedMessage2 whose dynamicMethod answers requests by code with a new
 * instance, a builder, schema info, the shared default instance or the parser. Each code is first
 * mapped through MethodSwitchMap.values, so what a case means depends on that table. The default
 * instance is registered in a static block when the class loads.
 */
package unnamed;

public final class LogResponseProto extends GeneratedMessage2 {
    private static volatile MessageParser PARSER;
    private static final LogResponseProto DEFAULT_INSTANCE = new LogResponseProto();
    private int bitField0;
    private String fieldF = "";
    private String fieldG = "";
    private String fieldH = "";
    private String fieldI = "";
    private String fieldJ = "";
    private String fieldK = "";
    private String fieldL = "";

    static {
        GeneratedMessage2.registerDefaultInstance(LogResponseProto.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessage2
    public final Object dynamicMethod(int methodToInvoke) {
        switch (MethodSwitchMap.values[methodToInvoke - 1]) {
            case 1:
                return new LogResponseProto();
            case 2:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 3:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: PARSER is volatile, so a parser built under the class
                // lock is seen fully built by other threads, and at most one is created.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (LogResponseProto.class) {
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
            default:
                throw new UnsupportedOperationException();
        }
    }
}
