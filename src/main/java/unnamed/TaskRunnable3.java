/*
 * Runs one of many small deferred jobs chosen by kind, casting target to the type that case
 * expects, so a kind paired with the wrong target fails with ClassCastException. Many cases do one
 * step on UI objects: notifying the music service, settling a bottom sheet, fading a scrollbar,
 * peeking a drawer or showing a seek bar indicator. Cases 0 and 21 re-post this object every
 * animation frame, and case 24 schedules the drawable's updater every 16 ms, until their motion
 * ends; case 8 loops on the connection pool until cleanup reports nothing left. Any kind outside 0
 * to 28 falls to the default and applies a PendingUpdate.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.draravel.omnia.MainActivity;
import com.draravel.omnia.fragment.DetailFragment;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.DiscreteSeekBar;
import com.draravel.omnia.view.seekbar.Marker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.logging.Logger;

public final class TaskRunnable3 implements Runnable {
    /**
     * Object the chosen case acts on; its type must match what that case casts it to.
     */
    public final Object target;
    public final int kind;

    public TaskRunnable3(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Under the cache's own lock, trims the cache and then rebuilds the journal when needed,
     * recording failures in flags instead of throwing.
     */
    private final void handleIoFailure() {
        synchronized ((DiskCache) this.target) {
            DiskCache diskCache = (DiskCache) this.target;
            // Does nothing unless the cache is initialized and not yet closed.
            if ((!diskCache.initialized) | diskCache.closed) {
                return;
            }
            try {
                diskCache.trimToSize();
            } catch (IOException e) {
                ((DiskCache) this.target).trimFailed = true;
            }
            try {
                // redundantOpCount goes back to zero only after a rebuild that did not throw.
                if (((DiskCache) this.target).journalRebuildRequired()) {
                    ((DiskCache) this.target).rebuildJournal();
                    ((DiskCache) this.target).redundantOpCount = 0;
                }
            } catch (IOException e) {
                // On a failed rebuild, rebuildFailed is set and the journal writer is replaced by
                // one over a DiscardSink, so later journal writes go to that sink.
                DiskCache failedCache = (DiskCache) this.target;
                failedCache.rebuildFailed = true;
                Logger logger = IoSupport.logger;
                DiscardSink discardSink = new DiscardSink();
                failedCache.journalWriter = new FrameWriter(discardSink);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // One frame of list auto-scrolling; it re-posts itself while animating stays true.
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                DropDownList dropDownList = autoScroller.target;
                RampScroller scroller = autoScroller.scroller;
                if (autoScroller.animating) {
                    // A reset restarts the ramp from now: stopTime of -1 marks that no stop has
                    // been asked for yet.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.lastDeltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Ends the loop without re-posting once the ramp-down after stopTime has fully
                    // elapsed, or when shouldAnimate says scrolling should stop.
                    if ((scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        return;
                    }
                    // Sends a single ACTION_CANCEL (action 3) event to the list once, so its own
                    // touch handling stops while auto-scrolling takes over.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        dropDownList.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // A lastDeltaTime of zero means the ramp was never started, so no frame delta
                    // can be computed.
                    if (scroller.lastDeltaTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float value = scroller.getValueAt(currentAnimationTimeMillis2);
                    // Time since the previous frame; storing now makes the next frame measure only
                    // its own interval.
                    long elapsed = currentAnimationTimeMillis2 - scroller.lastDeltaTime;
                    scroller.lastDeltaTime = currentAnimationTimeMillis2;
                    // The factor 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 when v = 0.5;
                    // with v = 0.5, 16 ms elapsed and velocity 2, the list scrolls 32 pixels.
                    autoScroller.listView.scrollListBy((int) (elapsed * ((value * 4.0f) + ((-4.0f) * value * value)) * scroller.velocity));
                    WeakHashMap weakHashMap = ViewSupport.animatorMap;
                    // Re-posting for the next animation frame keeps the loop running.
                    dropDownList.postOnAnimation(this);
                    return;
                }
                return;
            case 1:
                // Reports a completed track with true here and with false in case 2; nothing
                // happens when the player has no service attached.
                MusicService musicService = ((CrossFadeRunnable) this.target).player.musicService;
                if (musicService != null) {
                    musicService.onTrackCompleted(true);
                    return;
                }
                return;
            case 2:
                MusicService musicService2 = ((SyncCallback) this.target).owner.musicService;
                if (musicService2 != null) {
                    musicService2.onTrackCompleted(false);
                    return;
                }
                return;
            case 3:
                BassPlayer bassPlayer = (BassPlayer) this.target;
                MusicService musicService3 = bassPlayer.musicService;
                if (musicService3 != null) {
                    // Converts the player's raw state through BitUtils.toState before reporting
                    // it.
                    musicService3.onStateChanged(BitUtils.toState(bassPlayer.state));
                    return;
                }
                return;
            case 4:
                BillingTask billingTask = (BillingTask) ((ObjectHolder) this.target).target;
                ArrayList listeners = billingTask.host.listeners;
                // Size is read once, so listeners added during the loop are not called in this
                // pass.
                int size = listeners.size();
                for (int index = 0; index < size; index++) {
                    ((ListResultListener) listeners.get(index)).onItemsAdded(billingTask.host.items);
                }
                return;
            case 5:
                SettleTracker settleTracker = (SettleTracker) this.target;
                // Cleared first so a new settle step can be posted from here on.
                settleTracker.settlePosted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settleTracker.behavior;
                DragHelper dragHelper = settleTracker.dragHelper;
                // While the drag helper still reports motion, keep settling toward targetState;
                // when motion ends and the sheet is still settling (state 2), commit targetState
                // as the final state.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTracker.settleTo(settleTracker.targetState);
                    return;
                } else {
                    if (bottomSheetBehavior.getState() == 2) {
                        bottomSheetBehavior.setState(settleTracker.targetState);
                        return;
                    }
                    return;
                }
            case 6:
                Carousel carousel = (Carousel) this.target;
                ((androidx.constraintlayout.motion.widget.MotionLayout) carousel.getParent()).setProgress(0.0f);
                carousel.getClass();
                carousel.getClass();
                int carouselIndex = carousel.getCurrentIndex();
                throw null;
            case 7:
                // Only the two exceptions below whose messages match exactly are swallowed; any
                // other exception from finishing is rethrown.
                try {
                    ((ComponentActivity) this.target).finishAfterTransition();
                    return;
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                    return;
                }
            case 8:
                // Keep cleaning until there is nothing left to wait for.
                while (true) {
                    // cleanup returns -1 when nothing is left, a positive wait in nanoseconds
                    // until the next check, or 0 to run again at once.
                    long waitNanos = ((ConnectionPool) this.target).cleanup(System.nanoTime());
                    if (waitNanos == -1) {
                        return;
                    }
                    if (waitNanos > 0) {
                        // Splits the wait for Object.wait: 2,500,000 ns gives 2 ms plus 500,000
                        // ns.
                        long waitMillis = waitNanos / 1000000;
                        long remainderNanos = waitNanos - (1000000 * waitMillis);
                        ConnectionPool connectionCleaner = (ConnectionPool) this.target;
                        // Waiting on the pool's monitor lets other code holding the same lock wake
                        // the loop early; an interrupt is ignored and the loop simply runs cleanup
                        // again.
                        synchronized (connectionCleaner) {
                            try {
                                ((ConnectionPool) this.target).wait(waitMillis, (int) remainderNanos);
                            } catch (InterruptedException e) {
                            }
                        }
                    }
                }
            case 9:
                ((ThreadLocal) ((ForegroundListener) this.target).threadFlag).set(Boolean.TRUE);
                return;
            case 10:
                TransitionEndTask transitionEndTask = (TransitionEndTask) this.target;
                ViewGroup viewGroup = transitionEndTask.container;
                // Ends the container's transition of the view before reporting completion through
                // the callback.
                viewGroup.endViewTransition(transitionEndTask.view);
                transitionEndTask.callback.onComplete();
                return;
            case 11:
                ((PendingAction) this.target).execute();
                return;
            case 12:
                DetailFragment detailFragment = (DetailFragment) this.target;
                // Visibility 0 is View.VISIBLE, so the button is made visible only when it is
                // currently hidden.
                if (detailFragment.fab.getVisibility() != 0) {
                    detailFragment.fab.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 13:
                DialogFragment dialogFragment = (DialogFragment) this.target;
                // onDismiss is called only when a dialog exists.
                if (dialogFragment.getDialog() != null) dialogFragment.onDismiss(dialogFragment.getDialog());
                return;
            case 14:
                DiscreteSeekBar discreteSeekBar = (DiscreteSeekBar) this.target;
                CircleAnimDrawable thumb = discreteSeekBar.thumb;
                // Nothing happens in layout-editor mode.
                if (!discreteSeekBar.isInEditMode()) {
                    // Schedules the thumb's invalidator 100 ms from now and marks the thumb
                    // animation as running.
                    thumb.scheduleSelf(thumb.invalidator, SystemClock.uptimeMillis() + 100);
                    thumb.running = true;
                    IndicatorWindow indicator = discreteSeekBar.indicator;
                    Rect bounds = thumb.getBounds();
                    boolean vertical = indicator.vertical;
                    FloatingMarkerFrame floater = indicator.floater;
                    // An indicator already on screen only needs its marker animated open;
                    // otherwise it must first be added as a window.
                    if (indicator.showing) {
                        floater.marker.animateOpen();
                    } else {
                        IBinder windowToken = discreteSeekBar.getWindowToken();
                        // Without a window token the indicator cannot be attached, so nothing is
                        // shown.
                        if (windowToken != null) {
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.gravity = 8388659;
                            layoutParams.width = -1;
                            layoutParams.height = -1;
                            layoutParams.format = -3;
                            layoutParams.flags = (layoutParams.flags & (-426521)) | 33304;
                            layoutParams.type = 1000;
                            layoutParams.token = windowToken;
                            layoutParams.softInputMode = 3;
                            layoutParams.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(indicator.hashCode()));
                            layoutParams.gravity = 8388659;
                            int bottom = bounds.bottom;
                            int[] location = indicator.location;
                            DisplayMetrics displayMetrics = discreteSeekBar.getResources().getDisplayMetrics();
                            Point screenSize = indicator.screenSize;
                            // Screen size from display metrics bounds the indicator window.
                            screenSize.set(displayMetrics.widthPixels, displayMetrics.heightPixels);
                            // Vertical: width at most the screen width (AT_MOST), height exactly
                            // the screen height (EXACTLY); horizontal swaps the two.
                            if (vertical) {
                                floater.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(screenSize.y, 1073741824));
                            } else {
                                floater.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, 1073741824), View.MeasureSpec.makeMeasureSpec(screenSize.y, Integer.MIN_VALUE));
                            }
                            if (vertical) {
                                int measuredWidth = floater.getMeasuredWidth();
                                discreteSeekBar.getLocationInWindow(location);
                                int left = location[0];
                                // Centers the indicator over the bar: with bar width 300,
                                // indicator width 100 and left 20, x = 20 + 100 = 120.
                                layoutParams.x = Math.round((discreteSeekBar.getWidth() - measuredWidth) / 2.0f) + left;
                                layoutParams.y = 0;
                                layoutParams.width = measuredWidth;
                                layoutParams.height = screenSize.y;
                            } else {
                                int measuredHeight = floater.getMeasuredHeight();
                                int paddingBottom = floater.marker.getPaddingBottom();
                                discreteSeekBar.getLocationInWindow(location);
                                layoutParams.x = 0;
                                // Places the indicator above the thumb: window y of the bar minus
                                // the indicator height, plus the thumb's bottom and the marker's
                                // bottom padding.
                                layoutParams.y = location[1] - measuredHeight + bottom + paddingBottom;
                                layoutParams.width = screenSize.x;
                                layoutParams.height = measuredHeight;
                            }
                            // showing is set before positioning and adding the view, so a later
                            // run takes the animate-only path.
                            indicator.showing = true;
                            if (vertical) {
                                // Aligns the indicator with the thumb's center along the bar's
                                // axis.
                                indicator.updatePosition(bounds.centerY());
                            } else {
                                indicator.updatePosition(bounds.centerX());
                            }
                            indicator.windowManager.addView(floater, layoutParams);
                            floater.marker.animateOpen();
                        }
                    }
                }
                return;
            case 15:
                handleIoFailure();
                return;
            case 16:
                AnimatedIconDrawable iconDrawable = (AnimatedIconDrawable) this.target;
                // Refreshes the drawable's state first, then asks for a redraw so the new state is
                // drawn.
                iconDrawable.update(true);
                iconDrawable.invalidateSelf();
                return;
            case 17:
                DrawerPeek drawerPeek = (DrawerPeek) this.target;
                DrawerLayout drawerLayout = drawerPeek.layout;
                int edgeSize = drawerPeek.dragger.getEdgeSize();
                int gravity = drawerPeek.gravity;
                // Gravity 3 is LEFT and 5 is RIGHT; the drawer on that edge is slid out only far
                // enough to peek.
                boolean leftEdge = gravity == 3;
                View drawer;
                int finalLeft;
                if (leftEdge) {
                    drawer = drawerPeek.findDrawer(3);
                    // A left drawer peeks at left = -width + edgeSize, so width 300 and edge 20
                    // give -280; a right drawer peeks at the layout width minus edgeSize.
                    finalLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = drawerPeek.findDrawer(5);
                    finalLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Slides only when the drawer has not yet reached the peek position and its lock
                // mode is 0 (unlocked).
                if (drawer != null && ((leftEdge && drawer.getLeft() < finalLeft) || (!leftEdge && drawer.getLeft() > finalLeft)) && drawerLayout.getDrawerLockMode(drawer) == 0) {
                    DrawerLayout.LayoutParams drawerParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                    drawerPeek.dragger.smoothSlideViewTo(drawer, finalLeft, drawer.getTop());
                    drawerPeek.peeking = true;
                    drawerLayout.invalidate();
                    // Closes the drawer on the opposite edge so both never peek at once.
                    View otherDrawer = drawerPeek.findDrawer(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer, true);
                    }
                    // Sends an ACTION_CANCEL event to every child once, guarded by
                    // childrenCanceledTouch, so their ongoing touches end while the drawer peeks.
                    if (!drawerPeek.childrenCanceledTouch) {
                        long uptimeMillis3 = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent2 = MotionEvent.obtain(uptimeMillis3, uptimeMillis3, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int child = 0; child < childCount; child++) {
                            drawerLayout.getChildAt(child).dispatchTouchEvent(cancelEvent2);
                        }
                        cancelEvent2.recycle();
                        drawerPeek.childrenCanceledTouch = true;
                        return;
                    }
                    return;
                }
                return;
            case 18:
                DropDownList dropDownList2 = (DropDownList) this.target;
                // Clearing the hover resolver before refreshing drawable state lets the list
                // redraw without the hover state.
                dropDownList2.hoverResolver = null;
                dropDownList2.drawableStateChanged();
                return;
            case 19:
                ScrollbarFader scrollbarFader = (ScrollbarFader) this.target;
                ValueAnimator valueAnimator = scrollbarFader.fadeAnimator;
                int state = scrollbarFader.animationState;
                // State 1 cancels the running animator first, state 2 starts the fade directly,
                // and any other state leaves the animator alone.
                if (state == 1) {
                    valueAnimator.cancel();
                } else if (state != 2) {
                    return;
                }
                scrollbarFader.animationState = 3;
                // Fades from the current animated value down to 0 over 500 ms, with state set to 3
                // while it runs.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 20:
                ((androidx.fragment.app.FragmentManager) this.target).executePendingTransactions();
                return;
            case 21:
                ItemDragController dragController = (ItemDragController) this.target;
                // Scrolls the list while an item is dragged near its edges; stops when no item is
                // selected.
                if (dragController.selected != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long scrollStart = dragController.scrollStartTime;
                    // Long.MIN_VALUE marks that edge scrolling has not started, giving an elapsed
                    // time of 0.
                    long elapsedTime = scrollStart != Long.MIN_VALUE ? currentTimeMillis - scrollStart : 0L;
                    RecyclerView.LayoutManager layoutManager = dragController.recyclerView.getLayoutManager();
                    // The Rect is created once and reused for every frame's decoration insets.
                    if (dragController.itemBounds == null) {
                        dragController.itemBounds = new Rect();
                    }
                    View itemView = dragController.selected.itemView;
                    layoutManager.calculateItemDecorationsForChild(itemView, dragController.itemBounds);
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        int currentX = (int) (dragController.startX + dragController.dx);
                        scrollX = currentX - dragController.itemBounds.left - dragController.recyclerView.getPaddingLeft();
                        float dx = dragController.dx;
                        // Dragging left keeps the negative overshoot past the left padding: startX
                        // 50 and dx -70 give x -20, and with left inset 0 and padding 10, scrollX
                        // is -30. Dragging right measures the overshoot past the right padding
                        // instead; anything else gives 0.
                        if (!(dx < 0.0f) || scrollX >= 0) {
                            if (!(dx > 0.0f)) {
                                scrollX = 0;
                            } else {
                                scrollX = (dragController.selected.itemView.getWidth() + currentX + dragController.itemBounds.right) - (dragController.recyclerView.getWidth() - dragController.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            }
                        }
                    } else {
                        scrollX = 0;
                    }
                    int scrollY = 0;
                    if (layoutManager.canScrollVertically()) {
                        int currentY = (int) (dragController.startY + dragController.dy);
                        int overshootY = currentY - dragController.itemBounds.top - dragController.recyclerView.getPaddingTop();
                        float dy = dragController.dy;
                        // Same rule vertically: a negative overshoot past the top while dragging
                        // up, or a positive one past the bottom while dragging down.
                        if (!(dy < 0.0f) || overshootY >= 0) {
                            if (dy > 0.0f) {
                                overshootY = (dragController.selected.itemView.getHeight() + currentY + dragController.itemBounds.bottom) - (dragController.recyclerView.getHeight() - dragController.recyclerView.getPaddingBottom());
                                if (overshootY > 0) {
                                    scrollY = overshootY;
                                }
                            }
                        } else {
                            scrollY = overshootY;
                        }
                    }
                    if (scrollX != 0) {
                        DragCallback callback = dragController.callback;
                        RecyclerView recyclerView = dragController.recyclerView;
                        int width = dragController.selected.itemView.getWidth();
                        dragController.recyclerView.getWidth();
                        // The callback turns the raw overshoot into the scroll for this frame,
                        // using the item size and how long scrolling has lasted.
                        scrollX = callback.interpolateScroll(recyclerView, width, scrollX, elapsedTime);
                    }
                    if (scrollY != 0) {
                        DragCallback callback2 = dragController.callback;
                        RecyclerView recyclerView2 = dragController.recyclerView;
                        int height = dragController.selected.itemView.getHeight();
                        dragController.recyclerView.getHeight();
                        scrollY = callback2.interpolateScroll(recyclerView2, height, scrollY, elapsedTime);
                    }
                    // With nothing to scroll, the start time goes back to the sentinel and the
                    // frame loop stops without re-posting.
                    if (scrollX == 0 && scrollY == 0) {
                        dragController.scrollStartTime = Long.MIN_VALUE;
                        return;
                    }
                    // The first frame that scrolls records when scrolling began, which later
                    // frames use as elapsed time.
                    if (dragController.scrollStartTime == Long.MIN_VALUE) {
                        dragController.scrollStartTime = currentTimeMillis;
                    }
                    dragController.recyclerView.scrollBy(scrollX, scrollY);
                    RecyclerView.ViewHolder selected = dragController.selected;
                    if (selected != null) {
                        // After scrolling, the dragged item may now sit over another item, so a
                        // swap is checked.
                        dragController.moveIfNeeded(selected);
                    }
                    // Removing pending copies before re-posting keeps at most one scroll frame
                    // queued.
                    dragController.recyclerView.removeCallbacks(dragController.scrollRunnable);
                    RecyclerView recyclerView3 = dragController.recyclerView;
                    WeakHashMap weakHashMap2 = ViewSupport.animatorMap;
                    recyclerView3.postOnAnimation(this);
                    return;
                }
                return;
            case 22:
                ViewGroup viewGroup2 = ((ListFragment) this.target).getListView();
                // Reports the list view itself as a focusable view now available.
                viewGroup2.focusableViewAvailable(viewGroup2);
                return;
            case 23:
                ((MainActivity) this.target).recreate();
                return;
            case 24:
                long uptimeMillis2 = SystemClock.uptimeMillis();
                BubbleDrawable bubbleDrawable = (BubbleDrawable) this.target;
                TaskRunnable3 updater = bubbleDrawable.updater;
                // Progress is the interpolated fraction of duration elapsed: 100 ms into a 200 ms
                // animation feeds 0.5 to the interpolator.
                long elapsedMillis = uptimeMillis2 - bubbleDrawable.startTime;
                int duration = bubbleDrawable.duration;
                if (elapsedMillis < duration) {
                    float interpolation = bubbleDrawable.interpolator.getInterpolation(((float) elapsedMillis) / duration);
                    // Schedules the next frame about 16 ms later before applying this frame's
                    // progress.
                    bubbleDrawable.scheduleSelf(updater, uptimeMillis2 + 16);
                    BubbleDrawable.applyProgress(bubbleDrawable, interpolation);
                    return;
                } else {
                    // At or past the duration, the animation stops at progress 1.0 and the
                    // listener is told whether opening or closing finished.
                    bubbleDrawable.unscheduleSelf(updater);
                    bubbleDrawable.running = false;
                    BubbleDrawable.applyProgress(bubbleDrawable, 1.0f);
                    Marker marker = bubbleDrawable.listener;
                    if (marker != null) {
                        if (bubbleDrawable.open) {
                            marker.onOpeningComplete();
                            return;
                        } else {
                            marker.onClosingComplete();
                            return;
                        }
                    }
                    return;
                }
            case 25:
                ConnectionRemoval connectionRemoval = (ConnectionRemoval) this.target;
                // Removes the connection keyed by the binder of the callbacks' messenger.
                connectionRemoval.service.connections.remove(((Messenger) connectionRemoval.callbacks.messenger).getBinder());
                return;
            case 26:
                RouteControllerDialog routeDialog = (RouteControllerDialog) this.target;
                routeDialog.updateLayoutHeight(true);
                routeDialog.contentView.requestLayout();
                // After the height update and layout request, a global layout listener is added to
                // react once the new layout is done.
                routeDialog.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(4, routeDialog));
                return;
            case 27:
                RouteControllerDialog routeDialog2 = ((RouteDialogCallback) this.target).dialog;
                // Runs only while a task is still pending; clearing pendingTask first marks it
                // done, and a deferred update is then applied with the saved animate flag.
                if (routeDialog2.pendingTask != null) {
                    routeDialog2.pendingTask = null;
                    if (routeDialog2.updateDeferred) {
                        routeDialog2.update(routeDialog2.deferredAnimate);
                        return;
                    }
                    return;
                }
                return;
            case 28:
                ((DeferredTask) this.target).run();
                return;
            default:
                ((PendingUpdate) this.target).apply();
                return;
        }
    }
}
