/*
 * Resolves the horizontal position and width of one layout widget from its anchors. attach does
 * the work: it first tries to fix the width from match-constraint rules (a ratio, a fraction of a
 * parent dimension, or a ratio that must fit inside both horizontal and vertical bounds), then,
 * when both side anchors are ready, places the start and end using the width and the horizontal
 * bias. attach returns early when the anchors it reads are not resolved or ready, leaving its own
 * anchors unresolved. Results go into shared anchor objects, and resetAnchor and resetResolution
 * clear them for a new pass; applyDimensionResult copies the resolved start to the widget.
 */
package unnamed;

import java.util.ArrayList;

public final class HorizontalChainRun extends WidgetConstraints {
    /**
     * Shared output buffer for computeDimensions across all instances; a call that takes no branch
     * leaves the previous contents, which attach reads anyway.
     */
    public static final int[] tempDimensions = new int[2];

    public HorizontalChainRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    /**
     * Fits a ratio f into a horizontal span i2-i and a vertical span i4-i3, writing the two sizes
     * to iArr. Side i5 0 keeps the full vertical span and derives the other as vertical times f;
     * side 1 keeps the full horizontal span and derives vertical as horizontal times f; other
     * values except -1 write nothing. Adding 0.5 before the int cast rounds positive results to
     * the nearest integer.
     */
    public static void computeDimensions(int[] iArr, int i, int i2, int i3, int i4, float f, int i5) {
        int i6 = i2 - i;
        int i7 = i4 - i3;
        if (i5 != -1) {
            if (i5 == 0) {
                iArr[0] = (int) ((i7 * f) + 0.5f);
                iArr[1] = i7;
                return;
            } else if (i5 == 1) {
                iArr[0] = i6;
                iArr[1] = (int) ((i6 * f) + 0.5f);
                return;
            } else {
                return;
            }
        }
        // Side -1 tries vertical times f first and falls back to horizontal divided by f. Example:
        // spans 200 and 100 with f 1.5 give 150 and 100; spans 120 and 100 give 150, too wide, so
        // 120 and 80. If neither fits, iArr is left unchanged.
        int i8 = (int) ((i7 * f) + 0.5f);
        int i9 = (int) ((i6 / f) + 0.5f);
        if (i8 <= i6) {
            iArr[0] = i8;
            iArr[1] = i7;
        } else if (i9 <= i7) {
            iArr[0] = i6;
            iArr[1] = i9;
        }
    }

    @Override
    public final void applyDimensionResult() {
        ConstraintAnchor constraintAnchor = this.start;
        // The widget's horizontalPosition changes only once start is resolved; otherwise it keeps
        // its old value.
        if (constraintAnchor.resolved) {
            this.widget.horizontalPosition = constraintAnchor.value;
        }
    }

    @Override
    public final boolean canHandleSolver() {
        int i;
        ConstraintSizeMode constraintSizeMode = this.dimensionBehavior;
        ConstraintSizeMode constraintSizeMode2 = ConstraintSizeMode.MATCH_CONSTRAINT;
        // Returns false only for a match-constraint width whose horizontalBehavior is not 0; every
        // other dimension behavior returns true.
        if (constraintSizeMode == constraintSizeMode2) {
            if (this.widget.horizontalBehavior == 0) {
                i = 1;
            } else {
                i = 0;
            }
            return i != 0;
        }
        return true;
    }

    @Override
    public final void resetAnchor() {
        // Also drops parent and calls reset on the dimension, which resetResolution does not.
        this.parent = null;
        this.start.reset();
        this.end.reset();
        this.dimension.reset();
        this.resolved = false;
    }

    @Override
    public final String toString() {
        return "HorizontalRun " + this.widget.debugName;
    }

    @Override
    public final void attach(Attachable attachable) {
        // A resolution type of 3 skips all sizing and placement here and centers the widget
        // between its left and right anchors through applyCentered.
        if (AccountTypeUtils.resolveType(this.resolution) != 3) {
            DimensionAnchor dimensionAnchor = this.dimension;
            boolean z = dimensionAnchor.resolved;
            ConstraintSizeMode constraintSizeMode = ConstraintSizeMode.MATCH_CONSTRAINT;
            ConstraintAnchor constraintAnchor2 = this.start;
            ConstraintAnchor constraintAnchor3 = this.end;
            ratio:
            {
                // Width rules run only while the dimension is unresolved and the behavior is match
                // constraint. The labeled block lets the vertical-bounds case break out to the
                // placement step below instead of returning.
                if (!z && this.dimensionBehavior == constraintSizeMode) {
                    ConstraintWidget constraintWidget2 = this.widget;
                    int i3 = constraintWidget2.horizontalBehavior;
                    // horizontalBehavior 2 takes the parent branch below, 3 takes the ratio rules;
                    // any other value goes straight to placement.
                    if (i3 != 2) {
                        if (i3 == 3) {
                            int i = constraintWidget2.matchType;
                            // For a matchType other than 0 or 3, the width comes from the widget's
                            // horizontalRun dimension and dimensionRatio: matchConstraintDefault 0
                            // divides, -1 or 1 multiplies, anything else gives 0. Example:
                            // dimension 90 with ratio 1.5 gives 60 when dividing and 135 when
                            // multiplying.
                            if (i != 0 && i != 3) {
                                int i1 = constraintWidget2.matchConstraintDefault;
                                int size;
                                if (i1 != -1) {
                                    if (i1 == 0) {
                                        size = (int) (constraintWidget2.horizontalRun.dimension.value / constraintWidget2.dimensionRatio + 0.5F);
                                    } else if (i1 != 1) {
                                        size = 0;
                                    } else {
                                        size = (int) (constraintWidget2.horizontalRun.dimension.value * constraintWidget2.dimensionRatio + 0.5F);
                                    }
                                } else {
                                    size = (int) (constraintWidget2.horizontalRun.dimension.value * constraintWidget2.dimensionRatio + 0.5F);
                                }
                                dimensionAnchor.resolve(size);
                            } else {
                                WidgetConstraints widgetConstraints = constraintWidget2.horizontalRun;
                                ConstraintAnchor constraintAnchor4 = widgetConstraints.start;
                                ConstraintAnchor constraintAnchor5 = widgetConstraints.end;
                                boolean z3 = constraintWidget2.left.margin != null;
                                boolean z4 = constraintWidget2.top.margin != null;
                                boolean z5 = constraintWidget2.right.margin != null;
                                boolean z6 = constraintWidget2.bottom.margin != null;
                                int i4 = constraintWidget2.matchConstraintDefault;
                                // When all four of left, top, right and bottom have a non-null
                                // margin, computeDimensions fits the ratio into both sets of
                                // bounds, taken from whichever of this run's anchors or the
                                // horizontalRun's anchors are resolved or ready.
                                if (z3 && z4 && z5 && z6) {
                                    float f = constraintWidget2.dimensionRatio;
                                    ArrayList arrayList = constraintAnchor4.targets;
                                    int[] iArr = tempDimensions;
                                    // With horizontalRun's start and end resolved, the horizontal
                                    // bounds come from this run's targets; if those are not ready,
                                    // it returns with nothing resolved.
                                    if (constraintAnchor4.resolved && constraintAnchor5.resolved) {
                                        if (constraintAnchor2.ready && constraintAnchor3.ready) {
                                            computeDimensions(iArr, ((ConstraintAnchor) constraintAnchor2.targets.get(0)).value + constraintAnchor2.margin, ((ConstraintAnchor) constraintAnchor3.targets.get(0)).value - constraintAnchor3.margin, constraintAnchor4.value + constraintAnchor4.margin, constraintAnchor5.value - constraintAnchor5.margin, f, i4);
                                            dimensionAnchor.resolve(iArr[0]);
                                            this.widget.horizontalRun.dimension.resolve(iArr[1]);
                                            return;
                                        }
                                        return;
                                    }
                                    if (constraintAnchor2.resolved && constraintAnchor3.resolved) {
                                        if (!constraintAnchor4.ready || !constraintAnchor5.ready) {
                                            return;
                                        }
                                        computeDimensions(iArr, constraintAnchor2.value + constraintAnchor2.margin, constraintAnchor3.value - constraintAnchor3.margin, ((ConstraintAnchor) arrayList.get(0)).value + constraintAnchor4.margin, ((ConstraintAnchor) constraintAnchor5.targets.get(0)).value - constraintAnchor5.margin, f, i4);
                                        dimensionAnchor.resolve(iArr[0]);
                                        this.widget.horizontalRun.dimension.resolve(iArr[1]);
                                    }
                                    if (!constraintAnchor2.ready || !constraintAnchor3.ready || !constraintAnchor4.ready || !constraintAnchor5.ready) {
                                        return;
                                    }
                                    computeDimensions(iArr, ((ConstraintAnchor) constraintAnchor2.targets.get(0)).value + constraintAnchor2.margin, ((ConstraintAnchor) constraintAnchor3.targets.get(0)).value - constraintAnchor3.margin, ((ConstraintAnchor) arrayList.get(0)).value + constraintAnchor4.margin, ((ConstraintAnchor) constraintAnchor5.targets.get(0)).value - constraintAnchor5.margin, f, i4);
                                    dimensionAnchor.resolve(iArr[0]);
                                    this.widget.horizontalRun.dimension.resolve(iArr[1]);
                                } else if (z3 && z5) {
                                    if (!constraintAnchor2.ready || !constraintAnchor3.ready) {
                                        return;
                                    }
                                    float f2 = constraintWidget2.dimensionRatio;
                                    int i5 = ((ConstraintAnchor) constraintAnchor2.targets.get(0)).value + constraintAnchor2.margin;
                                    int i6 = ((ConstraintAnchor) constraintAnchor3.targets.get(0)).value - constraintAnchor3.margin;
                                    // Default 1 uses division instead of multiplication; defaults
                                    // other than -1, 0 and 1 resolve nothing.
                                    if (i4 != -1 && i4 != 0) {
                                        if (i4 == 1) {
                                            int limitedSize = getLimitedSize(i6 - i5, 0);
                                            int scaled = (int) ((limitedSize / f2) + 0.5f);
                                            int limitedSize2 = getLimitedSize(scaled, 1);
                                            dimensionAnchor.resolve(scaled != limitedSize2 ? (int) ((limitedSize2 * f2) + 0.5f) : limitedSize);
                                            this.widget.horizontalRun.dimension.resolve(limitedSize2);
                                        }
                                    } else {
                                        int limitedSize3 = getLimitedSize(i6 - i5, 0);
                                        int scaled2 = (int) ((limitedSize3 * f2) + 0.5f);
                                        int limitedSize4 = getLimitedSize(scaled2, 1);
                                        dimensionAnchor.resolve(scaled2 != limitedSize4 ? (int) ((limitedSize4 / f2) + 0.5f) : limitedSize3);
                                        this.widget.horizontalRun.dimension.resolve(limitedSize4);
                                    }
                                } else if (z4 && z6) {
                                    if (!constraintAnchor4.ready || !constraintAnchor5.ready) {
                                        return;
                                    }
                                    float f3 = constraintWidget2.dimensionRatio;
                                    int i7 = ((ConstraintAnchor) constraintAnchor4.targets.get(0)).value + constraintAnchor4.margin;
                                    int i8 = ((ConstraintAnchor) constraintAnchor5.targets.get(0)).value - constraintAnchor5.margin;
                                    if (i4 != -1) {
                                        if (i4 == 0) {
                                            int limitedSize5 = getLimitedSize(i8 - i7, 1);
                                            int scaled3 = (int) ((limitedSize5 * f3) + 0.5f);
                                            int limitedSize6 = getLimitedSize(scaled3, 0);
                                            int otherSize = scaled3 != limitedSize6 ? (int) ((limitedSize6 / f3) + 0.5f) : limitedSize5;
                                            dimensionAnchor.resolve(limitedSize6);
                                            this.widget.horizontalRun.dimension.resolve(otherSize);
                                            // Breaks out of the labeled block so placement still
                                            // runs; defaults -1 and 1 fall through to the division
                                            // form below, and any other value skips sizing.
                                            break ratio;
                                        }
                                        if (i4 != 1) {
                                            break ratio;
                                        }
                                    }
                                    int limitedSize7 = getLimitedSize(i8 - i7, 1);
                                    int scaled4 = (int) ((limitedSize7 / f3) + 0.5f);
                                    int limitedSize8 = getLimitedSize(scaled4, 0);
                                    int otherSize2 = scaled4 != limitedSize8 ? (int) ((limitedSize8 * f3) + 0.5f) : limitedSize7;
                                    dimensionAnchor.resolve(limitedSize8);
                                    this.widget.horizontalRun.dimension.resolve(otherSize2);
                                }
                            }
                        }
                    } else {
                        // With no parentWidget, or a parent dimension not yet resolved, the width
                        // stays unresolved.
                        ConstraintWidget constraintWidget3 = constraintWidget2.parentWidget;
                        if (constraintWidget3 != null) {
                            ConstraintAnchor constraintAnchor6 = constraintWidget3.verticalRun.dimension;
                            if (constraintAnchor6.resolved) {
                                float f5 = constraintWidget2.dimensionPercent;
                                // Rounded fraction of the parent's verticalRun dimension, e.g.
                                // dimensionPercent 0.25 of 410 gives 103.
                                dimensionAnchor.resolve((int) ((constraintAnchor6.value * f5) + 0.5f));
                            }
                        }
                    }
                }
            }
            // Placement needs both start and end ready, and at least one of start, end or
            // dimension still unresolved.
            boolean z7 = constraintAnchor2.ready;
            ArrayList arrayList2 = constraintAnchor2.targets;
            if (z7) {
                boolean z8 = constraintAnchor3.ready;
                ArrayList arrayList3 = constraintAnchor3.targets;
                if (z8 && (!constraintAnchor2.resolved || !constraintAnchor3.resolved || !dimensionAnchor.resolved)) {
                    if (!dimensionAnchor.resolved && this.dimensionBehavior == constraintSizeMode) {
                        ConstraintWidget constraintWidget4 = this.widget;
                        // Match constraint with behavior 0 and no match dependency: start, end and
                        // width resolve together from the targets. Example: start target 10 with
                        // margin 8 gives start 18; end target 210 with margin 0 gives end 210 and
                        // width 192.
                        if (constraintWidget4.horizontalBehavior == 0 && !constraintWidget4.hasMatchDependency()) {
                            ConstraintAnchor constraintAnchor7 = (ConstraintAnchor) arrayList2.get(0);
                            ConstraintAnchor constraintAnchor8 = (ConstraintAnchor) arrayList3.get(0);
                            int i9 = constraintAnchor7.value + constraintAnchor2.margin;
                            int i10 = constraintAnchor8.value + constraintAnchor3.margin;
                            constraintAnchor2.resolve(i9);
                            constraintAnchor3.resolve(i10);
                            dimensionAnchor.resolve(i10 - i9);
                            return;
                        }
                    }
                    // With dimensionRatioSide 1, the width is the span between targets capped by
                    // pendingCount, raised to matchMin, then capped by matchMax if that is
                    // positive. Example: span 300, pendingCount 250, matchMin 0, matchMax 200
                    // gives 200.
                    if (!dimensionAnchor.resolved && this.dimensionBehavior == constraintSizeMode && this.dimensionRatioSide == 1 && arrayList2.size() > 0 && arrayList3.size() > 0) {
                        ConstraintAnchor constraintAnchor7 = (ConstraintAnchor) arrayList2.get(0);
                        ConstraintAnchor constraintAnchor8 = (ConstraintAnchor) arrayList3.get(0);
                        int i11 = constraintAnchor7.value + constraintAnchor2.margin;
                        int min = Math.min(constraintAnchor8.value + constraintAnchor3.margin - i11, dimensionAnchor.pendingCount);
                        ConstraintWidget constraintWidget5 = this.widget;
                        int i12 = constraintWidget5.matchMax;
                        int max = Math.max(constraintWidget5.matchMin, min);
                        dimensionAnchor.resolve(i12 > 0 ? Math.min(i12, max) : max);
                    }
                    // Free space between the targets is split by horizontalBias: start = left +
                    // (right - left - width) * bias, rounded, and end = start + width. Example:
                    // targets 0 and 400, width 100, bias 0.3 give start 90 and end 190.
                    if (dimensionAnchor.resolved) {
                        ConstraintAnchor constraintAnchor7 = (ConstraintAnchor) arrayList2.get(0);
                        ConstraintAnchor constraintAnchor8 = (ConstraintAnchor) arrayList3.get(0);
                        int i13 = constraintAnchor7.value;
                        int i15 = constraintAnchor2.margin + i13;
                        int i16 = constraintAnchor8.value;
                        int i17 = constraintAnchor3.margin + i16;
                        float f4 = this.widget.horizontalBias;
                        // When both sides target the same anchor, the margins are dropped and bias
                        // 0.5 centers the widget on it.
                        if (constraintAnchor7 == constraintAnchor8) {
                            f4 = 0.5f;
                        } else {
                            i13 = i15;
                            i16 = i17;
                        }
                        constraintAnchor2.resolve((int) ((i16 - i13 - dimensionAnchor.value) * f4 + (i13 + 0.5f)));
                        constraintAnchor3.resolve(constraintAnchor2.value + dimensionAnchor.value);
                    }
                }
            }
            return;
        }
        ConstraintWidget constraintWidget = this.widget;
        applyCentered(constraintWidget.left, constraintWidget.right, 0);
    }

    /**
     * Unlike resetAnchor, it keeps parent and only clears the dimension's resolved flag without
     * calling reset, so its last value stays readable; the start and end flags are cleared
     * explicitly after their reset.
     */
    public final void resetResolution() {
        this.resolved = false;
        ConstraintAnchor constraintAnchor = this.start;
        constraintAnchor.reset();
        constraintAnchor.resolved = false;
        ConstraintAnchor constraintAnchor2 = this.end;
        constraintAnchor2.reset();
        constraintAnchor2.resolved = false;
        this.dimension.resolved = false;
    }
}
