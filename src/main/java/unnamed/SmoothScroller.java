/*
 * Drives one smooth scroll toward targetPosition and is fed by onAnimation, which receives the
 * distance covered since the last call. When a run is pending, each call first passes the sign of
 * the scroll vector to recyclerView.l0. It then checks the remembered target view: if that view is
 * at the target position, the subclass fills the shared Action, the action runs, and stop ends the
 * scroll. While the scroll is still running, it counts the interim distance down and, once that
 * reaches zero, either queues a new leg along the normalized vector or records a jump and stops.
 * Every path that ends the scroll goes through stop, which unlinks the recycler view and the
 * layout manager.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SmoothScroller {
    public RecyclerView recyclerView;
    public androidx.recyclerview.widget.k layoutManager;
    /**
     * Set only after a frame whose action carried a jump while the scroller was still running, and
     * cleared on every onAnimation call, so the sign-based l0 call happens at most once per jump.
     */
    public boolean pendingInitialRun;
    public boolean running;
    public View targetView;
    public int targetPosition = -1;
    /**
     * A single Action is reused for every frame; the constructor leaves it idle with
     * targetPosition -1, which onAnimation reads as "no jump", and duration Integer.MIN_VALUE.
     */
    public final Action action;
    public boolean started;

    public SmoothScroller() {
        Action action = new Action();
        action.targetPosition = -1;
        action.changed = false;
        action.consecutiveUpdates = 0;
        action.dx = 0;
        action.dy = 0;
        action.duration = Integer.MIN_VALUE;
        action.interpolator = null;
        this.action = action;
    }

    public abstract void onTargetFound(View view, Action action);

    /**
     * Returns at once when not running, so the several stop calls that can occur within one
     * onAnimation pass do no harm; recyclerView is used here before being nulled, so that order
     * must stay.
     */
    public final void stop() {
        if (!this.running) {
            return;
        }
        this.running = false;
        // The cast means stop only completes for instances of androidx.recyclerview.widget.d,
        // whose interim distances and stored vector are reset here.
        androidx.recyclerview.widget.d scroller = (androidx.recyclerview.widget.d) this;
        scroller.p = 0;
        scroller.o = 0;
        scroller.k_2 = null;
        this.recyclerView.q0.targetPosition = -1;
        this.targetView = null;
        this.targetPosition = -1;
        this.pendingInitialRun = false;
        androidx.recyclerview.widget.k layoutManager = this.layoutManager;
        // Clears the layout manager's reference only if it still points at this scroller, so a
        // different scroller installed there is left alone.
        if (layoutManager.e == this) {
            layoutManager.e = null;
        }
        this.layoutManager = null;
        this.recyclerView = null;
    }

    /**
     * Returns null when the layout manager does not implement ScrollVectorProvider; onAnimation
     * treats null like a zero vector, recording a jump to targetPosition and stopping.
     */
    public PointF computeScrollVectorForPosition(int targetPosition) {
        androidx.recyclerview.widget.k layoutManager = this.layoutManager;
        if (layoutManager instanceof ScrollVectorProvider) {
            return ((ScrollVectorProvider) layoutManager).computeScrollVector(targetPosition);
        }
        Log.w("RecyclerView", "You should override computeScrollVectorForPosition when the LayoutManager does not implement " + ScrollVectorProvider.class.getCanonicalName());
        return null;
    }

    public final void onAnimation(int dx, int dy) {
        RecyclerView recyclerView = this.recyclerView;
        if (this.targetPosition == -1 || recyclerView == null) {
            stop();
        }
        if (this.pendingInitialRun && this.targetView == null && this.layoutManager != null) {
            PointF initialVector = computeScrollVectorForPosition(this.targetPosition);
            if (initialVector != null) {
                float initialX = initialVector.x;
                if (initialX != 0.0f || initialVector.y != 0.0f) {
                    // Math.signum reduces each axis to -1, 0 or 1: a vector of (0, -3.5) passes
                    // (0, -1).
                    recyclerView.l0((int) Math.signum(initialX), (int) Math.signum(initialVector.y), null);
                }
            }
        }
        this.pendingInitialRun = false;
        View view = this.targetView;
        Action action = this.action;
        if (view != null) {
            androidx.recyclerview.widget.o holder = RecyclerView.Q(view);
            // A missing holder yields -1, so the view counts as the target only when its holder
            // reports exactly targetPosition.
            if ((holder != null ? holder.e() : -1) == this.targetPosition) {
                View target = this.targetView;
                RecyclerCache recyclerCache = recyclerView.q0;
                onTargetFound(target, action);
                action.runIfNecessary(recyclerView);
                stop();
            } else {
                // The remembered view now reports another position, so it is dropped and scrolling
                // continues.
                Log.e("RecyclerView", "Passed over target position while smooth scrolling.");
                this.targetView = null;
            }
        }
        if (this.running) {
            RecyclerCache state = recyclerView.q0;
            androidx.recyclerview.widget.d scroller = (androidx.recyclerview.widget.d) this;
            if (scroller.recyclerView.w.w() == 0) {
                scroller.stop();
            } else {
                int interimDx = scroller.o;
                int newDx = interimDx - dx;
                // Stop at zero instead of overshooting past it
                if (interimDx * newDx <= 0) {
                    newDx = 0;
                }
                scroller.o = newDx;
                int interimDy = scroller.p;
                int newDy = interimDy - dy;
                if (interimDy * newDy <= 0) {
                    newDy = 0;
                }
                scroller.p = newDy;
                // Both interim distances are used up, so a fresh leg or a jump is needed.
                if (newDx == 0 && newDy == 0) {
                    PointF vector = scroller.computeScrollVectorForPosition(scroller.targetPosition);
                    if (vector != null) {
                        float vectorX = vector.x;
                        if (vectorX != 0.0f || vector.y != 0.0f) {
                            // Normalize the vector before scaling it to the interim target
                            float xSquared = vectorX * vectorX;
                            float vectorY = vector.y;
                            float length = (float) Math.sqrt(vectorY * vectorY + xSquared);
                            float normX = vector.x /= length;
                            float normY = vector.y /= length;
                            scroller.k_2 = vector;
                            scroller.o = (int) (normX * 10000.0f);
                            scroller.p = (int) (normY * 10000.0f);
                            int time = scroller.i(10000);
                            // The action overshoots the interim target by 20%: o = 6000 and p =
                            // 8000 give dx = 7200 and dy = 9600, and the duration is time * 1.2.
                            int scaledDx = (int) (scroller.o * 1.2f);
                            int scaledDy = (int) (scroller.p * 1.2f);
                            action.dx = scaledDx;
                            action.dy = scaledDy;
                            action.duration = (int) (time * 1.2f);
                            action.interpolator = scroller.i;
                            action.changed = true;
                        } else {
                            // There is no usable direction, so a jump to the target is recorded
                            // and the scroll ends.
                            action.targetPosition = scroller.targetPosition;
                            scroller.stop();
                        }
                    } else {
                        action.targetPosition = scroller.targetPosition;
                        scroller.stop();
                    }
                }
            }
            // Read before runIfNecessary so that the check below refers to the action as this
            // frame built it.
            boolean hasJump = action.targetPosition >= 0;
            action.runIfNecessary(recyclerView);
            if (hasJump && this.running) {
                this.pendingInitialRun = true;
                recyclerView.n0.b();
            }
        }
    }
}
