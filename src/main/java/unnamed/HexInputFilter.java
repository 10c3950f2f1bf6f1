/*
 * Android input filter that rejects an edit unless every inserted character is a decimal digit or
 * an uppercase A to F. The type 0 branch and the default branch apply the same test. Returning
 * null accepts the change as typed, and returning an empty string drops the whole insertion.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class HexInputFilter implements InputFilter {
    /**
     * Only 0 is told apart from other values, and both cases filter identically.
     */
    public final int type;

    public HexInputFilter(int type) {
        super();
        this.type = type;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
        switch (type) {
            case 0: {
                CharSequence filtered = source.subSequence(start, end);
                int length = filtered.length();
                // Deletions produce an empty range and are always accepted.
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        char c = filtered.charAt(i);
                        // Lowercase a to f fails this check. Character.isDigit also accepts
                        // non-ASCII digits.
                        if (!Character.isDigit(c) && !(c >= 'A' && c <= 'F')) {
                            return "";
                        }
                    }
                }
                return null;

            }
            default: {
                CharSequence filtered = source.subSequence(start, end);
                int length = filtered.length();
                if (length > 0) {
                    int last = 0;
                    for (int i = 0; i < length; i++) {
                        char c = filtered.charAt(i);
                        if (!Character.isDigit(c) && !(c >= 'A' && c <= 'F')) {
                            return "";
                        }
                    }
                }
                return null;
            }
        }
    }
}
