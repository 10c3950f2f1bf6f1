package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

/**
 * Handles each emoji found while text is scanned (ResourceHolder's span-adding kind): filterSpannable
 * gets the emoji's range and glyph, getResult the text built so far (null when nothing was added).
 */
public interface InputFilter2 {
    boolean filterSpannable(CharSequence sequence, int start, int end, TypefaceEmojiRasterizer rasterizer);

    Object getResult();
}
