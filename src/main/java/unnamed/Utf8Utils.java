package unnamed;

/**
 * UTF-8 state of a sequence cut off at the end of a buffer (bytes[index - 1] is its lead byte,
 * bytes[index..limit) what follows of it): -1 when what is there is already malformed, else the
 * non-zero state of an incomplete sequence, its bytes packed as lead ^ (second << 8) ^ (third << 16).
 * A complete buffer therefore never ends valid in such a sequence.
 */
public final class Utf8Utils {
    public static final int MALFORMED = -1;

    private Utf8Utils() {
    }

    public static int partialState(byte[] bytes, int index, int limit) {
        int lead = bytes[index - 1];
        switch (limit - index) {
            case 0:
                // Leads above 0xF4 start no valid sequence.
                return lead > -12 ? MALFORMED : lead;
            case 1: {
                int second = bytes[index];
                if (lead > -12 || second > -65) {
                    return MALFORMED;
                }
                return lead ^ (second << 8);
            }
            default: {
                int second = bytes[index];
                int third = bytes[index + 1];
                if (lead > -12 || second > -65 || third > -65) {
                    return MALFORMED;
                }
                return lead ^ (second << 8) ^ (third << 16);
            }
        }
    }
}
