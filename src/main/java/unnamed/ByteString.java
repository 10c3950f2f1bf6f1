package unnamed;

import java.util.Arrays;

/**
 * An immutable run of bytes: bytes from getOffset() on, size() of them (AppUtils2.escapeByteString,
 * LazyStringList).
 */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    /** A copy of length bytes of bs from offset on. */
    public static ByteString copyFrom(byte[] bs, int offset, int length) {
        return new ByteString(Arrays.copyOfRange(bs, offset, offset + length));
    }

    public int getOffset() {
        return 0;
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }
}
