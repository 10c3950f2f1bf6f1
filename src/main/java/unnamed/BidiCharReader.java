/*
 * Walks text backwards and returns the Unicode directionality of each character or surrogate pair.
 * Characters below 1792 are answered from a table filled once when the class loads, and all others
 * go through Character.getDirectionality.
 */
package unnamed;

public final class BidiCharReader {

    private final static int DIR_TABLE_SIZE = 1792;
    public static final byte[] directionalityTable = new byte[DIR_TABLE_SIZE];

    static {
        for (int i = 0; i < DIR_TABLE_SIZE; i++) {
            directionalityTable[i] = Character.getDirectionality((char) i);
        }
    }

    /**
     * Set by the caller. previousDirectionality needs index > 0 and moves it left past what it
     * reads.
     */
    public int index;
    public char lastChar;
    public final CharSequence text;
    public final int length;

    public BidiCharReader(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    public final byte previousDirectionality() {
        final char previous = text.charAt(index - 1);

        // A low surrogate ends a pair, so the whole code point is classified and index drops by
        // its char count: 2 for a valid pair, 1 for a lone surrogate.
        if (Character.isLowSurrogate(lastChar = previous)) {
            final int codePoint = Character.codePointBefore(text, index);
            index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        index--;
        if (lastChar < DIR_TABLE_SIZE) {
            return directionalityTable[lastChar];
        } else {
            return Character.getDirectionality(lastChar);
        }
    }
}
