/*
 * Reads go straight to the wrapped text. Only setSpan and removeSpan pass through prepareToWrite,
 * so the copy is made lazily and at most once. After that, getText returns whichever object now
 * holds the spans.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * The Spannable that emoji spans are added to (ResourceHolder.filterSpannable). It wraps the given
 * text; precomputed text is copied into a plain SpannableString before its first change, since
 * precomputed text does not take spans that change its layout.
 */
public final class SpannableHolder implements Spannable {
    private Spannable text;

    /**
     * False only while text is still the PrecomputedText given to the constructor; once set to
     * true it never goes back to false.
     */
    private boolean safeToWrite;

    public SpannableHolder(Spannable text) {
        this.text = text;
        this.safeToWrite = !(text instanceof PrecomputedText);
    }

    /**
     * After the swap, writes land in the copy, not in the object passed to the constructor, so
     * callers must read getText after writing to see them.
     */
    private void prepareToWrite() {
        if (!safeToWrite) {
            text = new SpannableString(text);
            safeToWrite = true;
        }
    }

    /**
     * This is the constructor's object until the first write on precomputed text, and the
     * SpannableString copy from then on.
     */
    public Spannable getText() {
        return text;
    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        prepareToWrite();
        text.setSpan(what, start, end, flags);
    }

    @Override
    public void removeSpan(Object what) {
        prepareToWrite();
        text.removeSpan(what);
    }

    /**
     * Reads never trigger the copy, so they see the precomputed text until the first setSpan or
     * removeSpan.
     */
    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return text.getSpans(start, end, type);
    }

    @Override
    public int getSpanStart(Object tag) {
        return text.getSpanStart(tag);
    }

    @Override
    public int getSpanEnd(Object tag) {
        return text.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return text.getSpanFlags(tag);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return text.nextSpanTransition(start, limit, type);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
