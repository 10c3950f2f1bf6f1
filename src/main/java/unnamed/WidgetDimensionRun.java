/*
 * Positions a widget on one axis from its parent's run. prepare links this run's start node to the
 * parent's horizontal run when orientation is 1, otherwise to the vertical run. update resolves
 * start once it is ready, and apply copies the resolved value into widget.x or widget.y. prepare
 * must run before update, since update reads the first target that prepare adds.
 */
package unnamed;

public final class WidgetDimensionRun extends WidgetRun {

    public WidgetDimensionRun(ConstraintWidget ConstraintWidgetContainer2) {
        super(ConstraintWidgetContainer2);
    }

    @Override
    public final void update(DependencySource Dispatcher) {
        if (!this.start.ready) {
            return;
        }
        if (!this.start.resolved) {
            // Resolve at the configured fraction of the first target's value.
            DependencyNode target = (DependencyNode) this.start.targets.get(0);
            float dimensionRatio = ((ConstraintLayoutParams) this.widget).relativePercent;
            // Rounds half up for non-negative values: relativePercent 0.25 on a target of 402
            // gives 100.5 + 0.5, cast to 101.
            int floatValue = (int) ((dimensionRatio * ((float) target.value)) + 0.5f);
            this.start.resolve(floatValue);
        }
    }

    @Override
    public final void prepare() {
        ConstraintWidget dimensionWidget = this.widget;
        // A relativeBegin other than -1 wins over relativeEnd; with both at -1 the start node is
        // set to delegate to the run and targets the parent's end.
        int targetDimensionRatioSide = ((ConstraintLayoutParams) this.widget).relativeBegin;
        int dimensionBehaviour = ((ConstraintLayoutParams) this.widget).relativeEnd;
        int dimensionBehaviour2 = ((ConstraintLayoutParams) this.widget).orientation;
        if (dimensionBehaviour2 == 1) {
            if (targetDimensionRatioSide != -1) {
                this.start.targets.add(dimensionWidget.parent.horizontalRun.start);
                dimensionWidget.parent.horizontalRun.start.dependencies.add(this.start);
                this.start.margin = targetDimensionRatioSide;
            } else if (dimensionBehaviour != -1) {
                this.start.targets.add(dimensionWidget.parent.horizontalRun.end);
                dimensionWidget.parent.horizontalRun.end.dependencies.add(this.start);
                // The end offset is stored negated because it counts back from the parent's end:
                // relativeEnd 16 gives margin -16.
                this.start.margin = -dimensionBehaviour;
            } else {
                this.start.delegateToRun = true;
                this.start.targets.add(dimensionWidget.parent.horizontalRun.end);
                dimensionWidget.parent.horizontalRun.end.dependencies.add(this.start);
            }
            // addDependency links both ways: the widget's own start and end become dependencies of
            // this start, and this start becomes one of their targets.
            this.addDependency(dimensionWidget.horizontalRun.start);
            this.addDependency(dimensionWidget.horizontalRun.end);
        } else {
            if (targetDimensionRatioSide != -1) {
                this.start.targets.add(dimensionWidget.parent.verticalRun.start);
                dimensionWidget.parent.verticalRun.start.dependencies.add(this.start);
                this.start.margin = targetDimensionRatioSide;
            } else if (dimensionBehaviour != -1) {
                this.start.targets.add(dimensionWidget.parent.verticalRun.end);
                dimensionWidget.parent.verticalRun.end.dependencies.add(this.start);
                this.start.margin = -dimensionBehaviour;
            } else {
                this.start.delegateToRun = true;
                this.start.targets.add(dimensionWidget.parent.verticalRun.end);
                dimensionWidget.parent.verticalRun.end.dependencies.add(this.start);
            }
            this.addDependency(dimensionWidget.verticalRun.start);
            this.addDependency(dimensionWidget.verticalRun.end);
        }
    }

    public final void addDependency(DependencyNode dependencyNode) {
        this.start.dependencies.add(dependencyNode);
        dependencyNode.targets.add(this.start);
    }

    @Override
    public final void apply() {
        if (((ConstraintLayoutParams) this.widget).orientation == 1) {
            this.widget.x = this.start.value;
        } else {
            this.widget.y = this.start.value;
        }
    }

    @Override
    public final void invalidate() {
        this.start.clear();
    }

    @Override
    public final boolean isSupported() {
        return false;
    }
}
