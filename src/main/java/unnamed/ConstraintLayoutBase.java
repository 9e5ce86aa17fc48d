/*
 * Base for helper widgets that size themselves from padding plus their first child. Children are
 * measured through a WidgetMeasurer, which is found on this widget or inherited from the nearest
 * ancestor that has one. measureSelf resolves width and height separately from a mode and a size.
 * measureChild puts the child's modes and sizes into one reused request, calls the measurer, and
 * copies size and baseline back onto the child.
 */
package unnamed;

public abstract class ConstraintLayoutBase extends HelperWidgetBase {
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int layoutWidth = 0;
    public int layoutHeight = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public boolean hasChildren = false;
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    /**
     * One request object is reused by every measureChild call, so each result is overwritten by
     * the next measurement.
     */
    public final MeasureRequest measureResult = new MeasureRequest();
    public WidgetMeasurer measurer = null;

    @Override // unnamed.HelperWidgetBase
    public final void invalidateChildren() {
        // Flags every non-null widget among the first widgetCount slots for re-measurement; null
        // slots are skipped.
        for (int i = 0; i < this.widgetCount; i++) {
            LayoutWidget widget = this.widgets[i];
            if (widget != null) {
                widget.needsMeasure = true;
            }
        }
    }

    /**
     * Each axis is resolved from its mode. With mode 1073741824 the given size is kept.
     * Integer.MIN_VALUE caps the content size at the given size, 0 takes the content size, and any
     * other mode gives 0. Example: padding 4 and 4, a first child 50 wide and minWidth 40 give
     * content width 58. Mode Integer.MIN_VALUE with width 30 then yields 30, while mode 0 yields
     * 58.
     */
    public void measureSelf(int i, int i2, int i3, int i4) {
        int i5 = this.paddingLeft;
        int i6 = this.paddingRight;
        int i7 = i5 + i6;
        int i8 = this.paddingTop + this.paddingBottom;
        if (this.widgetCount > 0) {
            // Only the first widget adds to the content size, and any others are ignored.
            i7 += this.widgets[0].getWidth();
            i8 += this.widgets[0].getHeight();
        }
        int max = Math.max(this.minWidth, i7);
        int max2 = Math.max(this.minHeight, i8);
        if (i != 1073741824) {
            if (i == Integer.MIN_VALUE) {
                i2 = Math.min(max, i2);
            } else if (i == 0) {
                i2 = max;
            } else {
                i2 = 0;
            }
        }
        if (i3 != 1073741824) {
            if (i3 == Integer.MIN_VALUE) {
                i4 = Math.min(max2, i4);
            } else if (i3 == 0) {
                i4 = max2;
            } else {
                i4 = 0;
            }
        }
        this.measuredWidth = i2;
        this.measuredHeight = i4;
        setWidth(i2);
        setHeight(i4);
        // Records whether any widget existed at this measurement.
        this.hasChildren = this.widgetCount > 0;
    }

    public final void measureChild(LayoutWidget widget, DimensionMode horizontalMode, int i, DimensionMode verticalMode, int i2) {
        WidgetMeasurer widgetMeasurer;
        LayoutWidget parentWidget = this.parent;
        // Inherit the measurer from the nearest container up the parent chain.
        while (true) {
            widgetMeasurer = this.measurer;
            if (widgetMeasurer != null) {
                break;
            }
            if (parentWidget == null) {
                return;
            }
            // Each ancestor's value, even null, is copied into this.measurer until a non-null one
            // is found. That value stays cached, so later calls skip the walk. An ancestor that is
            // not a WidgetContainer throws ClassCastException.
            this.measurer = ((WidgetContainer) parentWidget).measurer;
            parentWidget = parentWidget.parent;
        }
        MeasureRequest request = this.measureResult;
        request.horizontalBehaviour = horizontalMode;
        request.verticalBehaviour = verticalMode;
        request.horizontalDimension = i;
        request.verticalDimension = i2;
        widgetMeasurer.measure(widget, request);
        // The measured size and baseline are copied from the shared request onto the child before
        // any later call overwrites them.
        widget.setWidth(request.measuredWidth);
        widget.setHeight(request.measuredHeight);
        widget.hasBaseline = request.measuredHasBaseline;
        widget.setBaselineDistance(request.measuredBaseline);
    }
}
