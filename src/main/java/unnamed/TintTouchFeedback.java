/*
 * Gives an ImageView press feedback by switching its color filter and alpha between a normal and a
 * pressed tint. attach splits each ARGB color into an opaque RGB filter and a 0–1 alpha, applies
 * the normal state and installs a listener that holds both states. onTouch switches to pressed on
 * down. It switches back on up, cancel, outside, or a move that leaves the bounds captured at
 * press time. It then passes the event to the delegate when one is set.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class TintTouchFeedback implements View.OnTouchListener {
    public int normalColor;
    public float normalAlpha;
    public int pressedColor;
    public float pressedAlpha;
    public View.OnTouchListener delegate;
    public Rect bounds;

    public static void attach(ImageView view, Drawable drawable, int normalColor, int pressedColor, boolean enabled, ButtonClickListener delegate) {
        if (view == null || drawable == null) return;
        view.setImageDrawable(drawable);
        // Example: 0x80FF0000 gives alpha 128/255 ≈ 0.502 and filter Color.rgb(255,0,0), which is
        // opaque red. The color's alpha is applied to the view rather than to the filter.
        float normalAlpha = (float) Color.alpha(normalColor) / 255.0f;
        float pressedAlpha = (float) Color.alpha(pressedColor) / 255.0f;
        normalColor = Color.rgb(Color.red(normalColor), Color.green(normalColor), Color.blue(normalColor));
        pressedColor = Color.rgb(Color.red(pressedColor), Color.green(pressedColor), Color.blue(pressedColor));
        // A view attached as disabled starts at half the normal alpha.
        float alpha = enabled ? normalAlpha : normalAlpha * 0.5f;
        view.setColorFilter(normalColor);
        view.setAlpha(alpha);
        TintTouchFeedback tintTouchFeedback = new TintTouchFeedback();
        tintTouchFeedback.normalColor = normalColor;
        tintTouchFeedback.pressedColor = pressedColor;
        tintTouchFeedback.normalAlpha = normalAlpha;
        tintTouchFeedback.pressedAlpha = pressedAlpha;
        tintTouchFeedback.delegate = delegate;
        view.setOnTouchListener(tintTouchFeedback);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int normalColor = this.normalColor;
        float normalAlpha = this.normalAlpha;
        ImageView imageView = (ImageView) view;
        if (imageView != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                imageView.setColorFilter(pressedColor);
                // Disabled views get half the alpha here too, matching the halving applied in
                // attach.
                imageView.setAlpha((imageView.isEnabled() ? 1f : 0.5f) * pressedAlpha);
                // The bounds are in the parent's coordinates, so the MOVE check adds the view's
                // left and top to the event's view-relative x and y before testing containment.
                bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                imageView.setColorFilter(normalColor);
                imageView.setAlpha((imageView.isEnabled() ? 1f : 0.5f) * normalAlpha);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && (bounds == null || !bounds.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY()))) {
                // Finger left the pressed area: restore the normal tint
                imageView.setColorFilter(normalColor);
                imageView.setAlpha((imageView.isEnabled() ? 1f : 0.5f) * normalAlpha);
            }
        }
        if (delegate != null)
            delegate.onTouch(view, event);
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // click detection, still runs.
        return false;
    }
}
