package unnamed;

/**
 * States of the sliding-up panel (androidx.customview.widget.SlidingUpPanelLayout): fully open,
 * showing only its collapsed height at the bottom, at its anchor point, out of sight, or being
 * dragged by the user.
 */
public enum PanelState {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
