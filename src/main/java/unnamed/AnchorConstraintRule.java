/*
 * Connects a guideline widget's start anchor to one edge of its parent's horizontal or vertical
 * run, then places the guideline by a percentage once that edge is known. apply() picks the parent
 * run from orientation, where 1 selects horizontal, and picks the edge from guideBegin or
 * guideEnd. If neither is set, the anchor is marked delegated and follows the parent's end.
 * connectAnchor then makes both ends of the widget's own run depend on this anchor. update()
 * resolves the delegated case from the first target's value.
 */
package unnamed;

public final class AnchorConstraintRule extends WidgetConstraints {
    /**
     * Links both directions: the given anchor becomes a dependency of this.start, and this.start
     * becomes its target, so resolving this.start can notify it.
     */
    public final void connectAnchor(ConstraintAnchor anchor) {
        ConstraintAnchor constraintAnchor = this.start;
        constraintAnchor.dependencies.add(anchor);
        anchor.targets.add(constraintAnchor);
    }

    @Override
    public final void apply() {
        GuidelineWidget guidelineWidget = (GuidelineWidget) this.widget;
        int guideBegin = guidelineWidget.guideBegin;
        int guideEnd = guidelineWidget.guideEnd;
        int orientation = guidelineWidget.orientation;
        if (orientation == 1) {
            ConstraintAnchor constraintAnchor = this.start;
            // A value of -1 means unset, and guideBegin wins when both are set; the margin is then
            // a positive offset from the parent's start edge.
            if (guideBegin != -1) {
                constraintAnchor.targets.add(this.widget.parent.horizontalRun.start);
                this.widget.parent.horizontalRun.start.dependencies.add(constraintAnchor);
                constraintAnchor.margin = guideBegin;
            } else if (guideEnd != -1) {
                constraintAnchor.targets.add(this.widget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(constraintAnchor);
                // The margin is negated so the offset is measured back from the parent's end;
                // guideEnd 40 gives margin -40.
                constraintAnchor.margin = -guideEnd;
            } else {
                // No margin is set here; the position comes from guidePercent in update().
                constraintAnchor.delegated = true;
                constraintAnchor.targets.add(this.widget.parent.horizontalRun.end);
                this.widget.parent.horizontalRun.end.dependencies.add(constraintAnchor);
            }
            connectAnchor(this.widget.horizontalRun.start);
            connectAnchor(this.widget.horizontalRun.end);
            return;
        }
        // Any orientation other than 1 takes the vertical branch, which mirrors the horizontal
        // one.
        ConstraintAnchor constraintAnchor2 = this.start;
        if (guideBegin != -1) {
            constraintAnchor2.targets.add(this.widget.parent.verticalRun.start);
            this.widget.parent.verticalRun.start.dependencies.add(constraintAnchor2);
            constraintAnchor2.margin = guideBegin;
        } else if (guideEnd != -1) {
            constraintAnchor2.targets.add(this.widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(constraintAnchor2);
            constraintAnchor2.margin = -guideEnd;
        } else {
            constraintAnchor2.delegated = true;
            constraintAnchor2.targets.add(this.widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(constraintAnchor2);
        }
        connectAnchor(this.widget.verticalRun.start);
        connectAnchor(this.widget.verticalRun.end);
    }

    @Override
    public final void update(Dependency dependency) {
        ConstraintAnchor start = this.start;
        // Once resolved, later calls do nothing; apply() adds exactly one target, so index 0 is
        // the parent edge chosen there.
        if (start.ready && !start.resolved) {
            ConstraintAnchor constraintAnchor = (ConstraintAnchor) start.targets.get(0);
            // Adding 0.5 before the int cast rounds to nearest for non-negative products: value
            // 101 with guidePercent 0.5 gives 50.5 + 0.5 = 51.
            int position = (int) ((constraintAnchor.value * ((GuidelineWidget) this.widget).guidePercent) + 0.5f);
            start.resolve(position);
        }
    }

    public AnchorConstraintRule(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }
}
