package unnamed;

import android.graphics.Typeface;

/** A font request's outcome: the typeface when resultCode is 0 (MultiHolder.onFontRetrieved). */
public final class TypefaceResult {
    public final Typeface typeface;

    public final int resultCode;

    public TypefaceResult(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}
