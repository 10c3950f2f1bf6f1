/*
 * Picks, by mode, how far a view slides to clear its own size plus one margin, and animates it by
 * that amount. Mode 0 uses measured height plus bottom margin and moves down, mode 1 uses width
 * plus left margin and moves left, and any other mode uses width plus right margin and moves
 * right.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SlideOffsetHelper extends ContextHelper {
    public final int mode;

    public SlideOffsetHelper(int value){
        mode = value;
    }


    @Override
    public final int getMarginOffset(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch(this.mode) {
            case 0 :
                return (view.getMeasuredHeight() + marginLayoutParams.bottomMargin);
            case 1 :
                return (view.getMeasuredWidth() + marginLayoutParams.leftMargin);
            default:
                return (view.getMeasuredWidth() + marginLayoutParams.rightMargin);
        }
    }

    @Override
    public final int getCurrentState() {
        switch(this.mode) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    public final ViewPropertyAnimator animateView(int offset, View view) {
        switch (this.mode) {
            case 0 :
                return view.animate().translationY(offset);

            case 1 :
                return view.animate().translationX(-offset);

            default:
                return view.animate().translationX(offset);
        }
    }
}
