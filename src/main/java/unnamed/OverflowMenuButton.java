/*
 * Image view used as an overflow menu button. It is clickable and focusable, calls its presenter
 * on a click that no listener handled, and recentres its background hotspot whenever its frame is
 * set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class OverflowMenuButton extends AppCompatImageView implements MenuButtonCallbacks {
    public final androidx.appcompat.widget.b mPresenter;

    @Override
    public final boolean isInlineOverflow() {
        return false;
    }

    @Override
    public final boolean isEmbedded() {
        return false;
    }

    public OverflowMenuButton(androidx.appcompat.widget.b actionMenuPresenter, Context context) {
        super(context, null, AttrIds3.actionOverflowButtonStyle);
        this.mPresenter = actionMenuPresenter;
        setClickable(true);
        setFocusable(true);
        setVisibility(View.VISIBLE);
        setEnabled(true);
        // The tooltip text is the content description as it stands when the constructor runs.
        ContextHelper.setTooltip(this, getContentDescription());
        setOnTouchListener(new OverflowTouchListener(this, this, 1));
    }

    /**
     * If a click listener already handled the click, the presenter is not called; otherwise a
     * click sound plays and mPresenter.n() runs. True is returned either way.
     */
    @Override
    public final boolean performClick() {
        if (super.performClick()) {
            return true;
        }
        playSoundEffect(android.view.SoundEffectConstants.CLICK);
        mPresenter.n();
        return true;
    }

    @Override
    public final boolean setFrame(int left, int top, int right, int bottom) {
        boolean frame = super.setFrame(left, top, right, bottom);
        Drawable drawable = getDrawable();
        Drawable background = getBackground();
        if (!(drawable == null || background == null)) {
            // Centers the background hotspot on the padded content area.
            int width = getWidth();
            int height = getHeight();
            // Example: a 48x40 view with left padding 8 and the other paddings 0 gives max 24 and
            // centre (28, 20), so the hotspot bounds are (4, -4, 52, 44), a square as wide as the
            // larger side.
            int max = Math.max(width, height) / 2;
            int paddingLeft = getPaddingLeft() - getPaddingRight();
            int paddingTop = getPaddingTop() - getPaddingBottom();
            int centerX = (width + paddingLeft) / 2;
            int centerY = (height + paddingTop) / 2;
            background.setHotspotBounds(centerX - max, centerY - max, centerX + max, centerY + max);
        }
        return frame;
    }
}
