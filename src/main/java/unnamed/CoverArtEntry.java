package unnamed;

/**
 * One field of an APE tag (JMAC's APETagField): its key, flags and raw value. Text fields hold
 * UTF-8 bytes; binary ones, such as "Cover Art (Front)", a description ending in a zero byte and
 * then the picture.
 */
public final class CoverArtEntry {
    public final String name;
    public final int flags;
    public final byte[] data;

    public CoverArtEntry(String name, int flags, byte[] data) {
        this.name = name;
        this.flags = flags;
        this.data = data;
    }
}
