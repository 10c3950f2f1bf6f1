/*
 * Protobuf-lite message type whose single default instance is registered with LiteMessage when the
 * class loads; the runtime then calls dynamicMethod for its schema, new instances and builders.
 */
package unnamed;

public final class MixUtilsMessage extends LiteMessage {
    private static final MixUtilsMessage DEFAULT_INSTANCE = new MixUtilsMessage();

    static {
        LiteMessage.registerDefaultInstance(MixUtilsMessage.class, MixUtilsMessage.DEFAULT_INSTANCE);
    }

    private int zzd;
    private int zze;
    private boolean zzf;
    private int zzg;
    private boolean zzh;
    private ProtoList zzi;
    private ProtoList zzj;
    private String zzk;

    /**
     * Both lists start as the shared empty list and the string starts empty, so no field is null.
     */
    public MixUtilsMessage() {
        zzi = ProtoArrayList.EMPTY_LIST;
        zzj = zzi;
        zzk = "";
    }

    @Override
    public final Object dynamicMethod(int modeCode, LiteMessage actionArgument) {
        int i = modeCode - 1;
        if (i != 0) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return null;
                        }
                        return MixUtilsMessage.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(MixUtilsMessage.DEFAULT_INSTANCE);
                }
                return new MixUtilsMessage();
            }
            Object[] objArray = {"", "", ValueVerifiers.TYPE_VERIFIER, "", "", ValueVerifiers.MODE_VERIFIER, "", "", EntryMessage.class, "", EntryMessage.class, ""};
            actionArgument = MixUtilsMessage.DEFAULT_INSTANCE;
            return new MessageSchemaInfo(((LiteMessage)actionArgument), "", objArray);
        }
        return (byte) 1;
    }
}
