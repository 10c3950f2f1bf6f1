/*
 * Message type holding a name, a count, a nested config and enabled, visible and locked flags,
 * with a bit mask recording which optional fields were set. One shared default instance is created
 * and registered in the static block. The runtime drives the type through dynamicMethod, which
 * returns new instances, builders, the layout, the default instance or a lazily created parser.
 * Getters return plain field values, except getConfig, which substitutes the config type's default
 * when none is set.
 */
package unnamed;

public final class ConfigEntry extends GeneratedMessage2 {
    private static final ConfigEntry DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser parser;
    /**
     * Presence bits: 1 marks count, 2 marks name and 0x20 marks locked, as read by hasCount,
     * hasLocked and set by setName.
     */
    private int bitField0;
    private int count;
    private ConfigMessage config;
    private boolean enabled;
    private boolean locked;
    private String name = "";
    private boolean visible;

    public static void setName(ConfigEntry message, String name) {
        // The getClass call throws NullPointerException on a null message before any field is
        // touched.
        message.getClass();
        message.bitField0 |= 2;
        message.name = name;
    }

    public static BuilderBase newBuilder() {
        return (BuilderBase) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The incoming code is shifted down by one to index the shared table, so code 1 reads
        // entry 0; a code of 0 or beyond the table's length throws ArrayIndexOutOfBoundsException
        // before the switch runs.
        switch (MethodTable.SWITCH_MAP[methodToInvoke - 1]) {
            case 2:
                return new BuilderBase(DEFAULT_INSTANCE);
            case 3:
                return new MessageLayout(
                    DEFAULT_INSTANCE,
                    "",
                    new Object[]{"", "", "", "", "", "", ""}
                );
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the unlocked read handles the common case, and the
                // second read under the class lock stops two threads from each creating a parser.
                MessageParser parser = ConfigEntry.parser;
                if (parser == null) {
                    synchronized (ConfigEntry.class) {
                        parser = ConfigEntry.parser;
                        if (parser == null) {
                            parser = new LiteParser();
                            ConfigEntry.parser = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            case 1:
                return new ConfigEntry();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getCount() {
        return count;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage config = this.config;
        // Callers never see null here; an unset config reads as the config type's default
        // instance.
        return config == null ? ConfigMessage.getDefaultInstance() : config;
    }

    public final String getName() {
        return name;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean hasCount() {
        return (bitField0 & 1) != 0;
    }

    public final boolean hasLocked() {
        return (bitField0 & 0x20) != 0;
    }

    static {
        // The default instance must exist before registration and before any dynamicMethod call,
        // since several cases return or wrap it.
        ConfigEntry defaultInstance = new ConfigEntry();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(ConfigEntry.class, defaultInstance);
    }
}
