package unnamed;

/** Lower-case hex text of a byte array, e.g. an MD5 digest used as a cache file name. */
public final class HexEncoder {
    public final byte[] bytes;

    public HexEncoder(byte[] bytes) {
        this.bytes = bytes;
    }

    public static HexEncoder encode(byte[] bytes) {
        return new HexEncoder(bytes);
    }

    public String asString() {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return text.toString();
    }
}
