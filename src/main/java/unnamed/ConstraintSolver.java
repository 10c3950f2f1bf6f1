/*
 * Sizes the children of a constraint layout from a graph of dependency runs, and splits that graph
 * into independent groups. rebuild creates and sets up the runs for every widget axis.
 * collectRoots and the recursive collectGroup then flood-fill the graph from the layout's
 * horizontal and vertical runs into groups. resolveDimensions measures children whose size needs
 * no solving, and resolveUnfixed measures the rest once their dimension nodes resolve.
 * computeGroupOffset reads the groups to find the extent the layout needs along one axis, and
 * every measurement goes through applyMeasure and its single reused measure object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintSolver {
    /**
     * WidgetRun list rebuilt from scratch by rebuild: the root's two runs first, then the
     * per-child runs, then any shared dimension runs.
     */
    public ArrayList runs;
    /**
     * WidgetGroup list refilled by rebuild through collectRoots; computeGroupOffset reads it, so
     * it only matches the current runs after a rebuild.
     */
    public ArrayList groups;
    /**
     * rebuild sets this false once runs and groups have been rebuilt.
     */
    public boolean dirty;
    /**
     * applyMeasure hands every measure request to this object, cast to the host type b, and reads
     * the results back from measure afterwards.
     */
    public LayoutHost helper;
    /**
     * collectGroup never puts this container's two runs into a group, and rebuild starts
     * collecting groups from them.
     */
    public ConstraintWidgetContainer layout;
    /**
     * rebuild walks this container's children and skips setup for runs whose container is this
     * widget.
     */
    public ConstraintWidgetContainer root;
    public boolean changed;
    /**
     * Single request/result object reused by every applyMeasure call, so its measured fields hold
     * only the latest widget's result.
     */
    public MeasureState measure;

    /**
     * Depth-first flood fill: every run reachable from startNode's run, through the incoming and
     * outgoing links of its start and end nodes, joins one group. Passing force as null starts a
     * new group rooted at this run and appends it to output; the recursive calls pass that group
     * on. collectRoots passes type 0 for the horizontal pass and 1 for the vertical one, and only
     * type 1 also follows a VerticalRun's extra node.
     */
    public final void collectGroup(final DependencyNode startNode, final int type, final ArrayList<WidgetGroup> output, WidgetGroup force) {
        final WidgetRun run = startNode.run;
        final WidgetGroup group = run.group;
        final DependencyNode end = run.end;
        final DependencyNode start = run.start;
        // An already grouped run ends the walk here, which keeps cycles from recursing forever and
        // puts each run in at most one group.
        if (group != null) {
            return;
        }
        final ConstraintWidgetContainer layout = this.layout;
        // Stopping at the layout's own runs keeps the container out of every group, so chains that
        // meet only at the container stay in separate groups.
        if (run == layout.horizontalRun || run == layout.verticalRun) {
            return;
        }
        if (force == null) {
            force = new WidgetGroup();
            force.root = null;
            force.members = new ArrayList();
            force.root = run;
            output.add(force);
        }
        // The group is assigned before recursing, so links that lead back to this run return at
        // the group check instead of looping.
        run.group = force;
        force.members.add(run);
        // From incoming lists only DependencyNode entries are followed; other Dependable types are
        // skipped.
        for (final Dependable dependable : start.incoming) {
            if (dependable instanceof DependencyNode) {
                this.collectGroup((DependencyNode)dependable, type, output, force);
            }
        }
        for (final Dependable dependable2 : end.incoming) {
            if (dependable2 instanceof DependencyNode) {
                this.collectGroup((DependencyNode)dependable2, type, output, force);
            }
        }
        // In the vertical pass the VerticalRun's extra node is walked too, in both directions, so
        // runs tied only through it land in the same group.
        if (type == 1 && run instanceof VerticalRun) {
            final Iterator<Dependable> iterator3 = ((VerticalRun)run).node.incoming.iterator();
            while (iterator3.hasNext()) {
                final Dependable dependable3 = iterator3.next();
                if (dependable3 instanceof DependencyNode) {
                    this.collectGroup((DependencyNode)dependable3, type, output, force);
                }
            }
        }
        final Iterator<DependencyNode> iterator4 = start.outgoing.iterator();
        while (iterator4.hasNext()) {
            this.collectGroup(iterator4.next(), type, output, force);
        }
        final Iterator<DependencyNode> iterator5 = end.outgoing.iterator();
        while (iterator5.hasNext()) {
            this.collectGroup(iterator5.next(), type, output, force);
        }
        if (type == 1 && run instanceof VerticalRun) {
            final Iterator<DependencyNode> iterator6 = ((VerticalRun)run).node.outgoing.iterator();
            while (iterator6.hasNext()) {
                final DependencyNode startNode2 = iterator6.next();
                try {
                    this.collectGroup(startNode2, type, output, force);
                }
                catch (Throwable e) {
                    throw e;
                }
            }
        }
    }
    
    /**
     * First sizing pass over the container's children. It adjusts each widget's match-constraint
     * defaults, copies behaviour and default into its horizontal and vertical runs, and measures
     * through applyMeasure every widget whose size follows without solving. Widgets sized here get
     * both dimension nodes resolved and resolved set true. Wrap-like match-constraint axes only
     * store the measured size as fixedValue and stay unresolved for resolveUnfixed.
     */
    public final void resolveDimensions(final ConstraintWidgetContainer constraintWidgetContainer) {
        final Iterator<ConstraintWidget> iterator = constraintWidgetContainer.children.iterator();
        while (iterator.hasNext()) {
            final ConstraintWidget constraintWidget = iterator.next();
            final DimensionBehaviour[] dimensionBehaviors = constraintWidget.dimensionBehaviors;
            final DimensionBehaviour[] dimensionBehaviors2 = constraintWidgetContainer.dimensionBehaviors;
            final ConstraintAnchor[] anchors = constraintWidget.anchors;
            final ConstraintAnchor bottomAnchor = constraintWidget.bottomAnchor;
            final ConstraintAnchor topAnchor = constraintWidget.topAnchor;
            final ConstraintAnchor rightAnchor = constraintWidget.rightAnchor;
            final ConstraintAnchor leftAnchor = constraintWidget.leftAnchor;
            DimensionBehaviour dimensionBehaviour = dimensionBehaviors[0];
            DimensionBehaviour dimensionBehaviour2 = dimensionBehaviors[1];
            final int visibility = constraintWidget.visibility;
            if (visibility == 8) {
                constraintWidget.resolved = true;
            }
            else {
                final float matchPercentWidth = constraintWidget.matchPercentWidth;
                final DimensionBehaviour match_CONSTRAINT = DimensionBehaviour.MATCH_CONSTRAINT;
                // A percent below 1 on a match-constraint axis selects default 2, the percent case
                // handled further down; a percent of exactly 1.0 leaves the default unchanged.
                if (matchPercentWidth < 1.0f && dimensionBehaviour == match_CONSTRAINT) {
                    constraintWidget.widthDefault = 2;
                }
                final float matchPercentHeight = constraintWidget.matchPercentHeight;
                final DimensionBehaviour wrap_CONTENT = DimensionBehaviour.WRAP_CONTENT;
                final DimensionBehaviour fixed = DimensionBehaviour.FIXED;
                if (matchPercentHeight < 1.0f && dimensionBehaviour2 == match_CONSTRAINT) {
                    constraintWidget.heightDefault = 2;
                }
                // A positive ratio selects default 3 on the match-constraint axis when the other
                // axis is wrap or fixed; when both axes are match-constraint, each axis still at
                // default 0 gets 3.
                if (constraintWidget.dimensionRatio > 0.0f) {
                    if (dimensionBehaviour == match_CONSTRAINT && (dimensionBehaviour2 == wrap_CONTENT || dimensionBehaviour2 == fixed)) {
                        constraintWidget.widthDefault = 3;
                    }
                    else if (dimensionBehaviour2 == match_CONSTRAINT && (dimensionBehaviour == wrap_CONTENT || dimensionBehaviour == fixed)) {
                        constraintWidget.heightDefault = 3;
                    }
                    else if (dimensionBehaviour == match_CONSTRAINT && dimensionBehaviour2 == match_CONSTRAINT) {
                        if (constraintWidget.widthDefault == 0) {
                            constraintWidget.widthDefault = 3;
                        }
                        if (constraintWidget.heightDefault == 0) {
                            constraintWidget.heightDefault = 3;
                        }
                    }
                }
                // Default 1 on an axis that lacks a target on either side is treated as wrap
                // content from here on, so it takes the wrap/fixed branches below.
                if (dimensionBehaviour == match_CONSTRAINT && constraintWidget.widthDefault == 1 && (leftAnchor.target == null || rightAnchor.target == null)) {
                    dimensionBehaviour = wrap_CONTENT;
                }
                if (dimensionBehaviour2 == match_CONSTRAINT && constraintWidget.heightDefault == 1 && (topAnchor.target == null || bottomAnchor.target == null)) {
                    dimensionBehaviour2 = wrap_CONTENT;
                }
                final WidgetRun run = constraintWidget.horizontalRun;
                run.behavior = dimensionBehaviour;
                // The defaults are read after the adjustments above, so the runs and the branches
                // below see the updated values.
                final int widthDefault = constraintWidget.widthDefault;
                run.matchDefault = widthDefault;
                final WidgetRun run2 = constraintWidget.verticalRun;
                run2.behavior = dimensionBehaviour2;
                final int heightDefault = constraintWidget.heightDefault;
                run2.matchDefault = heightDefault;
                final DimensionBehaviour match_PARENT = DimensionBehaviour.MATCH_PARENT;
                // Neither axis is match-constraint, so the widget is measured directly.
                // Match-parent becomes a fixed size equal to the container size minus both
                // margins, e.g. container width 400 with margins 16 and 24 gives a fixed width of
                // 360.
                if ((dimensionBehaviour == match_PARENT || dimensionBehaviour == fixed || dimensionBehaviour == wrap_CONTENT) && (dimensionBehaviour2 == match_PARENT || dimensionBehaviour2 == fixed || dimensionBehaviour2 == wrap_CONTENT)) {
                    int n = constraintWidget.getWidth();
                    if (dimensionBehaviour == match_PARENT) {
                        n = constraintWidgetContainer.getWidth() - leftAnchor.margin - rightAnchor.margin;
                        dimensionBehaviour = DimensionBehaviour.FIXED;
                    }
                    int n2 = constraintWidget.getHeight();
                    if (dimensionBehaviour2 == match_PARENT) {
                        n2 = constraintWidgetContainer.getHeight() - topAnchor.margin - bottomAnchor.margin;
                        dimensionBehaviour2 = DimensionBehaviour.FIXED;
                    }
                    this.applyMeasure(constraintWidget, dimensionBehaviour, n, dimensionBehaviour2, n2);
                    constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                    constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                    constraintWidget.resolved = true;
                }
                else if (dimensionBehaviour == match_CONSTRAINT && (dimensionBehaviour2 == wrap_CONTENT || dimensionBehaviour2 == fixed)) {
                    // Ratio on width: when height wraps, a first wrap/wrap measure finds the
                    // height. Width is then height × ratio, rounded, and both axes are measured as
                    // fixed, e.g. height 100 and ratio 1.5 give (int)(150.5) = 150.
                    if (widthDefault == 3) {
                        if (dimensionBehaviour2 == wrap_CONTENT) {
                            this.applyMeasure(constraintWidget, wrap_CONTENT, 0, wrap_CONTENT, 0);
                        }
                        final int height = constraintWidget.getHeight();
                        this.applyMeasure(constraintWidget, fixed, (int)(height * constraintWidget.dimensionRatio + 0.5f), fixed, height);
                        constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                        constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                        constraintWidget.resolved = true;
                    }
                    else if (widthDefault == 1) {
                        // With default 1 the width is measured as wrap and kept only as
                        // fixedValue, so the widget stays unresolved for later passes.
                        this.applyMeasure(constraintWidget, wrap_CONTENT, 0, dimensionBehaviour2, 0);
                        constraintWidget.horizontalRun.dimension.fixedValue = constraintWidget.getWidth();
                    }
                    else if (widthDefault == 2) {
                        final DimensionBehaviour dimensionBehaviour3 = dimensionBehaviors2[0];
                        // Percent width is only computed when the container's own width is fixed
                        // or match-parent, e.g. 0.5 of a 300-wide container gives 150; otherwise
                        // the widget stays unresolved.
                        if (dimensionBehaviour3 == fixed || dimensionBehaviour3 == match_PARENT) {
                            this.applyMeasure(constraintWidget, fixed, (int)(matchPercentWidth * constraintWidgetContainer.getWidth() + 0.5f), dimensionBehaviour2, constraintWidget.getHeight());
                            constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                            constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                            constraintWidget.resolved = true;
                        }
                    }
                    else if (anchors[0].target == null || anchors[1].target == null) {
                        this.applyMeasure(constraintWidget, wrap_CONTENT, 0, dimensionBehaviour2, 0);
                        constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                        constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                        constraintWidget.resolved = true;
                    }
                }
                else if (dimensionBehaviour2 == match_CONSTRAINT && (dimensionBehaviour == wrap_CONTENT || dimensionBehaviour == fixed)) {
                    if (heightDefault == 3) {
                        if (dimensionBehaviour == wrap_CONTENT) {
                            this.applyMeasure(constraintWidget, wrap_CONTENT, 0, wrap_CONTENT, 0);
                        }
                        final int width = constraintWidget.getWidth();
                        float dimensionRatio = constraintWidget.dimensionRatio;
                        // The ratio is inverted when dimensionRatioSide is -1, e.g. width 200 with
                        // ratio 2 then gives height (int)(100.5) = 100 instead of 400.
                        if (constraintWidget.dimensionRatioSide == -1) {
                            dimensionRatio = 1.0f / dimensionRatio;
                        }
                        this.applyMeasure(constraintWidget, fixed, width, fixed, (int)(width * dimensionRatio + 0.5f));
                        constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                        constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                        constraintWidget.resolved = true;
                    }
                    else if (heightDefault == 1) {
                        this.applyMeasure(constraintWidget, dimensionBehaviour, 0, wrap_CONTENT, 0);
                        constraintWidget.verticalRun.dimension.fixedValue = constraintWidget.getHeight();
                    }
                    else if (heightDefault == 2) {
                        final DimensionBehaviour dimensionBehaviour4 = dimensionBehaviors2[1];
                        if (dimensionBehaviour4 == fixed || dimensionBehaviour4 == match_PARENT) {
                            this.applyMeasure(constraintWidget, dimensionBehaviour, constraintWidget.getWidth(), fixed, (int)(matchPercentHeight * constraintWidgetContainer.getHeight() + 0.5f));
                            constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                            constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                            constraintWidget.resolved = true;
                        }
                    }
                    else if (anchors[2].target == null || anchors[3].target == null) {
                        this.applyMeasure(constraintWidget, wrap_CONTENT, 0, dimensionBehaviour2, 0);
                        constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                        constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                        constraintWidget.resolved = true;
                    }
                }
                else if (dimensionBehaviour == match_CONSTRAINT && dimensionBehaviour2 == match_CONSTRAINT) {
                    // Both axes match-constraint: a default 1 on either axis measures both as wrap
                    // and stores both sizes as fixedValue without resolving.
                    if (widthDefault == 1 || heightDefault == 1) {
                        this.applyMeasure(constraintWidget, wrap_CONTENT, 0, wrap_CONTENT, 0);
                        constraintWidget.horizontalRun.dimension.fixedValue = constraintWidget.getWidth();
                        constraintWidget.verticalRun.dimension.fixedValue = constraintWidget.getHeight();
                    }
                    else if (heightDefault == 2 && widthDefault == 2) {
                        final DimensionBehaviour[] dimensionBehaviors3 = constraintWidgetContainer.dimensionBehaviors;
                        // Two percent axes are resolved only if the container is fixed in both
                        // directions, each side rounded from percent × container size.
                        if (dimensionBehaviors3[0] == fixed && dimensionBehaviors3[1] == fixed) {
                            this.applyMeasure(constraintWidget, fixed, (int)(matchPercentWidth * constraintWidgetContainer.getWidth() + 0.5f), fixed, (int)(matchPercentHeight * constraintWidgetContainer.getHeight() + 0.5f));
                            constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                            constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                            constraintWidget.resolved = true;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Rebuilds runs and groups from scratch, and must run before computeGroupOffset reads groups.
     * Each child contributes one of three things: a WidgetDimensionRun for ConstraintLayoutParams
     * children, its own horizontal and vertical runs, or a shared DimensionRun for an axis that
     * needs one. Barriers also add a BarrierRun.
     */
    public final void rebuild() {
        final ConstraintWidgetContainer layout = this.layout;
        final ArrayList<WidgetGroup> groups = this.groups;
        final ArrayList<WidgetRun> runs = this.runs;
        runs.clear();
        final ConstraintWidgetContainer root = this.root;
        root.horizontalRun.invalidate();
        root.verticalRun.invalidate();
        runs.add(root.horizontalRun);
        runs.add(root.verticalRun);
        final Iterator<ConstraintWidget> iterator = root.children.iterator();
        // The set is created on first use and appended after all other runs; as a HashSet it keeps
        // each distinct DimensionRun once, in no fixed order.
        HashSet set = null;
        while (iterator.hasNext()) {
            final ConstraintWidget constraintWidget = iterator.next();
            if (constraintWidget instanceof ConstraintLayoutParams) {
                final WidgetDimensionRun e = new WidgetDimensionRun(constraintWidget);
                constraintWidget.horizontalRun.invalidate();
                constraintWidget.verticalRun.invalidate();
                e.orientation = ((ConstraintLayoutParams)constraintWidget).orientation;
                runs.add(e);
            }
            else {
                if (constraintWidget.needsHorizontalRun()) {
                    // The DimensionRun is created on first need and kept on the widget, so later
                    // rebuilds reuse the same object.
                    if (constraintWidget.horizontalDimension == null) {
                        constraintWidget.horizontalDimension = new DimensionRun(constraintWidget, 0);
                    }
                    if (set == null) {
                        set = new HashSet();
                    }
                    set.add(constraintWidget.horizontalDimension);
                }
                else {
                    runs.add(constraintWidget.horizontalRun);
                }
                if (constraintWidget.needsVerticalRun()) {
                    if (constraintWidget.verticalDimension == null) {
                        constraintWidget.verticalDimension = new DimensionRun(constraintWidget, 1);
                    }
                    if (set == null) {
                        set = new HashSet();
                    }
                    set.add(constraintWidget.verticalDimension);
                }
                else {
                    runs.add(constraintWidget.verticalRun);
                }
                if (constraintWidget instanceof Barrier) {
                    runs.add(new BarrierRun(constraintWidget));
                }
            }
        }
        if (set != null) {
            runs.addAll(set);
        }
        // Every run, including those added after the earlier invalidate calls, is invalidated
        // before any setup call.
        final Iterator<WidgetRun> iterator2 = runs.iterator();
        while (iterator2.hasNext()) {
            iterator2.next().invalidate();
        }
        for (final WidgetRun widgetRun : runs) {
            if (widgetRun.container != root) {
                widgetRun.setup();
            }
        }
        // Groups are rebuilt from the layout's runs, horizontal with type 0 and then vertical with
        // type 1; runs grouped in the first pass are skipped in the second.
        groups.clear();
        this.collectRoots(layout.horizontalRun, 0, groups);
        this.collectRoots(layout.verticalRun, 1, groups);
        this.dirty = false;
    }
    
    /**
     * Returns the largest extent along orientation n (0 horizontal, 1 vertical) that any group
     * needs, or 0 when there are no groups. A group counts only if its root matches n: a
     * DimensionRun by its orientation, any other run by being a HorizontalRun or VerticalRun. Each
     * group is measured by how its root's start and end nodes link to the container's nodes, and
     * the maximum is truncated to int.
     */
    public final int computeGroupOffset(final ConstraintWidgetContainer constraintWidgetContainer, final int n) {
        final ArrayList<WidgetGroup> groups = this.groups;
        final int size = groups.size();
        long max = 0L;
        for (int i = 0; i < size; ++i) {
            final WidgetRun root = groups.get(i).root;
            final boolean skip;
            if (root instanceof DimensionRun) {
                skip = ((DimensionRun)root).orientation != n;
            }
            else if (n == 0) {
                skip = !(root instanceof HorizontalRun);
            }
            else {
                skip = !(root instanceof VerticalRun);
            }
            long max2;
            if (skip) {
                max2 = 0L;
            }
            else {
                final WidgetRun containerRun = n == 0 ? constraintWidgetContainer.horizontalRun : constraintWidgetContainer.verticalRun;
                final DependencyNode containerStart = containerRun.start;
                final DependencyNode containerEnd = containerRun.end;
                final DependencyNode start = root.start;
                final DependencyNode end = root.end;
                // Linkage means the container's node appears directly in the root node's outgoing
                // list.
                final boolean startLinked = start.outgoing.contains(containerStart);
                final boolean endLinked = end.outgoing.contains(containerEnd);
                final long dimension = root.getWrapDimension();
                if (startLinked && endLinked) {
                    // group is tied to both container edges: spread the free space by the widget's bias
                    final long fromStart = WidgetGroup.traverseStart(start, 0L);
                    final long fromEnd = WidgetGroup.traverseEnd(end, 0L);
                    // startGap is the start-side traversal minus the group size, with the end
                    // margin added when it is at least -endMargin; endGap mirrors this from the
                    // end side using the start margin.
                    long startGap = fromStart - dimension;
                    final int endMargin = end.margin;
                    if (startGap >= -endMargin) {
                        startGap += (long) endMargin;
                    }
                    final long startMargin = start.margin;
                    long endGap = -fromEnd - dimension - startMargin;
                    if (endGap >= startMargin) {
                        endGap -= startMargin;
                    }
                    final ConstraintWidget widget = root.container;
                    float bias;
                    if (n == 0) {
                        bias = widget.horizontalBias;
                    }
                    else if (n == 1) {
                        bias = widget.verticalBias;
                    }
                    else {
                        bias = -1.0f;
                    }
                    // Each gap is scaled by the bias share of its side, and a bias of 0 or below
                    // gives 0 without dividing. Example: bias 0.5 with both gaps 50 gives total
                    // 50/0.5 + 50/0.5 = 200 and biased (long)(100.5) = 100.
                    final float total = bias > 0.0f ? (long) (startGap / (1.0f - bias) + endGap / bias) : 0L;
                    final long biased = (long) (total * bias + 0.5f);
                    final long span = biased + dimension + (long) MathUtil.scaleComplement(1.0f, bias, total, 0.5f);
                    max2 = start.margin + span - end.margin;
                }
                else if (startLinked) {
                    // Linked only at the start: the larger of the start traversal and margin plus
                    // size, e.g. margin 8 and size 100 give at least 108.
                    max2 = Math.max(WidgetGroup.traverseStart(start, start.margin), start.margin + dimension);
                }
                else if (endLinked) {
                    // Linked only at the end: the same rule mirrored, with the end traversal and
                    // margin negated.
                    max2 = Math.max(-WidgetGroup.traverseEnd(end, end.margin), -end.margin + dimension);
                }
                else {
                    final long startMargin = start.margin;
                    // An unlinked group needs its wrap size plus the start margin minus the end
                    // margin.
                    max2 = root.getWrapDimension() + startMargin - end.margin;
                }
            }
            max = Math.max(max, max2);
        }
        return (int)max;
    }
    
    /**
     * Seeds groups from every dependable feeding run's start or end. A DependencyNode is walked
     * directly, a WidgetRun through its start node (on the start side) or its end node (on the end
     * side), and other types are skipped. Each seed passes null, so each seed not yet grouped
     * starts a new group. With n 1, run must be a VerticalRun, since it is cast to reach its extra
     * node.
     */
    public final void collectRoots(final WidgetRun run, final int n, final ArrayList<WidgetGroup> list) {
        final DependencyNode start = run.start;
        final DependencyNode end = run.end;
        for (final Dependable dependable : start.incoming) {
            if (dependable instanceof DependencyNode) {
                this.collectGroup((DependencyNode)dependable, n, list, null);
            }
            else {
                if (!(dependable instanceof WidgetRun)) {
                    continue;
                }
                this.collectGroup(((WidgetRun)dependable).start, n, list, null);
            }
        }
        for (final Dependable dependable2 : end.incoming) {
            if (dependable2 instanceof DependencyNode) {
                this.collectGroup((DependencyNode)dependable2, n, list, null);
            }
            else {
                if (!(dependable2 instanceof WidgetRun)) {
                    continue;
                }
                this.collectGroup(((WidgetRun)dependable2).end, n, list, null);
            }
        }
        if (n == 1) {
            for (final Dependable dependable3 : ((VerticalRun)run).node.incoming) {
                if (dependable3 instanceof DependencyNode) {
                    this.collectGroup((DependencyNode)dependable3, n, list, null);
                }
            }
        }
    }
    
    /**
     * Writes the requested behaviour and size for each axis into the shared measure object and
     * hands widget and measure to the helper. It then copies measured width, height, baseline and
     * baseline flag back onto the widget, reading them right after the call before another
     * measurement can overwrite them.
     */
    public final void applyMeasure(final ConstraintWidget constraintWidget, final DimensionBehaviour dimensionBehaviour, final int n, final DimensionBehaviour dimensionBehaviour2, final int n2) {
        final MeasureState measure = this.measure;
        measure.horizontalBehavior = dimensionBehaviour;
        measure.verticalBehavior = dimensionBehaviour2;
        measure.horizontalDimension = n;
        measure.verticalDimension = n2;
        ((androidx.constraintlayout.widget.b) helper).b(constraintWidget, measure);
        constraintWidget.setWidth(this.measure.measuredWidth);
        constraintWidget.setHeight(this.measure.measuredHeight);
        constraintWidget.baseline = this.measure.measuredBaseline;
        constraintWidget.setHasBaseline(this.measure.measuredHasBaseline);
    }
    
    /**
     * Second sizing pass over the layout's children not yet resolved. A widget is measured once
     * its dimension nodes resolve, with fixed for a resolved axis and wrap for a wrap-like one.
     */
    public final void resolveUnfixed() {
        for (final ConstraintWidget constraintWidget : this.layout.children) {
            if (constraintWidget.resolved) {
                continue;
            }
            final DimensionBehaviour[] dimensionBehaviors = constraintWidget.dimensionBehaviors;
            final DimensionBehaviour dimensionBehaviour = dimensionBehaviors[0];
            final DimensionBehaviour dimensionBehaviour2 = dimensionBehaviors[1];
            final int widthDefault = constraintWidget.widthDefault;
            final int heightDefault = constraintWidget.heightDefault;
            final DimensionBehaviour match_CONSTRAINT = DimensionBehaviour.MATCH_CONSTRAINT;
            final DimensionBehaviour wrap_CONTENT = DimensionBehaviour.WRAP_CONTENT;
            // An axis is wrap-like when it is wrap content, or match-constraint with default 1.
            final boolean b = (dimensionBehaviour == wrap_CONTENT || (dimensionBehaviour == match_CONSTRAINT && widthDefault == 1)) && true;
            final boolean b2 = (dimensionBehaviour2 == wrap_CONTENT || (dimensionBehaviour2 == match_CONSTRAINT && heightDefault == 1)) && true;
            final DependencyNode dimension = constraintWidget.horizontalRun.dimension;
            final boolean resolved = dimension.resolved;
            final DependencyNode dimension2 = constraintWidget.verticalRun.dimension;
            final boolean resolved2 = dimension2.resolved;
            final DimensionBehaviour fixed = DimensionBehaviour.FIXED;
            // With both nodes resolved, the widget is measured fixed at both node values and
            // marked resolved.
            if (resolved && resolved2) {
                this.applyMeasure(constraintWidget, fixed, dimension.value, fixed, dimension2.value);
                constraintWidget.resolved = true;
            }
            else if (resolved && b2) {
                this.applyMeasure(constraintWidget, fixed, dimension.value, wrap_CONTENT, dimension2.value);
                if (dimensionBehaviour2 == match_CONSTRAINT) {
                    constraintWidget.verticalRun.dimension.fixedValue = constraintWidget.getHeight();
                }
                else {
                    constraintWidget.verticalRun.dimension.resolve(constraintWidget.getHeight());
                    constraintWidget.resolved = true;
                }
            }
            else if (resolved2 && b) {
                this.applyMeasure(constraintWidget, wrap_CONTENT, dimension.value, fixed, dimension2.value);
                if (dimensionBehaviour == match_CONSTRAINT) {
                    constraintWidget.horizontalRun.dimension.fixedValue = constraintWidget.getWidth();
                }
                else {
                    constraintWidget.horizontalRun.dimension.resolve(constraintWidget.getWidth());
                    constraintWidget.resolved = true;
                }
            }
            // Only a widget resolved in this pass passes its layoutFlags to the vertical run's
            // target, and only when that target exists.
            if (!constraintWidget.resolved) {
                continue;
            }
            final ResolutionNode target = constraintWidget.verticalRun.target;
            if (target == null) {
                continue;
            }
            target.resolve(constraintWidget.layoutFlags);
        }
    }
}
