/*
 * Per-axis layout state of a ConstraintWidget: start and end ConstraintAnchor objects plus an
 * observable dimension, joined into a dependency graph through targets and dependents lists.
 * applyConstraints reads the widget's size mode, margins and anchor targets, and wires this axis
 * either to fixed offsets or to other widgets' anchors. applyCentered then computes start and end
 * positions once both targets are resolved. Throughout, applyConstraints reads
 * dimensionBehaviors[0], anchors[0] and anchors[1], and the parent's horizontal anchors.
 */
package unnamed;

public abstract class WidgetConstraints implements Attachable {
    public final ObservableState2 dimension;
    public ConstraintSizeMode dimensionBehavior;
    /**
     * Compared with 0, 1, 2 and 3 in applyCentered to choose how a MATCH_CONSTRAINT size is
     * derived; starts at 0.
     */
    public int dimensionRatio;
    public final ConstraintAnchor end;
    public final ConstraintAnchor start;
    public int offset;
    public ConstraintParent parent;
    public boolean resolved;
    public ConstraintWidget widget;
    public int resolution;

    public WidgetConstraints(ConstraintWidget constraintWidget) {
        this.dimensionRatio = 0;
        this.dimension = new ObservableState2(this);
        this.offset = 0;
        this.resolved = false;
        this.start = new ConstraintAnchor(this);
        this.end = new ConstraintAnchor(this);
        this.resolution = 1;
        this.widget = constraintWidget;
    }

    /**
     * Adds a one-way edge: from takes margin as its offset, overwriting any earlier one, and to
     * records from among its dependents.
     */
    public static void connect(ConstraintAnchor from, ConstraintAnchor to, int margin) {
        from.targets.add(to);
        from.offset = margin;
        to.dependents.add(from);
    }

    /**
     * Maps the side number that sideOf gives for the anchor's target to the matching solver anchor
     * of the target's owner. 1 and 3 give horizontal start and end, 2 and 4 give vertical start
     * and end, and 5 gives the vertical baseline. No target, or any other number, gives null.
     */
    public static ConstraintAnchor resolveAnchor(ConstraintAnchor2 constraintAnchor) {
        ConstraintAnchor2 target = constraintAnchor.target;
        if (target == null) {
            return null;
        } else {
            int side = AccountTypeUtils.sideOf(target.type);
            if (side == 1) {
                return target.owner.horizontal.start;
            } else if (side == 2) {
                return target.owner.vertical.start;
            } else if (side == 3) {
                return target.owner.horizontal.end;
            } else if (side == 4) {
                return target.owner.vertical.end;
            } else if (side == 5) {
                return target.owner.vertical.baseline;
            }
            return null;
        }
    }

    /**
     * Same mapping, but the axis comes from orientation (0 horizontal, otherwise vertical). So 1
     * and 2 both give start, 3 and 4 both give end, and every other number, baseline included,
     * gives null.
     */
    public static ConstraintAnchor resolveAnchorForOrientation(ConstraintAnchor2 anchor, int orientation) {
        ConstraintAnchor2 target = anchor.target;
        if (target == null) {
            return null;
        }

        ConstraintWidget owner = target.owner;
        WidgetConstraints constraints = orientation == 0 ? owner.horizontal : owner.vertical;

        int t = AccountTypeUtils.sideOf(target.type);
        if (t == 1 || t == 2) {
            return constraints.start;
        } else if (t == 3 || t == 4) {
            return constraints.end;
        } else {
            return null;
        }
    }

    /**
     * Unlike connect, stores margin in strength instead of offset, and makes anchor depend on both
     * target and this axis's dimension. Callers pass 1 when the end follows the start and -1 when
     * the start follows the end.
     */
    public final void connectMatch(ConstraintAnchor anchor, ConstraintAnchor target, int margin, ObservableState2 dimension) {
        anchor.targets.add(target);
        anchor.targets.add(this.dimension);
        anchor.strength = margin;
        anchor.state = dimension;
        target.dependents.add(anchor);
        dimension.dependents.add(anchor);
    }

    /**
     * Runs in stages. First it settles the dimension from a sized widget or the size mode. Next it
     * connects both ends directly once the size is known and the widget is sized. Otherwise it
     * links MATCH_CONSTRAINT dimensions and ties the ends through connectMatch. Each stage that
     * finishes the wiring returns early.
     */
    public void applyConstraints() {
        // A sized widget puts its current width into the dimension before the size mode is looked
        // at.
        if (this.widget.sized) {
            this.dimension.setValue(this.widget.getWidth());
        }
        if (this.dimension.resolved) {
            // MATCH_PARENT inside a FIXED or MATCH_PARENT parent: pin both ends to the parent's
            // horizontal anchors, with the right margin negated because it pulls the end inward.
            if (this.dimensionBehavior == ConstraintSizeMode.MATCH_PARENT) {
                ConstraintWidget constraintWidget = this.widget;
                ConstraintWidget parent = constraintWidget.parent;
                if (parent != null) {
                    ConstraintSizeMode behaviour = parent.dimensionBehaviors[0];
                    if (behaviour == ConstraintSizeMode.FIXED || behaviour == ConstraintSizeMode.MATCH_PARENT) {
                        connect(this.start, parent.horizontal.start, constraintWidget.left.getMargin());
                        connect(this.end, parent.horizontal.end, -this.widget.right.getMargin());
                        return;
                    }
                }
            }
        } else {
            ConstraintWidget constraintWidget2 = this.widget;
            ConstraintSizeMode behaviour2 = constraintWidget2.dimensionBehaviors[0];
            // First pass: copy the size mode, then resolve MATCH_PARENT against the parent or
            // FIXED from the widget's width. MATCH_CONSTRAINT stays unresolved here.
            this.dimensionBehavior = behaviour2;
            if (behaviour2 != ConstraintSizeMode.MATCH_CONSTRAINT) {
                if (behaviour2 == ConstraintSizeMode.MATCH_PARENT) {
                    ConstraintWidget parent2 = constraintWidget2.parent;
                    if (parent2 != null) {
                        ConstraintSizeMode behaviour3 = parent2.dimensionBehaviors[0];
                        if (behaviour3 == ConstraintSizeMode.FIXED || behaviour3 == ConstraintSizeMode.MATCH_PARENT) {
                            // Example: a parent 400 wide with left margin 16 and right margin 24
                            // gives 400 - 16 - 24 = 360.
                            int width = (parent2.getWidth() - constraintWidget2.left.getMargin()) - constraintWidget2.right.getMargin();
                            connect(this.start, parent2.horizontal.start, constraintWidget2.left.getMargin());
                            connect(this.end, parent2.horizontal.end, -constraintWidget2.right.getMargin());
                            this.dimension.setValue(width);
                            return;
                        }
                    }
                }
                if (this.dimensionBehavior == ConstraintSizeMode.FIXED) {
                    this.dimension.setValue(this.widget.getWidth());
                }
            }
        }
        // With a known size and a sized widget, both ends are placed from the anchors, using
        // dimension.value as a fixed offset.
        if (this.dimension.resolved && this.widget.sized) {
            ConstraintAnchor2 constraintAnchor = this.widget.anchors[0];
            if (constraintAnchor.target == null || this.widget.anchors[1].target == null) {
                if (this.widget.anchors[0].target == null) {
                    if (this.widget.anchors[1].target != null) {
                        // Only the end has a target: pin the end, then put the start
                        // dimension.value before it.
                        ConstraintAnchor target = resolveAnchor(this.widget.anchors[1]);
                        if (target != null) {
                            connect(this.end, target, -this.widget.anchors[1].getMargin());
                            connect(this.start, this.end, -this.dimension.value);
                            return;
                        }
                        return;
                    } else if (!(this.widget instanceof VirtualWidget) && this.widget.parent != null && this.widget.getAnchor(7).target == null) {
                        ConstraintWidget constraintWidget5 = this.widget;
                        connect(this.start, constraintWidget5.parent.horizontal.start, constraintWidget5.getMatchSize());
                        connect(this.end, this.start, this.dimension.value);
                        return;
                    } else {
                        return;
                    }
                }
                // Only the start has a target: pin the start and put the end dimension.value after
                // it. An unresolvable target leaves both ends unconnected.
                ConstraintAnchor target2 = resolveAnchor(constraintAnchor);
                if (target2 != null) {
                    connect(this.start, target2, this.widget.anchors[0].getMargin());
                    connect(this.end, this.start, this.dimension.value);
                    return;
                }
                return;
            } else if (this.widget.isInChain()) {
                ConstraintWidget constraintWidget6 = this.widget;
                this.start.offset = constraintWidget6.anchors[0].getMargin();
                this.end.offset = -this.widget.anchors[1].getMargin();
                return;
            } else {
                ConstraintAnchor target3 = resolveAnchor(this.widget.anchors[0]);
                if (target3 != null) {
                    connect(this.start, target3, this.widget.anchors[0].getMargin());
                }
                ConstraintAnchor target4 = resolveAnchor(this.widget.anchors[1]);
                if (target4 != null) {
                    connect(this.end, target4, -this.widget.anchors[1].getMargin());
                }
                this.start.bound = true;
                this.end.bound = true;
                return;
            }
        } else if (this.dimensionBehavior == ConstraintSizeMode.MATCH_CONSTRAINT) {
            ConstraintWidget constraintWidget9 = this.widget;
            int i = constraintWidget9.matchType;
            if (i == 3) {
                // When matchMode is also 3, this axis takes ownership of its own and the vertical
                // anchors and dimension. The link direction then depends on whether the widget is
                // a direct chain, in a chain, or neither.
                if (constraintWidget9.matchMode == 3) {
                    this.start.owner = this;
                    this.end.owner = this;
                    this.widget.vertical.start.owner = this;
                    this.widget.vertical.end.owner = this;
                    this.dimension.owner = this;
                    if (this.widget.isDirectChain()) {
                        this.dimension.targets.add(this.widget.vertical.dimension);
                        this.widget.vertical.dimension.dependents.add(this.dimension);
                        this.widget.vertical.dimension.owner = this;
                        this.dimension.targets.add(this.widget.vertical.start);
                        this.dimension.targets.add(this.widget.vertical.end);
                        this.widget.vertical.start.dependents.add(this.dimension);
                        this.widget.vertical.end.dependents.add(this.dimension);
                    } else if (this.widget.isInChain()) {
                        this.widget.vertical.dimension.targets.add(this.dimension);
                        this.dimension.dependents.add(this.widget.vertical.dimension);
                    } else {
                        this.widget.vertical.dimension.targets.add(this.dimension);
                    }
                } else {
                    // Otherwise this dimension follows the vertical dimension and ends, is marked
                    // bound, and both ends of this axis target it.
                    this.dimension.targets.add(this.widget.vertical.dimension);
                    this.widget.vertical.dimension.dependents.add(this.dimension);
                    this.widget.vertical.start.dependents.add(this.dimension);
                    this.widget.vertical.end.dependents.add(this.dimension);
                    this.dimension.bound = true;
                    this.dimension.dependents.add(this.start);
                    this.dimension.dependents.add(this.end);
                    this.start.targets.add(this.dimension);
                    this.end.targets.add(this.dimension);
                }
            } else if (i == 2) {
                ConstraintWidget constraintWidget10 = constraintWidget9.parent;
                if (constraintWidget10 != null) {
                    this.dimension.targets.add(constraintWidget10.vertical.dimension);
                    constraintWidget10.vertical.dimension.dependents.add(this.dimension);
                    this.dimension.bound = true;
                    this.dimension.dependents.add(this.start);
                    this.dimension.dependents.add(this.end);
                }
            }
        }
        // Reached only when the size or the sized flag is still open. With both targets, the
        // targets' anchors are bound to this axis and resolution becomes 4 (chains only store
        // offsets). With one target, that end is pinned and the other is tied through
        // connectMatch. With no targets, a non-virtual child starts at getMatchSize from its
        // parent.
        ConstraintAnchor2 constraintAnchor4 = this.widget.anchors[0];
        if (constraintAnchor4.target != null && this.widget.anchors[1].target != null) {
            if (this.widget.isInChain()) {
                this.start.offset = this.widget.anchors[0].getMargin();
                this.end.offset = -this.widget.anchors[1].getMargin();
                return;
            }
            ConstraintAnchor target5 = resolveAnchor(this.widget.anchors[0]);
            ConstraintAnchor target6 = resolveAnchor(this.widget.anchors[1]);
            if (target5 != null) {
                target5.bindTo(this);
            }
            if (target6 != null) {
                target6.bindTo(this);
            }
            this.resolution = 4;
        } else if (constraintAnchor4.target != null) {
            ConstraintAnchor target7 = resolveAnchor(constraintAnchor4);
            if (target7 != null) {
                connect(this.start, target7, this.widget.anchors[0].getMargin());
                connectMatch(this.end, this.start, 1, this.dimension);
            }
        } else if (this.widget.anchors[1].target != null) {
            ConstraintAnchor target8 = resolveAnchor(this.widget.anchors[1]);
            if (target8 != null) {
                connect(this.end, target8, -this.widget.anchors[1].getMargin());
                connectMatch(this.start, this.end, -1, this.dimension);
            }
        } else if (!(this.widget instanceof VirtualWidget) && this.widget.parent != null) {
            connect(this.start, this.widget.parent.horizontal.start, this.widget.getMatchSize());
            connectMatch(this.end, this.start, 1, this.dimension);
        }
    }

    /**
     * Copies the start value into horizontalSolved when the widget's orientation is 1, and into
     * verticalSolved otherwise. The widget must be a GuidelineWidget for the cast to succeed.
     */
    public void applyDimensionResult() {
        if (((GuidelineWidget) this.widget).orientation == 1) {
            this.widget.horizontalSolved = this.start.value;
        } else {
            this.widget.verticalSolved = this.start.value;
        }
    }

    public void resetAnchor() {
        this.start.resolve();
    }

    /**
     * Clamps a size for orientation 0 (width) or any other orientation (height). The minimum is
     * applied first; then a positive maximum replaces that result with min(max, dimension). For
     * example, min 50 with no maximum turns 30 into 50, and max 200 turns 300 into 200.
     */
    public final int getLimitedSize(int dimension, int orientation) {
        int limited;
        if (orientation == 0) {
            int maxDimension = this.widget.maxWidth;
            limited = Math.max(this.widget.minWidth, dimension);
            if (maxDimension > 0) {
                limited = Math.min(maxDimension, dimension);
            }
            if (limited != dimension) {
                return limited;
            }
        } else {
            int maxDimension = this.widget.maxHeight;
            limited = Math.max(this.widget.minHeight, dimension);
            if (maxDimension > 0) {
                limited = Math.min(maxDimension, dimension);
            }
            if (limited != dimension) {
                return limited;
            }
        }
        return dimension;
    }

    public long getSolvedValue() {
        if (this.dimension.resolved) {
            return this.dimension.value;
        }
        return 0;
    }

    public boolean canHandleSolver() {
        return false;
    }

    /**
     * Places this axis between two resolved targets; the span runs from the begin target plus its
     * margin to the end target minus its margin. An unresolved MATCH_CONSTRAINT size is first
     * derived from dimensionRatio: 0 fills the span, 1 takes the smaller of pendingCount and the
     * span, 2 takes a percent of the parent's resolved size, and 3 converts the other axis through
     * ratio. Nothing happens until both targets are resolved, and resolveAnchor must find both.
     */
    public final void applyCentered(ConstraintAnchor2 beginAnchor, ConstraintAnchor2 endAnchor, int orientation) {
        ConstraintAnchor handlerAnchor = resolveAnchor(beginAnchor);
        ConstraintAnchor handlerAnchor2 = resolveAnchor(endAnchor);
        if (handlerAnchor.resolved && handlerAnchor2.resolved) {
            int beginPosition = handlerAnchor.value + beginAnchor.getMargin();
            int endPosition = handlerAnchor2.value - endAnchor.getMargin();
            int distance = endPosition - beginPosition;
            if (!this.dimension.resolved && this.dimensionBehavior == ConstraintSizeMode.MATCH_CONSTRAINT) {
                int i = this.dimensionRatio;
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            ConstraintWidget constraintWidget = this.widget.parent;
                            if (constraintWidget != null) {
                                ObservableState2 dimension = orientation == 0 ? constraintWidget.horizontal.dimension : constraintWidget.vertical.dimension;
                                if (dimension.resolved) {
                                    float percent = orientation == 0 ? this.widget.horizontalPercent : this.widget.verticalPercent;
                                    // Example: parent size 300 and percent 0.25 give (int)(75 +
                                    // 0.5) = 75, which getLimitedSize may then clamp.
                                    this.dimension.setValue(getLimitedSize((int) ((dimension.value * percent) + 0.5f), orientation));
                                }
                            }
                        } else if (i == 3 && (this.widget.horizontal.dimensionBehavior != ConstraintSizeMode.MATCH_CONSTRAINT || this.widget.horizontal.dimensionRatio != 3 || this.widget.vertical.dimensionBehavior != ConstraintSizeMode.MATCH_CONSTRAINT || this.widget.vertical.dimensionRatio != 3)) {
                            // Not reached when both axes are MATCH_CONSTRAINT with dimensionRatio
                            // 3. Otherwise the other axis must already be resolved.
                            ObservableState2 dimension2 = orientation == 0 ? this.widget.vertical.dimension : this.widget.horizontal.dimension;
                            if (dimension2.resolved) {
                                ConstraintWidget constraintWidget2 = this.widget;
                                // Example: ratio 2.0 and another side of 100 give 200 for
                                // orientation 0 and 50 for orientation 1.
                                float f = constraintWidget2.ratio;
                                // Derive this side from the other one through the aspect ratio.
                                this.dimension.setValue(orientation == 1 ? (int) (dimension2.value / f + 0.5f) : (int) (f * dimension2.value + 0.5f));
                            }
                        }
                    } else {
                        this.dimension.setValue(Math.min(getLimitedSize(this.dimension.pendingCount, orientation), distance));
                    }
                } else {
                    this.dimension.setValue(getLimitedSize(distance, orientation));
                }
            }
            if (this.dimension.resolved) {
                // A size equal to the span puts the ends exactly at the margins, so no bias is
                // needed.
                if (this.dimension.value == distance) {
                    this.start.setValue(beginPosition);
                    this.end.setValue(endPosition);
                    return;
                }
                // Example: begin 0, end 200, size 100 and bias 0.3 put the start at (int)(100 *
                // 0.3 + 0.5) = 30 and the end at 130. A size larger than the span makes the first
                // term negative.
                float bias = orientation == 0 ? this.widget.horizontalBias : this.widget.verticalBias;
                // Both ends target the same anchor: measure from that anchor's value, ignoring
                // margins, and center with bias 0.5.
                if (handlerAnchor == handlerAnchor2) {
                    beginPosition = handlerAnchor.value;
                    endPosition = handlerAnchor2.value;
                    bias = 0.5f;
                }
                // Place the start inside the free space according to the bias.
                this.start.setValue((int) ((((endPosition - beginPosition) - this.dimension.value) * bias) + (beginPosition + 0.5f)));
                this.end.setValue(this.start.value + this.dimension.value);
            }
        }
    }

}
