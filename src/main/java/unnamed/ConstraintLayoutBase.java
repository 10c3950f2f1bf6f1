/*
 * Base for a constraint-solving layout container that holds size limits and measurement state, and
 * measures each child through a measurer object. measureChild borrows the parent container's
 * measurer when none is set. It fills one reusable cache with the two size behaviours and specs
 * and passes the cache to the measurer. It then copies the measured width, height and baseline
 * back onto the widget.
 */
package unnamed;

public abstract class ConstraintLayoutBase extends BaseLayout {
    public int measuredWidth  = 0;
    public int measuredHeight = 0;

    public int minWidth    = 0;
    public int minHeight   = 0;
    public int maxWidth    = 0;
    public int maxHeight   = 0;

    public boolean dirtyHierarchy    = false;

    public int optimizationLevel     = 0;

    public int lastMeasureMode       = 0;

    @Override
    public final void clearMeasuredFlags() {
        // Only the first widgetCount slots are visited, and null slots are skipped.
        for (int i = 0; i < widgetCount; i++) {
            LayoutWidget widget = widgets[i];
            if (widget != null) {
                widget.invalid = true;
            }
        }
    }
    /**
     * One cache serves every child, so each measureChild call overwrites the previous results, and
     * a caller must read them before measuring the next child.
     */
    public final MeasureCache measureCache = new MeasureCache();
    public MeasurerBase measurer = null;

    public abstract void layoutChildren(int i, int i2, int i3, int i4);

    public final void measureChild(LayoutWidget widget, SizeBehaviour widthMeasure, int widthSpec, SizeBehaviour heightMeasure, int heightSpec) {
        // Take the measurer from the parent container when none is set yet
        while (true) {
            // When this container has no measurer, the loop copies the parent's; with no parent it
            // exits and leaves the measurer null.
            MeasurerBase measurer = this.measurer;
            if (measurer == null) {
                LayoutWidget itemView = this.parentWidget;
                if (itemView == null) {
                    break;
                }

                // The parent widget must be a LayoutWidgetContainer, or this cast throws.
                LayoutWidgetContainer parent = (LayoutWidgetContainer) itemView;
                this.measurer = parent.measurer;
            } else {
                break;
            }
        }

        MeasureCache measureCache   = this.measureCache;
        measureCache.widthMeasure   = widthMeasure;
        measureCache.heightMeasure  = heightMeasure;
        measureCache.widthSpec      = widthSpec;
        measureCache.heightSpec     = heightSpec;

        androidx.constraintlayout.widget.b itemView = (androidx.constraintlayout.widget.b) this.measurer;
        itemView.b(widget, this.measureCache);

        // Size, baseline flag and baseline distance come only from the cache as the measurer left
        // it.
        widget.setWidth(this.measureCache.measuredWidth);
        widget.setHeight(this.measureCache.measuredHeight);
        widget.hasBaseline = this.measureCache.hasBaseline;
        widget.setBaselineDistance(this.measureCache.baseline);
    }
}
