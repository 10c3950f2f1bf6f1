/*
 * Protobuf-lite style message with four list fields, a boolean flag and a presence bit field. One
 * default instance is created and registered in the static block. dynamicMethod dispatches on an
 * operation code through ActionTable.SWITCH_MAP and returns a new instance, a builder, schema
 * info, the default instance or a lazily created parser. Getters hand the fields back directly.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage2 extends GeneratedMessage2
{
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private ProtoList firstList;
    private ProtoList secondList;
    private ProtoList thirdList;
    private ProtoList fourthList;
    private boolean flag;
    
    static {
        DEFAULT_INSTANCE = new ConfigMessage2();
        GeneratedMessage2.registerDefaultInstance(ConfigMessage2.class, ConfigMessage2.DEFAULT_INSTANCE);
    }
    
    public ConfigMessage2() {
        // All four lists start as the same shared empty list, so a fresh message has no entries in
        // any of them.
        this.firstList = MutableObjectList.EMPTY;
        this.secondList = this.firstList;
        this.thirdList = this.secondList;
        this.fourthList = this.thirdList;
    }
    
    public static ConfigMessage2 getDefaultInstance() {
        return ConfigMessage2.DEFAULT_INSTANCE;
    }
    
    @Override
    public final Object dynamicMethod(final int i) {
        // The code is 1-based and is shifted before indexing SWITCH_MAP. Any mapped value outside
        // 1..7 throws UnsupportedOperationException.
        switch (ActionTable.SWITCH_MAP[i - 1]) {
            default: {
                throw new UnsupportedOperationException();
            }
            case 7: {
                return null;
            }
            case 6: {
                return (byte)1;
            }
            case 5: {
                MessageParser parser;
                // Double-checked locking: the volatile read skips the lock once a parser exists.
                // The second read inside the lock stops two threads from each creating one.
                if ((parser = ConfigMessage2.PARSER) == null) {
                    synchronized (ConfigMessage2.class) {
                        parser = ConfigMessage2.PARSER;
                        if (parser == null) {
                            parser = new LiteParser();
                            ConfigMessage2.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 4: {
                return ConfigMessage2.DEFAULT_INSTANCE;
            }
            case 3: {
                // The schema array passed to MessageInfo together with the default instance; the
                // class entries name the message types used by its fields.
                final Object[] array = new Object[10];
                array[0] = "";
                array[1] = "";
                array[2] = SessionMessage.class;
                array[3] = "";
                array[4] = GeneratedLiteMessage.class;
                array[5] = "";
                array[6] = SubMessageThree.class;
                array[7] = "";
                array[8] = "";
                array[9] = SessionMessage.class;
                return new MessageInfo(ConfigMessage2.DEFAULT_INSTANCE, "", array);
            }
            case 2: {
                return new MessageBuilder(ConfigMessage2.DEFAULT_INSTANCE);
            }
            case 1: {
                return new ConfigMessage2();
            }
        }
    }
    
    public final ProtoList getThirdList() {
        return this.thirdList;
    }
    
    public final List getFirstList() {
        return this.firstList;
    }
    
    public final List getSecondList() {
        return this.secondList;
    }
    
    public final boolean getFlag() {
        return this.flag;
    }
    
    /**
     * True only when bit 0 of bitField is set; e.g. bitField 3 gives true and 2 gives false.
     */
    public final boolean hasBit() {
        return (this.bitField & 0x1) != 0x0;
    }
}
