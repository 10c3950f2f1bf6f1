/*
 * Stand-in for the sliding-up panel layout that the app imports as
 * androidx.customview.widget.SlidingUpPanelLayout. androidx has no such class; the served
 * com.sothree.slidinguppanel:library (3.4.0) has one under its own package, with its own nested
 * PanelState and listener types and a one-argument setPanelState, and is built on
 * com.android.support, so it cannot serve this code. This small working replacement holds only
 * the members the app calls.
 *
 * It lays out two children: the main content, and the sliding panel, which shows its collapsed
 * height at the bottom (the panel's android:minHeight, or 68dp when that is not set) and can be
 * expanded, collapsed, anchored (the anchor point is the top, as in that library by default),
 * hidden, or dragged up and down by the user. The listeners in M get onTransition with the slide
 * offset (0 collapsed, 1 expanded) while the panel moves, and onStateChange when its state changes.
 */
package androidx.customview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PanelState;
import unnamed.ViewTransitionCallback;

public class SlidingUpPanelLayout extends ViewGroup {
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final int SETTLE_DURATION_MS = 300;

    /**
     * The panel slide listeners; add to it while holding its lock, or through addPanelSlideListener.
     */
    public final List<ViewTransitionCallback> M = new CopyOnWriteArrayList<>();

    private PanelState panelState = PanelState.COLLAPSED;
    // 0 when collapsed, 1 when expanded, below 0 when hidden
    private float slideOffset;
    private int slideRange;
    private View scrollableView;
    private ValueAnimator settleAnimator;

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int defaultPanelHeight;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    private boolean downOnPanel;
    private boolean dragging;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        defaultPanelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void addPanelSlideListener(ViewTransitionCallback listener) {
        synchronized (M) {
            M.add(listener);
        }
    }

    /**
     * While the panel is expanded, a drag that starts on this view scrolls it, and moves the panel
     * only once the view is scrolled to its top.
     */
    public void setNestedScrollableView(View view) {
        scrollableView = view;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /**
     * Moves the panel to the given state, sliding it there when animate is true and the layout is
     * laid out, else at once. DRAGGING can not be set.
     */
    public void setPanelState(PanelState state, boolean animate) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        View panel = getPanel();
        if (panel == null || (state == panelState && settleAnimator == null)) {
            panelState = state;
            return;
        }
        if (panelState == PanelState.HIDDEN) {
            panel.setVisibility(VISIBLE);
            requestLayout();
        }
        if (animate && isLaidOut()) {
            settleTo(state);
        } else {
            cancelSettle();
            moveTo(offsetFor(state));
            changeState(state);
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getPanelHeight() {
        View panel = getPanel();
        int height = panel == null ? 0 : panel.getMinimumHeight();
        return height > 0 ? height : defaultPanelHeight;
    }

    private float offsetFor(PanelState state) {
        switch (state) {
            case EXPANDED:
            case ANCHORED:
                return 1f;
            case HIDDEN:
                return -getPanelHeight() / (float) Math.max(slideRange, 1);
            case DRAGGING:
                return slideOffset;
            default:
                return 0f;
        }
    }

    private int panelTop() {
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - getPanelHeight();
        return (int) (collapsedTop - slideOffset * slideRange);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int panelHeight = getPanelHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE && i == 0) {
                continue;
            }
            int childHeightSpec;
            if (i == 0) {
                int mainHeight = panelState == PanelState.HIDDEN ? innerHeight : innerHeight - panelHeight;
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mainHeight), MeasureSpec.EXACTLY);
            } else {
                int layoutHeight = child.getLayoutParams().height;
                if (layoutHeight == LayoutParams.MATCH_PARENT) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
                } else if (layoutHeight == LayoutParams.WRAP_CONTENT) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
                } else {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
                }
            }
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
            if (i == 1) {
                slideRange = Math.max(0, child.getMeasuredHeight() - panelHeight);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!dragging && settleAnimator == null) {
            slideOffset = offsetFor(panelState);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = i == 1 ? panelTop() : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Puts the panel at this offset and tells the listeners, with the offset kept within 0..1.
     */
    private void moveTo(float offset) {
        slideOffset = offset;
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        if (isLaidOut()) {
            panel.offsetTopAndBottom(panelTop() - panel.getTop());
        }
        // Listeners get the offset clamped to 0..1, so a hidden panel reports 0. The sothree
        // library passes its raw slide offset to onPanelSlide, which goes below 0 while the panel
        // hides.
        float progress = Math.max(0f, Math.min(1f, offset));
        for (ViewTransitionCallback listener : M) {
            listener.onTransition(panel, progress);
        }
    }

    private void changeState(PanelState state) {
        if (state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        View panel = getPanel();
        if (state == PanelState.HIDDEN || previous == PanelState.HIDDEN) {
            if (panel != null) {
                panel.setVisibility(state == PanelState.HIDDEN ? INVISIBLE : VISIBLE);
            }
            requestLayout();
        }
        for (ViewTransitionCallback listener : M) {
            listener.onStateChange(panel, previous, state);
        }
    }

    private void cancelSettle() {
        ValueAnimator animator = settleAnimator;
        settleAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    private void settleTo(final PanelState state) {
        cancelSettle();
        float target = offsetFor(state);
        final ValueAnimator animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration((long) Math.max(100, SETTLE_DURATION_MS * Math.min(1f, Math.abs(target - slideOffset))));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == settleAnimator) {
                    moveTo((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == settleAnimator) {
                    settleAnimator = null;
                    changeState(state);
                }
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    private boolean isUnder(View view, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationOnScreen(own);
        view.getLocationOnScreen(other);
        float screenX = own[0] + x;
        float screenY = own[1] + y;
        return screenX >= other[0] && screenX < other[0] + view.getWidth()
                && screenY >= other[1] && screenY < other[1] + view.getHeight();
    }

    /**
     * An expanded panel is not dragged further up, nor down from inside the nested scrollable view
     * while that view is not scrolled to its top.
     */
    private boolean canDrag(float dy) {
        if (slideOffset < 1f) {
            return true;
        }
        boolean scrollsInside = isUnder(scrollableView, downX, downY) && scrollableView.canScrollVertically(-1);
        return dy > 0 && !scrollsInside;
    }

    private void startDrag(float y) {
        dragging = true;
        lastY = y;
        cancelSettle();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        changeState(PanelState.DRAGGING);
    }

    private void endDrag(float velocityY) {
        dragging = false;
        PanelState target;
        if (velocityY < -minFlingVelocity) {
            target = PanelState.EXPANDED;
        } else if (velocityY > minFlingVelocity) {
            target = PanelState.COLLAPSED;
        } else {
            target = slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED;
        }
        settleTo(target);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || panelState == PanelState.HIDDEN || getPanel() == null) {
            dragging = false;
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                downOnPanel = isUnder(getPanel(), x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - downY;
                if (!dragging && downOnPanel && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(x - downX)
                        && canDrag(dy)) {
                    startDrag(y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag(0f);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || panelState == PanelState.HIDDEN || getPanel() == null) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = y;
                downOnPanel = isUnder(getPanel(), downX, downY);
                return downOnPanel;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downOnPanel && Math.abs(y - downY) > touchSlop && canDrag(y - downY)) {
                    startDrag(y);
                }
                if (dragging && slideRange > 0) {
                    moveTo(Math.max(0f, Math.min(1f, slideOffset - (y - lastY) / slideRange)));
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    endDrag(ev.getActionMasked() == MotionEvent.ACTION_UP ? velocityY : 0f);
                }
                return true;
            default:
                return true;
        }
    }
}
