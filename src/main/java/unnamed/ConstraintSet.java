/*
 * Holds a per-view snapshot of constraint layout parameters plus motion, property and transform
 * values. The constructor fills each group with defaults, loadFromConstraints or loadFromView copy
 * values out of a layout-params object, and applyTo writes the layout group back into one, ending
 * with validate. clone builds a fresh default instance and then overwrites it group by group. The
 * layout fields are handled in the constructor, applyTo and loadFromConstraints separately, so a
 * new layout field has to be added in each of the three.
 */
package unnamed;

import java.util.HashMap;

// Stored layout, motion, property and transform values for one view.
public final class ConstraintSet {
    /**
     * clone copies this reference, not the object, so a clone and its source point at the same
     * TransitionInfo2.
     */
    public TransitionInfo2 transitionInfo;
    public int viewId;

    public String tag;

    /**
     * Each group is final and allocated with the instance, so these references are never null, and
     * clone fills the new instance's groups in place.
     */
    public final PropertySetState propertySet = new PropertySetState();

    public final MotionState motion = new MotionState();

    public final LayoutState2 layout = new LayoutState2();

    public final TransformState transform = new TransformState();

    public HashMap customAttributes = new HashMap();

    /**
     * Seeds every group with defaults before any load; loads and clone only overwrite from here,
     * so these values remain for any field a load or copy does not touch. For example, a clone
     * keeps a null tag, and loadFromConstraints leaves guidelineUseRtl at true.
     */
    public ConstraintSet() {
        PropertySetState p = propertySet;
        // All four groups start with mApply false, and within this class it changes only when
        // clone copies it.
        p.mApply = false;
        p.visibility = 0;
        p.mVisibilityMode = 0;
        p.alpha = 1.0f;
        p.mProgress = Float.NaN;
        MotionState m = motion;
        m.mApply = false;
        m.mAnimateRelativeTo = -1;
        m.mAnimateCircleAngleTo = 0;
        m.mTransitionEasing = null;
        m.mPathMotionArc = -1;
        m.mDrawPath = 0;
        m.mMotionStagger = Float.NaN;
        m.mPathRotate = Float.NaN;
        m.mQuantizeMotionPhase = Float.NaN;
        m.mQuantizeMotionSteps = -1;
        m.mQuantizeInterpolatorString = null;
        m.mQuantizeInterpolatorType = -3;
        m.mQuantizeInterpolatorID = -1;
        LayoutState2 l = layout;
        l.mIsGuideline = false;
        l.mApply = false;
        // Guideline begin and end start at -1 and percent at -1.0, the same negative value used
        // for every empty constraint target below.
        l.guideBegin = -1;
        l.guideEnd = -1;
        l.guidePercent = -1.0f;
        l.guidelineUseRtl = true;
        l.leftToLeft = -1;
        l.leftToRight = -1;
        l.rightToLeft = -1;
        l.rightToRight = -1;
        l.topToTop = -1;
        l.topToBottom = -1;
        l.bottomToTop = -1;
        l.bottomToBottom = -1;
        l.baselineToBaseline = -1;
        l.baselineToTop = -1;
        l.baselineToBottom = -1;
        l.startToEnd = -1;
        l.startToStart = -1;
        l.endToStart = -1;
        l.endToEnd = -1;
        l.horizontalBias = 0.5f;
        l.verticalBias = 0.5f;
        l.dimensionRatio = null;
        l.circleConstraint = -1;
        l.circleRadius = 0;
        l.circleAngle = 0.0f;
        l.editorAbsoluteX = -1;
        l.editorAbsoluteY = -1;
        l.orientation = -1;
        l.leftMargin = 0;
        l.rightMargin = 0;
        l.topMargin = 0;
        l.bottomMargin = 0;
        l.endMargin = 0;
        l.startMargin = 0;
        l.baselineMargin = 0;
        // Gone margins start at Integer.MIN_VALUE rather than 0, so a real zero margin stays
        // distinct from the default.
        l.goneLeftMargin = Integer.MIN_VALUE;
        l.goneTopMargin = Integer.MIN_VALUE;
        l.goneRightMargin = Integer.MIN_VALUE;
        l.goneBottomMargin = Integer.MIN_VALUE;
        l.goneEndMargin = Integer.MIN_VALUE;
        l.goneStartMargin = Integer.MIN_VALUE;
        l.goneBaselineMargin = Integer.MIN_VALUE;
        l.verticalWeight = -1.0f;
        l.horizontalWeight = -1.0f;
        l.horizontalChainStyle = 0;
        l.verticalChainStyle = 0;
        l.widthDefault = 0;
        l.heightDefault = 0;
        l.widthMax = 0;
        l.heightMax = 0;
        l.widthMin = 0;
        l.heightMin = 0;
        l.widthPercent = 1.0f;
        l.heightPercent = 1.0f;
        l.mBarrierDirection = -1;
        l.mBarrierMargin = 0;
        l.mHelperType = -1;
        l.constrainedWidth = false;
        l.constrainedHeight = false;
        l.mBarrierAllowsGoneWidgets = true;
        l.mWrapBehavior = 0;
        TransformState t = transform;
        t.mApply = false;
        t.rotation = 0.0f;
        t.rotationX = 0.0f;
        t.rotationY = 0.0f;
        t.scaleX = 1.0f;
        t.scaleY = 1.0f;
        // Pivots start as NaN, while scale starts at 1.0 and rotation and translation at 0, which
        // is the identity transform.
        t.transformPivotX = Float.NaN;
        t.transformPivotY = Float.NaN;
        t.transformPivotTarget = -1;
        t.translationX = 0.0f;
        t.translationY = 0.0f;
        t.translationZ = 0.0f;
        t.applyElevation = false;
        t.elevation = 0.0f;
    }

    /**
     * Copies only the layout group onto the params; property, motion and transform values are not
     * written. Fields without a line below, such as baselineMargin and the left, right and
     * baseline gone margins, keep whatever the params already held.
     */
    public final void applyTo(LayoutParamsHolder layoutParams) {
        LayoutState2 l = layout;
        layoutParams.leftToLeft = l.leftToLeft;
        layoutParams.leftToRight = l.leftToRight;
        layoutParams.rightToLeft = l.rightToLeft;
        layoutParams.rightToRight = l.rightToRight;
        layoutParams.topToTop = l.topToTop;
        layoutParams.topToBottom = l.topToBottom;
        layoutParams.bottomToTop = l.bottomToTop;
        layoutParams.bottomToBottom = l.bottomToBottom;
        layoutParams.baselineToBaseline = l.baselineToBaseline;
        layoutParams.baselineToTop = l.baselineToTop;
        layoutParams.baselineToBottom = l.baselineToBottom;
        layoutParams.startToEnd = l.startToEnd;
        layoutParams.startToStart = l.startToStart;
        layoutParams.endToStart = l.endToStart;
        layoutParams.endToEnd = l.endToEnd;
        layoutParams.leftMargin = l.leftMargin;
        layoutParams.rightMargin = l.rightMargin;
        layoutParams.topMargin = l.topMargin;
        layoutParams.bottomMargin = l.bottomMargin;
        layoutParams.goneStartMargin = l.goneStartMargin;
        layoutParams.goneEndMargin = l.goneEndMargin;
        layoutParams.goneTopMargin = l.goneTopMargin;
        layoutParams.goneBottomMargin = l.goneBottomMargin;
        layoutParams.horizontalBias = l.horizontalBias;
        layoutParams.verticalBias = l.verticalBias;
        layoutParams.circleConstraint = l.circleConstraint;
        layoutParams.circleRadius = l.circleRadius;
        layoutParams.circleAngle = l.circleAngle;
        layoutParams.dimensionRatio = l.dimensionRatio;
        layoutParams.editorAbsoluteX = l.editorAbsoluteX;
        layoutParams.editorAbsoluteY = l.editorAbsoluteY;
        layoutParams.verticalWeight = l.verticalWeight;
        layoutParams.horizontalWeight = l.horizontalWeight;
        layoutParams.verticalChainStyle = l.verticalChainStyle;
        layoutParams.horizontalChainStyle = l.horizontalChainStyle;
        layoutParams.constrainedWidth = l.constrainedWidth;
        layoutParams.constrainedHeight = l.constrainedHeight;
        layoutParams.matchConstraintDefaultWidth = l.widthDefault;
        layoutParams.matchConstraintDefaultHeight = l.heightDefault;
        layoutParams.matchConstraintMaxWidth = l.widthMax;
        layoutParams.matchConstraintMaxHeight = l.heightMax;
        layoutParams.matchConstraintMinWidth = l.widthMin;
        layoutParams.matchConstraintMinHeight = l.heightMin;
        layoutParams.matchConstraintPercentWidth = l.widthPercent;
        layoutParams.matchConstraintPercentHeight = l.heightPercent;
        layoutParams.orientation = l.orientation;
        layoutParams.guidePercent = l.guidePercent;
        layoutParams.guideBegin = l.guideBegin;
        layoutParams.guideEnd = l.guideEnd;
        layoutParams.width = l.mWidth;
        layoutParams.height = l.mHeight;
        // A null tag leaves the params' existing constraintTag in place instead of clearing it.
        String appliedId = l.mConstraintTag;
        if (appliedId != null) {
            layoutParams.constraintTag = appliedId;
        }
        layoutParams.wrapBehaviorInParent = l.mWrapBehavior;
        // Start and end margins go through the setters after the raw left and right margins, and
        // validate is called last so it sees every field written above.
        layoutParams.setMarginStart(l.startMargin);
        layoutParams.setMarginEnd(l.endMargin);
        layoutParams.validate();
    }

    /**
     * Layout, motion and transform are copied through their copyFrom methods and the five property
     * fields by hand; viewId and transitionInfo are copied too, while tag and customAttributes
     * keep the new instance's defaults.
     */
    @Override
    public final ConstraintSet clone() {
        ConstraintSet copy = new ConstraintSet();
        copy.layout.copyFrom(this.layout);
        copy.motion.copyFrom(this.motion);
        PropertySetState p = this.propertySet;
        copy.propertySet.mApply = p.mApply;
        copy.propertySet.visibility = p.visibility;
        copy.propertySet.alpha = p.alpha;
        copy.propertySet.mProgress = p.mProgress;
        copy.propertySet.mVisibilityMode = p.mVisibilityMode;
        copy.transform.copyFrom(this.transform);
        copy.viewId = this.viewId;
        copy.transitionInfo = this.transitionInfo;
        return copy;
    }

    /**
     * Records the view id and overwrites each layout field that has a params counterpart,
     * including mWidth, mHeight and the tag. Start and end margins are read through getMarginStart
     * and getMarginEnd rather than fields. Property, motion and transform groups keep their
     * current values.
     */
    public final void loadFromConstraints(int id, LayoutParamsHolder param) {
        this.viewId = id;
        LayoutState2 l = layout;
        l.leftToLeft = param.leftToLeft;
        l.leftToRight = param.leftToRight;
        l.rightToLeft = param.rightToLeft;
        l.rightToRight = param.rightToRight;
        l.topToTop = param.topToTop;
        l.topToBottom = param.topToBottom;
        l.bottomToTop = param.bottomToTop;
        l.bottomToBottom = param.bottomToBottom;
        l.baselineToBaseline = param.baselineToBaseline;
        l.baselineToTop = param.baselineToTop;
        l.baselineToBottom = param.baselineToBottom;
        l.startToEnd = param.startToEnd;
        l.startToStart = param.startToStart;
        l.endToStart = param.endToStart;
        l.endToEnd = param.endToEnd;
        l.horizontalBias = param.horizontalBias;
        l.verticalBias = param.verticalBias;
        l.dimensionRatio = param.dimensionRatio;
        l.circleConstraint = param.circleConstraint;
        l.circleRadius = param.circleRadius;
        l.circleAngle = param.circleAngle;
        l.editorAbsoluteX = param.editorAbsoluteX;
        l.editorAbsoluteY = param.editorAbsoluteY;
        l.orientation = param.orientation;
        l.guidePercent = param.guidePercent;
        l.guideBegin = param.guideBegin;
        l.guideEnd = param.guideEnd;
        l.mWidth = param.width;
        l.mHeight = param.height;
        l.leftMargin = param.leftMargin;
        l.rightMargin = param.rightMargin;
        l.topMargin = param.topMargin;
        l.bottomMargin = param.bottomMargin;
        l.baselineMargin = param.baselineMargin;
        l.verticalWeight = param.verticalWeight;
        l.horizontalWeight = param.horizontalWeight;
        l.verticalChainStyle = param.verticalChainStyle;
        l.horizontalChainStyle = param.horizontalChainStyle;
        l.constrainedWidth = param.constrainedWidth;
        l.constrainedHeight = param.constrainedHeight;
        l.widthDefault = param.matchConstraintDefaultWidth;
        l.heightDefault = param.matchConstraintDefaultHeight;
        l.widthMax = param.matchConstraintMaxWidth;
        l.heightMax = param.matchConstraintMaxHeight;
        l.widthMin = param.matchConstraintMinWidth;
        l.heightMin = param.matchConstraintMinHeight;
        l.widthPercent = param.matchConstraintPercentWidth;
        l.heightPercent = param.matchConstraintPercentHeight;
        // Unlike applyTo, a null tag here does overwrite the stored tag.
        l.mConstraintTag = param.constraintTag;
        l.goneTopMargin = param.goneTopMargin;
        l.goneBottomMargin = param.goneBottomMargin;
        l.goneLeftMargin = param.goneLeftMargin;
        l.goneRightMargin = param.goneRightMargin;
        l.goneStartMargin = param.goneStartMargin;
        l.goneEndMargin = param.goneEndMargin;
        l.goneBaselineMargin = param.goneBaselineMargin;
        l.mWrapBehavior = param.wrapBehaviorInParent;
        l.endMargin = param.getMarginEnd();
        this.layout.startMargin = param.getMarginStart();
    }

    /**
     * The ViewHelper is passed straight to loadFromConstraints as the params, so its layout fields
     * load first, and then alpha and the transform values come from the same object. No mApply
     * flag is changed.
     */
    public final void loadFromView(int id, ViewHelper pie) {
        loadFromConstraints(id, pie);
        this.propertySet.alpha = pie.alpha;
        float a = pie.rotation;
        TransformState t = this.transform;
        t.rotation = a;
        t.rotationX = pie.rotationX;
        t.rotationY = pie.rotationY;
        t.scaleX = pie.scaleX;
        t.scaleY = pie.scaleY;
        t.transformPivotX = pie.transformPivotX;
        t.transformPivotY = pie.transformPivotY;
        t.translationX = pie.translationX;
        t.translationY = pie.translationY;
        t.translationZ = pie.translationZ;
        t.elevation = pie.elevation;
        t.applyElevation = pie.applyElevation;
    }
}
