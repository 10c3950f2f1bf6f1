/*
 * Holds one audio chunk's option fields as a protobuf-lite style message whose builder comes from
 * the shared default instance. Each static setter first sets that field's presence bit in
 * bitField0 and then the value. So a message given a mode and flags has bitField0 = 128 | 256 =
 * 384.
 */
package unnamed;

public final class ChunkOptions extends ProtoMessage {
    private static final ChunkOptions DEFAULT_INSTANCE = new ChunkOptions();
    /**
     * Presence bits are title 1, artist 2, album 4, bitsPerSample 8, timeOffset 16, duration 32,
     * enabled 64, mode 128, flags 256 and fixedId 512.
     */
    private int bitField0;
    private String title = "";
    private String artist = "";
    private String album = "";
    private int mode;
    private int flags;
    private int bitsPerSample;
    private long duration;
    private long fixedId;
    private boolean enabled;
    private long timeOffset;

    static {
        ProtoMessage.registerDefaultInstance(ChunkOptions.class, DEFAULT_INSTANCE);
    }

    public static void setMode(ChunkOptions builder, int value) {
        builder.bitField0 |= 128;
        builder.mode = value;
    }

    public static void setFlags(ChunkOptions builder, int value) {
        builder.bitField0 |= 256;
        builder.flags = value;
    }

    public static void setBitsPerSample(ChunkOptions builder, int value) {
        builder.bitField0 |= 8;
        builder.bitsPerSample = value;
    }

    public static void setTimeOffset(ChunkOptions builder, long value) {
        builder.bitField0 |= 16;
        builder.timeOffset = value;
    }

    public static void setDuration(ChunkOptions builder, long value) {
        builder.bitField0 |= 32;
        builder.duration = value;
    }

    public static void setFixedId(ChunkOptions builder) {
        builder.bitField0 |= 512;
        builder.fixedId = 772604006L;
    }

    public static void setAlbum(ChunkOptions builder, String value) {
        // getClass throws NullPointerException on a null album before any bit or field changes;
        // setArtist has no such check.
        value.getClass();
        builder.bitField0 |= 4;
        builder.album = value;
    }

    public static void clearEnabled(ChunkOptions builder) {
        builder.bitField0 |= 64;
        builder.enabled = false;
    }

    /**
     * Sets the title presence bit while storing an empty string, so the field reads as present but
     * empty.
     */
    public static void clearTitle(ChunkOptions builder) {
        builder.bitField0 |= 1;
        builder.title = "";
    }

    public static void setArtist(ChunkOptions builder, String value) {
        builder.bitField0 |= 2;
        builder.artist = value;
    }

    public static ChunkOptionsBuilder newBuilder() {
        return (ChunkOptionsBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The switch is on arg - 1: 1 returns the initialized marker, 3 the schema, 4 a new message, 5
     * a builder, 6 the default instance; any other value throws NullPointerException.
     */
    @Override
    public final Object dynamicMethod(int arg) {
        switch (arg - 1) {
            case 0:
                return Byte.valueOf((byte)1);
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "", "", "", "" });
            case 3:
                return new ChunkOptions();
            case 4:
                return new ChunkOptionsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
