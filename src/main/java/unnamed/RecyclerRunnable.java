/*
 * Runnable bound to a RecyclerView that does one of two jobs, chosen by mode. Mode 0 acts only
 * when D is set and no layout is pending. It then requests layout, sets F, or calls s(), depending
 * on B and G. Any other mode starts the pending animations of a DefaultItemAnimator: removals
 * start at once, moves and changes wait for the removal duration, and additions wait for the
 * longer of the move and change durations plus the removal duration. Those other modes then clear
 * w0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerRunnable(RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RecyclerView recyclerView = this.recyclerView;
        switch (i) {
            case 0:
                // Nothing happens in mode 0 while a layout is already requested or D is false.
                if (recyclerView.D && !recyclerView.isLayoutRequested()) {
                    // If B is false, a plain layout request is made. If B is true and G is set,
                    // only F is marked. Otherwise s() runs directly.
                    if (!recyclerView.B) {
                        recyclerView.requestLayout();
                        break;
                    } else if (recyclerView.G) {
                        recyclerView.F = true;
                        break;
                    } else {
                        recyclerView.s();
                        break;
                    }
                }
                break;
            default:
                // With no item animator, the animation work is skipped but w0 is still cleared
                // below.
                ItemAnimator itemAnimator = recyclerView.V;
                if (itemAnimator != null) {
                    // The cast assumes the default animator; any other ItemAnimator subclass
                    // throws ClassCastException here.
                    DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimator;
                    long removeDuration = defaultItemAnimator.d;
                    ArrayList removals = defaultItemAnimator.h;
                    // Emptiness is captured before any list is cleared, and the later branches
                    // base their timing on these snapshots.
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList moves = defaultItemAnimator.j;
                    boolean movesEmpty = moves.isEmpty();
                    ArrayList changes = defaultItemAnimator.k;
                    boolean changesEmpty = changes.isEmpty();
                    ArrayList additions = defaultItemAnimator.i;
                    boolean additionsEmpty = additions.isEmpty();
                    if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                        int size = removals.size();
                        int index = 0;
                        // Each removal fades to alpha 0 over removeDuration and is recorded in q
                        // before its animation starts.
                        while (index < size) {
                            Object item = removals.get(index);
                            index++;
                            androidx.recyclerview.widget.o holder = (androidx.recyclerview.widget.o) item;
                            View view = holder.a;
                            ViewPropertyAnimator animate = view.animate();
                            defaultItemAnimator.q.add(holder);
                            animate.setDuration(removeDuration).alpha(0.0f).setListener(new AnimatorEndListener(defaultItemAnimator, holder, animate, view)).start();
                        }
                        // Cleared only after every removal animation has been started.
                        removals.clear();
                        if (!movesEmpty) {
                            // Copying into a new batch lets moves be cleared while the batch, kept
                            // in m, still holds the entries.
                            ArrayList pendingMoves = new ArrayList();
                            pendingMoves.addAll(moves);
                            defaultItemAnimator.m.add(pendingMoves);
                            moves.clear();
                            AnimationStarter animationStarter = new AnimationStarter(defaultItemAnimator, pendingMoves, 0);
                            // Moves wait removeDuration when any removal was pending; otherwise
                            // they start immediately.
                            if (!removalsEmpty) {
                                // The first move's view serves only as the handle for posting the
                                // whole batch.
                                View moveView = ((ViewHolderInfo) pendingMoves.get(0)).a.a;
                                WeakHashMap viewAnimators = ViewCompat.a;
                                moveView.postOnAnimationDelayed(animationStarter, removeDuration);
                            } else {
                                animationStarter.run();
                            }
                        }
                        // Changes follow the same pattern as moves: the batch is kept in n and
                        // delayed by removeDuration only when removals were pending.
                        if (!changesEmpty) {
                            ArrayList pendingChanges = new ArrayList();
                            pendingChanges.addAll(changes);
                            defaultItemAnimator.n.add(pendingChanges);
                            changes.clear();
                            AnimationRunnable animationRunnable = new AnimationRunnable(5, defaultItemAnimator, pendingChanges, false);
                            if (!removalsEmpty) {
                                View changeView = ((ChangeInfo) pendingChanges.get(0)).a.a;
                                WeakHashMap viewAnimators = ViewCompat.a;
                                changeView.postOnAnimationDelayed(animationRunnable, removeDuration);
                            } else {
                                animationRunnable.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList pendingAdditions = new ArrayList();
                            pendingAdditions.addAll(additions);
                            defaultItemAnimator.l.add(pendingAdditions);
                            additions.clear();
                            AnimationStarter animationStarter2 = new AnimationStarter(defaultItemAnimator, pendingAdditions, 1);
                            // Additions start at once only when removals, moves and changes were
                            // all empty.
                            if (removalsEmpty && movesEmpty && changesEmpty) {
                                animationStarter2.run();
                            } else {
                                // Example: moves 250 ms, changes 250 ms and removals 120 ms, all
                                // pending, give max(250, 250) + 120 = 370 ms. With only changes of
                                // 300 ms pending, the delay is 300.
                                long max = Math.max(movesEmpty ? 0 : defaultItemAnimator.e, changesEmpty ? 0 : defaultItemAnimator.f) + (removalsEmpty ? 0 : removeDuration);
                                View additionView = ((androidx.recyclerview.widget.o) pendingAdditions.get(0)).a;
                                WeakHashMap viewAnimators = ViewCompat.a;
                                additionView.postOnAnimationDelayed(animationStarter2, max);
                            }
                        }
                    }
                }
                // Runs for every mode other than 0, whether or not an animator was present.
                recyclerView.w0 = false;
                break;
        }
    }
}
