/*
 * Holds the settings of one MotionLayout key read from an XML element. The constructor fills
 * defaults, then reads every styled attribute present, matching each by its index in
 * AttrIds5.styleAttrs. Two static tables turn positionType into percentX and percentY and
 * transitionType into rotationX and rotationY, both at parse time and in applyRtl. The tables are
 * shared by every instance, so applyRtl, which rewrites some of their rows, changes later lookups
 * for all of them. getTargetBounds and getRelativeBounds copy the edges of the view named by
 * anchorId or relativeToId into a RectF the caller supplies.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionKeyPosition {
    /**
     * Rows are (rotationX, rotationY) pairs indexed by transitionType 0 to 5; applyRtl changes
     * what rows 4 and 5 hold.
     */
    public static final float[][] ROTATION_TABLE = new float[][]{{0.0F, -1.0F}, {0.0F, 1.0F}, {-1.0F, 0.0F}, {1.0F, 0.0F}, {-1.0F, 0.0F}, {1.0F, 0.0F}};
    /**
     * Rows are (percentX, percentY) pairs indexed by positionType 0 to 6; applyRtl sets rows 5 and
     * 6 according to direction.
     */
    public static final float[][] POSITION_TABLE = new float[][]{{0.5F, 0.0F}, {0.0F, 0.5F}, {1.0F, 0.5F}, {0.5F, 1.0F}, {0.5F, 0.5F}, {0.0F, 0.5F}, {1.0F, 0.5F}};
    public float alpha;
    public int anchorId;
    public int curveFitMode;
    public int curveId;
    public int easing;
    public boolean isEnabled;
    public boolean isPercentUnset;
    public boolean isPositionSet;
    public int transitionType;
    public final float[] location;
    public final MotionLayout motionLayout;
    public float offsetX;
    public float offsetY;
    public float percentX;
    public float percentY;
    public int positionType;
    public float maxScale;
    public float scale;
    public float scaleStep;
    public float pivotX;
    public float pivotY;
    public float rotationX;
    public float rotationY;
    public int relativeToId;
    public int visibility;
    public float translationX;
    public float translationY;
    public int framePosition;
    public int targetId;
    public final int[] locationInt;

    public MotionKeyPosition(Context context, MotionLayout motionLayout, XmlResourceParser xmlResourceParser) {
        this.framePosition = 0;
        this.targetId = -1;
        this.positionType = 0;
        this.percentX = 0.5F;
        this.percentY = 0.5F;
        this.curveFitMode = 0;
        this.relativeToId = -1;
        this.anchorId = -1;
        this.curveId = -1;
        this.transitionType = 0;
        this.isPercentUnset = false;
        this.rotationX = 0.0F;
        this.rotationY = 1.0F;
        this.isPositionSet = false;
        this.location = new float[2];
        this.locationInt = new int[2];
        this.maxScale = 4.0F;
        this.scaleStep = 1.2F;
        this.isEnabled = true;
        this.alpha = 1.0F;
        this.visibility = 0;
        this.offsetX = 10.0F;
        this.offsetY = 10.0F;
        this.scale = 1.0F;
        // The translations stay NaN unless the XML sets attributes 14 and 15.
        this.translationX = Float.NaN;
        this.translationY = Float.NaN;
        this.easing = 0;
        this.motionLayout = motionLayout;
        // getIndex yields only the attributes actually present, as indexes into
        // AttrIds5.styleAttrs, and the branches below compare against those indexes.
        TypedArray attrs = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), AttrIds5.styleAttrs);
        int count = attrs.getIndexCount();

        for(int i = 0; i < count; ++i) {
            int attr =  attrs.getIndex(i);
            if( attr == 16) {
               this.targetId = attrs.getResourceId( attr, this.targetId);
            } else if( attr == 17) {
               // positionType is used as a row index without a range check, so it must be 0 to 6
               // or the lookup throws; for example, 2 gives percentX 1.0 and percentY 0.5.
               this.positionType = attrs.getInt( attr, this.positionType);
               this.percentX   =  POSITION_TABLE[this.positionType][0];
               this.percentY   =  POSITION_TABLE[this.positionType][1];
            } else if( attr == 1) {
               this.transitionType = attrs.getInt( attr, this.transitionType);
               // For example, transitionType 3 gives rotation (1.0, 0.0); 6 or more sets both
               // values to NaN and marks isPercentUnset.
               if( this.transitionType < 6) {
                   this.rotationX   =  ROTATION_TABLE[this.transitionType][0];
                   this.rotationY   =  ROTATION_TABLE[this.transitionType][1];
               } else {
                   this.rotationY   =  this.rotationX   = Float.NaN;
                   this.isPercentUnset = true;
               }
            } else if( attr == 6) {
               this.maxScale = attrs.getFloat( attr, this.maxScale);
            } else if( attr == 5) {
               this.scaleStep = attrs.getFloat( attr, this.scaleStep);
            } else if( attr == 7) {
               this.isEnabled = attrs.getBoolean( attr, this.isEnabled);
            } else if( attr == 2) {
               this.alpha = attrs.getFloat( attr, this.alpha);
            } else if( attr == 3) {
               this.offsetX = attrs.getFloat( attr, this.offsetX);
            } else if( attr == 18) {
               this.relativeToId = attrs.getResourceId( attr, this.relativeToId);
            } else if( attr == 9) {
               this.curveFitMode = attrs.getInt( attr, this.curveFitMode);
            } else if( attr == 8) {
               this.visibility = attrs.getInteger( attr, 0);
            } else if( attr == 4) {
               // When read, anchorId falls back to 0 rather than -1, so getTargetBounds still
               // searches for it.
               this.anchorId = attrs.getResourceId( attr, 0);
            } else if( attr == 10) {
               this.curveId = attrs.getResourceId( attr, this.curveId);
            } else if( attr == 12) {
               this.offsetY = attrs.getFloat( attr, this.offsetY);
            } else if( attr == 13) {
               this.scale = attrs.getFloat( attr, this.scale);
            } else if( attr == 14) {
               this.translationX = attrs.getFloat( attr, this.translationX);
            } else if( attr == 15) {
               this.translationY = attrs.getFloat( attr, this.translationY);
            } else if( attr == 11) {
               this.easing = attrs.getInt( attr, this.easing);
            } else if( attr == 0) {
               this.framePosition = attrs.getInt( attr, this.framePosition);
            }
        }

        // Recycling hands the TypedArray back, so it must come after the last read.
        attrs.recycle();
    }

    public final RectF getTargetBounds(ViewGroup parent, RectF bounds) {
        // -1 means no anchor. A missing view also yields null, and a found view's left, top, right
        // and bottom are relative to its own parent.
        if(anchorId != -1) {
            View view = parent.findViewById( anchorId);
            if(view != null) {
               // The caller's RectF is filled and returned, so no new object is allocated.
               bounds.set((float)view.getLeft(), (float)view.getTop(), (float)view.getRight(), (float)view.getBottom());
                return bounds;
            }
        }

        return null;
    }

    public final RectF getRelativeBounds(ViewGroup parent, RectF bounds) {
        if( relativeToId != -1) {
            View view = parent.findViewById( relativeToId);
            if(view != null) {
               bounds.set((float)view.getLeft(), (float)view.getTop(), (float)view.getRight(), (float)view.getBottom());
                return bounds;
            }
        }

        return null;
    }

    public final void applyRtl(boolean rtl) {
        final float[][] positions = POSITION_TABLE;
        final float[][] rotations = ROTATION_TABLE;
        // With rtl, rotation rows 4 and 5 point at rows 3 and 2, giving (1, 0) and (-1, 0), and
        // position rows 5 and 6 point at rows 2 and 1, giving (1.0, 0.5) and (0.0, 0.5). Without
        // rtl the pairs are reversed. Rows are shared by reference, not copied.
        if(rtl) {
            float[] row = rotations[3];
            rotations[4] = row;
            row = rotations[2];
            rotations[5] = row;
            row = positions[2];
            positions[5] = row;
            row = positions[1];
            positions[6] = row;
        } else {
            float[] row = rotations[2];
            rotations[4] = row;
            row = rotations[3];
            rotations[5] = row;
            row = positions[1];
            positions[5] = row;
            row = positions[2];
            positions[6] = row;
        }

        // Reloads the values from the updated tables; for instance, positionType 5 with rtl gives
        // percentX 1.0. A transitionType of 6 or more keeps its NaN rotation.
        this.percentX = positions[this.positionType][0];
        this.percentY = positions[this.positionType][1];
        if(this.transitionType < 6) {
            this.rotationX = rotations[this.transitionType][0];
            this.rotationY = rotations[this.transitionType][1];
        }

    }

    @Override
    public final String toString() {
        // Prints rotation when rotationX is NaN, and otherwise the pair, for example 1.0 , 0.0.
        return Float.isNaN(this.rotationX) ? "rotation" : this.rotationX + " , " + this.rotationY;
    }
}
