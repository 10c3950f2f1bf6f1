/*
 * Lite message type with boolean and int fields whose behaviour is supplied through dynamicMethod.
 * The static block creates and registers one shared default instance. dynamicMethod answers the
 * runtime's requests for initialization state, schema, new instances, builders and that default.
 */
package unnamed;

public final class FlagsMessage extends LiteMessage {
    /**
     * Created and registered once, then reused as the builder's base and as the value returned for
     * selector 6.
     */
    private static final FlagsMessage DEFAULT_INSTANCE;
    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private boolean zze;
    private boolean zzf;
    private boolean zzg;
    private boolean zzh;
    private int zzi;
    private int zzj;
    private boolean zzk;

    static {
        DEFAULT_INSTANCE = new FlagsMessage();
        LiteMessage.registerDefaultInstance(FlagsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage data) {
        // The selector is shifted down by one. Selector 1 returns the constant byte 1, 3 the
        // schema info, 4 a fresh instance, 5 a builder over the default instance, and 6 the
        // default instance. Selector 2 and any unlisted value return null.
        switch (i - 1) {
            case 0 :
                return (byte) 1;
            case 2 :
                Object[] objArr = new Object[]{"", "", "", "", "", "", EnumVerifier.DEFAULT, "", EnumVerifier.DEFAULT, ""};
                return new MessageInfoData(DEFAULT_INSTANCE, "", objArr);
            case 3 :
                return new FlagsMessage();
            case 4 :
                return new LiteMessageBuilder(DEFAULT_INSTANCE);
            case 5 :
                return DEFAULT_INSTANCE;
            default :
                return null;
        }
    }
}
