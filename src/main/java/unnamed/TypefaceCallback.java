/*
 * Receives a loaded Typeface, applies the requested weight where supported, and passes it to a
 * tracked TextView only while the owning TextHelper still has a pending request. The view is held
 * weakly, so a collected view just drops the result.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceCallback extends CompatUtils {
    public final int weight;
    public final int style;
    public final TextHelper holder;
    public final WeakReference viewRef;

    public TypefaceCallback(TextHelper holder, int weight, int style, WeakReference textView) {
        this.holder = holder;
        this.weight = weight;
        this.style = style;
        this.viewRef = textView;
    }

    @Override
    public final void onSelected(int i) {
    }

    @Override
    public final void onTypefaceReady(Typeface typeface) {
        // Weight is applied only on API 28 and above. A weight of -1 keeps the typeface as loaded,
        // and the ITALIC bit (2) in style sets italic.
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.weight;
            if (i != -1) {
                typeface = TypefaceFactory.create(typeface, i, (this.style & 2) != 0);
            }
        }
        TextHelper helper = this.holder;
        if (helper.pending) {
            helper.typeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            if (textView != null) {
                // An attached view gets the change posted to its message queue; a detached view is
                // set directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new MultiActionRunnable(helper.styleFlags, 0, textView, typeface));
                } else {
                    textView.setTypeface(typeface, helper.styleFlags);
                }
            }
        }
    }
}
