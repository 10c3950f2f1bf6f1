/*
 * Byte array with a cursor for reading and writing little-endian values. Every read or write
 * advances position by the bytes it uses. Going past the end of data throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import davaguine.jmac.tools.RandomAccessFile;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class LittleEndianBuffer {
    public byte[] data = null;
    public int position = 0;

    public LittleEndianBuffer(RandomAccessFile file, int size) throws IOException {
        data = new byte[size];
        // readFully either fills all size bytes or throws, so reads start on a complete array at
        // position 0.
        file.readFully(data);
    }

    /**
     * Leaves data null; it must be assigned before any read or write.
     */
    public LittleEndianBuffer() {
    }

    /**
     * Low byte first: bytes 01 02 03 04 give 0x04030201. A set top bit in the fourth byte makes
     * the result negative.
     */
    public int readInt() {
        long result = (data[position++] & 0xFF);
        result |= (data[position++] & 0xFF) << 8;
        result |= (data[position++] & 0xFF) << 16;
        result |= (data[position++] & 0xFF) << 24;
        return (int) result;
    }

    public String readAscii(int length) {
        String s;
        try {
            // Decodes length bytes from position as US-ASCII. The cursor moves only after decoding
            // succeeds.
            s = new String(data, position, length, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new DecoderException("Unsupported encoding", e);
        }

        position += length;
        return s;
    }

    public short readUnsignedByte() {
        short result = (short) (data[position++] & 0xFF);
        return result;
    }

    public long readUnsignedInt() {
        long result = (data[position++] & 0xFF);
        result |= (data[position++] & 0xFF) << 8;
        result |= (data[position++] & 0xFF) << 16;
        // The cast before shifting stops the top byte from sign-extending, so FF FF FF FF reads as
        // 4294967295, not -1.
        result |= (long) (data[position++] & 0xFF) << 24;
        return result;
    }

    public int readUnsignedShort() {
        int result = (data[position++] & 0xFF);
        result |= (data[position++] & 0xFF) << 8;
        return result;
    }

    /**
     * Stores the low byte first, mirroring readInt.
     */
    public void writeInt(int value) {
        data[position++] = (byte) (value & 0xFF);
        data[position++] = (byte) ((value >> 8) & 0xFF);
        data[position++] = (byte) ((value >> 16) & 0xFF);
        data[position++] = (byte) ((value >> 24) & 0xFF);
    }
}
