/*
 * One Animation class whose type selects among several SwipeRefreshLayout transitions;
 * applyTransformation receives the interpolated time f, running from 0 to 1, and drives the layout
 * for that type.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
  public final int type;
  public final SwipeRefreshLayout layout;

  public SwipeRefreshAnimation(SwipeRefreshLayout swipeRefreshLayout, int i) {
    super();
    this.type = i;
    this.layout = swipeRefreshLayout;
  }

  @Override
  public final void applyTransformation(float f, Transformation transformation) {
    switch (this.type) {
      case 0:
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        swipeRefreshLayout.setAnimationProgress(f);
        break;

      case 1:
        this.layout.setAnimationProgress(1.0f - f);
        break;

      case 2:
        SwipeRefreshLayout swipeRefreshLayout2 = this.layout;
        // The target is G when P is set, else G minus the absolute value of F. The offset moves
        // linearly from D toward it, so D=0, G=100, P true and f=0.5 give 50, which is applied as
        // a delta from B's current top.
        int i = swipeRefreshLayout2.P
            ? swipeRefreshLayout2.G
            : swipeRefreshLayout2.G - Math.abs(swipeRefreshLayout2.F);
        swipeRefreshLayout2.setTargetOffsetTopAndBottom(
            ((int)((i - swipeRefreshLayout2.D) * f) + swipeRefreshLayout2.D)
                - swipeRefreshLayout2.B.getTop());
        SpinnerDrawable drawable = swipeRefreshLayout2.I;
        // The ring scale falls from 1 to 0 as f rises.
        float f2 = 1.0f - f;
        SpinnerRing ring = drawable.ring;
        if (f2 != ring.scale) {
          ring.scale = f2;
        }
        drawable.invalidateSelf();
        break;

      case 3:
        SwipeRefreshLayout swipeRefreshLayout3 = this.layout;
        swipeRefreshLayout3.e(f);
        break;

      default:
        SwipeRefreshLayout swipeRefreshLayout4 = this.layout;
        // Progress falls linearly from E to 0, e.g. E=1 and f=0.25 give 0.75, after which e(f)
        // runs as in type 3.
        swipeRefreshLayout4.setAnimationProgress(
            -swipeRefreshLayout4.E * f + swipeRefreshLayout4.E);
        this.layout.e(f);
    }
  }
}
