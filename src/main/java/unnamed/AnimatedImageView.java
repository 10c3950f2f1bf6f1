/*
 * Forwards the view's own animation start and end callbacks to one optional listener, passing the
 * current animation, and recolors only shape-drawable backgrounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimatedImageView extends ImageView {
    public Animation.AnimationListener animationListener;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public final void onAnimationEnd() {
        super.onAnimationEnd();
        // The field is read once into a local so the null check and the call see the same
        // listener.
        Animation.AnimationListener animationListener = this.animationListener;
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    public final void onAnimationStart() {
        super.onAnimationStart();
        Animation.AnimationListener animationListener = this.animationListener;
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    /**
     * super is never called, so on any background other than a ShapeDrawable this call changes
     * nothing.
     */
    public final void setBackgroundColor(int i) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(i);
        }
    }
}
