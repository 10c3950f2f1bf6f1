package unnamed;

import java.util.Arrays;

/**
 * An immutable run of bytes: bytes from getOffset() on, size() of them (AppUtils2.escapeByteString,
 * LazyStringList).
 */
public final class ByteString {
    public final byte[] bytes;

    public ByteString(byte[] bytes) {
        this.bytes = Arrays.copyOf(bytes, bytes.length);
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
