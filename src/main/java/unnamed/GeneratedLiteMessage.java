/*
 * A message whose behaviour is reached through dynamicMethod, a dispatcher keyed by a 1-based
 * method number that MessageMethodSwitchMap turns into a case. One default instance, built and
 * registered at class load, is the prototype for the builder and the layout, and the parser is
 * created lazily and shared. The two getters decode stored int fields through BitUtils.decode and
 * substitute 1 for a decoded 0.
 */
package unnamed;

public final class GeneratedLiteMessage extends GeneratedMessage2 {
    private static final GeneratedLiteMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int zze;
    private int zzf;
    private int zzg;

    static {
        GeneratedLiteMessage generatedLiteMessage = new GeneratedLiteMessage();
        DEFAULT_INSTANCE = generatedLiteMessage;
        GeneratedMessage2.registerDefaultInstance(GeneratedLiteMessage.class, generatedLiteMessage);
    }

    @Override // unnamed.GeneratedMessage2
    public final Object dynamicMethod(int i) {
        // Because i is 1-based, i - 1 indexes ORDINALS. Cases 1 to 7 return a new instance, a
        // builder, the field layout, the default instance, the shared parser, the byte 1 and null;
        // any other case is unsupported.
        switch (MessageMethodSwitchMap.ORDINALS[i - 1]) {
            case 1:
                return new GeneratedLiteMessage();
            case 2:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ValidityCheck.LOW_PROBE, "", ValidityCheck.LOW_PROBE});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field lets the unlocked first read see a
                // fully built parser, and the second read under the class lock keeps two threads
                // from each creating one.
                MessageParser messageParser = parser;
                if (messageParser == null) {
                    synchronized (GeneratedLiteMessage.class) {
                        messageParser = parser;
                        if (messageParser == null) {
                            messageParser = new LiteParser();
                            parser = messageParser;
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

    public final int getPriorityBitsOrOne() {
        // A decoded 0 is reported as 1, so callers never see 0: zzf decoding to 3 returns 3, and
        // decoding to 0 returns 1.
        int g = BitUtils.decode(this.zzf);
        if (g == 0) {
            return 1;
        }
        return g;
    }

    public final int getSizeBitsOrOne() {
        int g = BitUtils.decode(this.zzg);
        if (g == 0) {
            return 1;
        }
        return g;
    }
}
