/*
 * Bridges platform WindowInsetsAnimation callbacks to an M90. Each platform animation is paired
 * with one c00, created the first time it is seen and kept in stateMap until onEnd, and every
 * callback passes that c00 on. onProgress also pushes each animation's fraction into its state and
 * gives M90 the states as a read-only list; M90's results are converted back to platform types.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimation$Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation$Callback {
    public final M90 callback;
    /**
     * Keys are platform animations; an entry lives from the first callback for that animation
     * until onEnd.
     */
    public final HashMap stateMap;
    public ArrayList animationStates;
    public List runningAnimations;

    public final c00 getOrCreateState(WindowInsetsAnimation animation) {
        c00 c00 = (c00) this.stateMap.get(animation);
        if (c00 == null) {
            c00 = new c00(0, null, 0L);
            if (Build.VERSION.SDK_INT >= 30) {
                a00 a00Var = new a00(animation);
                c00.a = a00Var;
            }
            this.stateMap.put(animation, c00);
        }
        return c00;
    }

    public final void onEnd(WindowInsetsAnimation animation) {
        c00 state = getOrCreateState(animation);
        // The callback runs before removal so it gets the same state as earlier calls; removing it
        // afterwards stops the map from growing with finished animations.
        this.callback.g(state);
        this.stateMap.remove(animation);
    }

    public final void onPrepare(WindowInsetsAnimation animation) {
        c00 state = getOrCreateState(animation);
        this.callback.j(state);
    }

    public final WindowInsets onProgress(WindowInsets platformInsets, List runningAnimations) {
        ArrayList list = this.animationStates;
        if (list == null) {
            // Created once. runningAnimations is an unmodifiable view over this same list, so any
            // reference kept to it sees each later refill.
            ArrayList arrayList = new ArrayList(runningAnimations.size());
            this.animationStates = arrayList;
            this.runningAnimations = Collections.unmodifiableList(arrayList);
        } else {
            list.clear();
        }
        // Walks from last to first, so the states list is in reverse of the platform's order.
        for (int i = runningAnimations.size() - 1; i >= 0; i--) {
            WindowInsetsAnimation animation = (WindowInsetsAnimation) runningAnimations.get(i);
            c00 state = getOrCreateState(animation);
            float f = animation.getFraction();
            state.a.e(f);
            this.animationStates.add(state);
        }
        u00 compat = u00.h(null, platformInsets);
        List unmodifiableList = this.runningAnimations;
        return this.callback.k(compat, unmodifiableList).g();
    }

    public final WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        c00 state = getOrCreateState(animation);
        AX ax = new AX(bounds);
        AX onStart = this.callback.o(state, ax);
        // A null result from o fails here with NullPointerException.
        onStart.getClass();
        KA.q();
        return KA.j(((kt) onStart.k).e(), ((kt) onStart.l).e());
    }

    public InsetsAnimationCallback(M90 callback) {
        super(0);
        this.stateMap = new HashMap();
        this.callback = callback;
    }
}
