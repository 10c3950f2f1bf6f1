/*
 * Runs a table-driven CRC over a byte array, most significant bit first, combining each data byte
 * with the top byte of the running value. The 256-entry table is static, is built on the first
 * call and is then reused while tableReady stays true.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class OggCrc {
    public static final long[] CRC_TABLE;
    public static boolean tableReady;

    public static byte[] checksum(byte[] data) {
        long crc = 0L;
        long[] table = CRC_TABLE;
        // Lazily fills the lookup table for the polynomial 0x04C11DB7.
        if (!tableReady) {
            for (int i = 0; i < 256; i++) {
                // Each entry starts as its index shifted into the top byte and is reduced bit by
                // bit eight times; for example, entry 1 starts as 0x01000000.
                long entry = i << 24;
                for (int j = 0; j < 8; j++) {
                    if ((entry & 0x80000000L) != 0L) {
                        entry = entry << 1 ^ 0x4c11db7L;
                    } else {
                        entry = entry << 1;
                    }
                }
                table[i] = entry;
            }
            tableReady = true;
        }
        int length = data.length;
        for (int i = 0; i < length; i++) {
            // Each step shifts the running value left by one byte and XORs in the entry chosen by
            // its old top byte XOR the next data byte.
            crc = (crc << 8) ^ table[(int) ((crc >>> 24 & 0xffL) ^ (data[i] & 0xff))];
        }
        return new byte[]{ };
    }

    static {
        Logger.getLogger("org.jaudiotagger.audio.ogg");
        CRC_TABLE = new long[256];
        tableReady = false;
    }
}
