/*
 * Builds the outline of a rectangle with shaped corners and edges into a Path, reusing
 * preallocated paths, matrices and arrays. calculatePath first computes each corner's path in
 * local coordinates, a matrix placing it at its rectangle corner, and a matrix placing the
 * following edge at that corner's end. It then walks the corners clockwise from top-right, joining
 * each corner to the next with its edge. Edges that overlap a corner are gathered in a separate
 * path and unioned in at the end. With a shadow listener, copies of each corner's and edge's
 * shadow operations are stored on its owner.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;

import java.util.ArrayList;
import java.util.BitSet;

public final class ShapePathBuilder {

    /**
     * Indexed by corner: 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left, matching the
     * branches in calculatePath.
     */
    public final ShapePath[] cornerPaths;
    /**
     * Each matrix maps a corner's local path into rectangle coordinates. They are filled in the
     * first loop and read in the second loop and in intersectsRect.
     */
    public final Matrix[] cornerTransforms;
    /**
     * Entry i places edge i, which runs from corner i to corner i + 1, at the mapped end of corner
     * i, with the same rotation as that corner.
     */
    public final Matrix[] edgeTransforms;
    public final PointF tempPoint;
    public final Path edgePath;
    public final Path rectPath;
    public final ShapePath tempEdge;
    /**
     * Scratch buffers for mapPoints; tempPoints2 holds the next corner's start while tempPoints
     * holds the current corner's end.
     */
    public final float[] tempPoints;
    public final float[] tempPoints2;
    public final Path tempPath;
    public final Path scratchPath;
    /**
     * Final and set to true, so the overlap check in calculatePath runs for every edge.
     */
    public final boolean clipEnabled;

    public static ShapePathBuilder getInstance() {
        // The main thread shares one cached instance, and any other thread gets a fresh one. The
        // scratch fields are overwritten on every call, so one instance must not be used by two
        // threads at once.
        return Looper.getMainLooper().getThread() == Thread.currentThread() ? ShapePathBuilderHolder.INSTANCE : new ShapePathBuilder();
    }

    public ShapePathBuilder() {
        this.cornerPaths = new ShapePath[4];
        this.cornerTransforms = new Matrix[4];
        this.edgeTransforms = new Matrix[4];
        this.tempPoint = new PointF();
        this.edgePath = new Path();
        this.rectPath = new Path();
        this.tempEdge = new ShapePath();
        this.tempPoints = new float[2];
        this.tempPoints2 = new float[2];
        this.tempPath = new Path();
        this.scratchPath = new Path();
        this.clipEnabled = true;
        // All three arrays are filled, so calculatePath never meets an empty slot.
        for (int index = 0; index < 4; ++index) {
            this.cornerPaths[index] = new ShapePath();
            this.cornerTransforms[index] = new Matrix();
            this.edgeTransforms[index] = new Matrix();
        }
    }

    public final void calculatePath (DrawableState s, float[] cornerRadii, float interpolation, RectF r2, ShadowListener shadowCompatOperations, Path dst) {
        // Rewinding dst, edgePath and rectPath discards whatever a previous call left in them.
        dst.rewind();
        Path pathEdgePath = this.edgePath;
        pathEdgePath.rewind();
        Path pathRectPath = this.rectPath;
        pathRectPath.rewind();
        // rectPath holds the whole bounds and is later subtracted from edges that need clipping.
        pathRectPath.addRect(r2, Path.Direction.CW);
        int counter;
        for (counter = 0; counter < 4; ++counter) {
            CornerSize cs;
            // Explicit radii, when given, replace the state's corner sizes. The array must then
            // hold at least four values, indexed like cornerPaths.
            if (cornerRadii == null) {
                if (counter != 1) {
                    if (counter != 2) {
                        if (counter != 3) {
                            cs = s.topRightCornerSize;
                        } else {
                            cs = s.topLeftCornerSize;
                        }
                    } else {
                        cs = s.bottomLeftCornerSize;
                    }
                } else {
                    cs = s.bottomRightCornerSize;
                }
            } else {
                cs = new CappedCornerSize(cornerRadii[counter]);
            }

            CornerTreatment et;
            if (counter != 1) {
                if (counter != 2) {
                    if (counter != 3) {
                        et = s.topRightCorner;
                    } else {
                        et = s.topLeftCorner;
                    }
                } else {
                    et = s.bottomLeftCorner;
                }
            } else {
                et = s.bottomRightCorner;
            }

            et.getCornerPath(this.cornerPaths[counter], interpolation, cs.getCornerSize(r2));
            // For example, corner 0 turns 90 degrees, 1 turns 180, 2 turns 270 and 3 turns 0, from
            // (counter + 1) % 4 * 90.
            int rotationFactor = (counter + 1) % 4 * 90;
            this.cornerTransforms[counter].reset();
            PointF mPointF = this.tempPoint;
            PointF pointF;
            if (counter != 1) {
                if (counter != 2) {
                    if (counter != 3) {
                        pointF = mPointF;
                        mPointF.set(r2.right, r2.top);
                    } else {
                        pointF = mPointF;
                        mPointF.set(r2.left, r2.top);
                    }
                } else {
                    pointF = mPointF;
                    mPointF.set(r2.left, r2.bottom);
                }
            } else {
                pointF = mPointF;
                mPointF.set(r2.right, r2.bottom);
            }

            // With setTranslate followed by preRotate, a local point is rotated first and then
            // moved to the rectangle corner.
            this.cornerTransforms[counter].setTranslate(pointF.x, pointF.y);
            this.cornerTransforms[counter].preRotate((float) rotationFactor);
            ShapePath cornerPath = this.cornerPaths[counter];

            float[] shadowLevel = this.tempPoints;
            shadowLevel[0] = cornerPath.endX;
            shadowLevel[1] = cornerPath.endY;
            // The corner's end, mapped into rectangle coordinates, becomes the origin of the edge
            // that follows it.
            this.cornerTransforms[counter].mapPoints(shadowLevel);
            this.edgeTransforms[counter].reset();
            this.edgeTransforms[counter].setTranslate(shadowLevel[0], shadowLevel[1]);
            this.edgeTransforms[counter].preRotate((float) rotationFactor);
        }

        for (counter = 0; counter < 4; ++counter) {
            ShapePath cornerPath = this.cornerPaths[counter];
            this.tempPoints[0] = cornerPath.startX;
            this.tempPoints[1] = cornerPath.startY;
            this.cornerTransforms[counter].mapPoints(this.tempPoints);
            if (counter == 0) {
                // Corner 0's start opens the contour. Each later corner is joined by a straight
                // line from wherever dst currently ends.
                dst.moveTo(this.tempPoints[0], this.tempPoints[1]);
            } else {
                dst.lineTo(this.tempPoints[0], this.tempPoints[1]);
            }

            this.cornerPaths[counter].applyToPath(this.cornerTransforms[counter], dst);
            if (shadowCompatOperations != null) {
                ShapePath cornerShadowPath = this.cornerPaths[counter];
                Matrix cornerTransform = this.cornerTransforms[counter];
                ShapeDrawableState drawableState = shadowCompatOperations.owner;
                BitSet shadowFlags = drawableState.incompatibleShadowFlags;
                // Corners clear bits 0 to 3 and edges clear bits counter + 4, so the eight flags
                // never share a bit.
                shadowFlags.set(counter, false);
                ShadowOperation[] cornerShadows = drawableState.cornerShadows;
                cornerShadowPath.applyShadowAngle(cornerShadowPath.shadowAngle);
                // The matrix and the operation list are copied because the scratch transform and
                // path are reused by the next corner and the next call.
                Matrix shadowTransform = new Matrix(cornerTransform);
                ArrayList shadowOperations = new ArrayList<>(cornerShadowPath.shadowOperations);
                cornerShadows[counter] = new CompositeShadowOperation(shadowOperations, shadowTransform);
            }

            int nextCorner = (counter + 1) % 4;
            ShapePath currentCorner = this.cornerPaths[counter];
            this.tempPoints[0] = currentCorner.endX;
            this.tempPoints[1] = currentCorner.endY;
            this.cornerTransforms[counter].mapPoints(this.tempPoints);
            ShapePath nextCornerPath = this.cornerPaths[nextCorner];
            this.tempPoints2[0] = nextCornerPath.startX;
            this.tempPoints2[1] = nextCornerPath.startY;
            this.cornerTransforms[nextCorner].mapPoints(this.tempPoints2);
            float deltaX = this.tempPoints[0] - this.tempPoints2[0];
            float deltaY = this.tempPoints[1] - this.tempPoints2[1];
            // The edge spans the gap between this corner's end and the next corner's start, less
            // 0.001 and never below 0. For example, ends at (100,10) and (100,90) give 79.999.
            float edgeLength = Math.max((float) Math.hypot(deltaX, deltaY) - 0.001F, 0.0F);
            ShapePath cornerEnd = this.cornerPaths[counter];
            this.tempPoints[0] = cornerEnd.endX;
            this.tempPoints[1] = cornerEnd.endY;
            this.cornerTransforms[counter].mapPoints(this.tempPoints);
            float centerDistance;
            // Edges 0 and 2 run vertically, so this is the vertical distance from the edge start
            // to the rectangle's center. Edges 1 and 3 use the horizontal distance instead.
            if (counter != 1 && counter != 3) {
                centerDistance = Math.abs(r2.centerY() - this.tempPoints[1]);
            } else {
                centerDistance = Math.abs(r2.centerX() - this.tempPoints[0]);
            }

            ShapePath mEdge = this.tempEdge;
            // tempEdge is reset before each edge so that its segments and shadow operations start
            // fresh.
            mEdge.reset(0.0F, 0.0F, 270.0F, 0.0F);
            EdgeTreatment mEdgeTreatment;

            if (counter != 1) {
                if (counter != 2) {
                    if (counter != 3) {
                        mEdgeTreatment = s.rightEdge;
                    } else {
                        mEdgeTreatment = s.topEdge;
                    }
                } else {
                    mEdgeTreatment = s.leftEdge;
                }
            } else {
                mEdgeTreatment = s.bottomEdge;
            }

            mEdgeTreatment.getEdgePath(edgeLength, centerDistance, interpolation, mEdge);

            Path edgeClipPath = this.tempPath;
            edgeClipPath.reset();
            mEdge.applyToPath(this.edgeTransforms[counter], edgeClipPath);
            // An edge goes straight into dst unless clipping applies: its treatment forces it, or
            // it overlaps this corner or the next one. A clipped edge instead becomes its own
            // contour in edgePath, starting at its mapped start point.
            if (this.clipEnabled && (mEdgeTreatment.forceIntersection() || this.intersectsRect(edgeClipPath, counter) || this.intersectsRect(edgeClipPath, nextCorner))) {
                edgeClipPath.op(edgeClipPath, pathRectPath, Path.Op.DIFFERENCE);
                this.tempPoints[0] = mEdge.startX;
                this.tempPoints[1] = mEdge.startY;
                this.edgeTransforms[counter].mapPoints(this.tempPoints);
                pathEdgePath.moveTo(this.tempPoints[0], this.tempPoints[1]);
                mEdge.applyToPath(this.edgeTransforms[counter], pathEdgePath);
            } else {
                mEdge.applyToPath(this.edgeTransforms[counter], dst);
            }

            if (shadowCompatOperations != null) {
                Matrix edgeTransform = this.edgeTransforms[counter];
                ShapeDrawableState drawableState = shadowCompatOperations.owner;
                drawableState.incompatibleShadowFlags.set(counter + 4, false);
                ShadowOperation[] edgeShadows = drawableState.edgeShadows;
                mEdge.applyShadowAngle(mEdge.shadowAngle);
                Matrix shadowTransform = new Matrix(edgeTransform);
                ArrayList shadowOperations = new ArrayList<>(mEdge.shadowOperations);
                edgeShadows[counter] = new CompositeShadowOperation(shadowOperations, shadowTransform);
            }
        }

        // Both paths are closed before the union, and the union is skipped when no edge needed
        // clipping.
        dst.close();
        pathEdgePath.close();
        if (!pathEdgePath.isEmpty()) {
            dst.op(pathEdgePath, Path.Op.UNION);
        }
    }

    /**
     * Places the chosen corner into scratchPath and intersects path with it in place, so the
     * caller's path is replaced by the overlap. Returns whether the overlap's bounds are
     * non-empty.
     */
    public final boolean intersectsRect (Path path, int cornerIndex) {
        Path cornerPath = this.scratchPath;
        cornerPath.reset();
        this.cornerPaths[cornerIndex].applyToPath(this.cornerTransforms[cornerIndex], cornerPath);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        cornerPath.computeBounds(bounds, true);
        path.op(cornerPath, Path.Op.INTERSECT);
        path.computeBounds(bounds, true);
        return !bounds.isEmpty() || bounds.width() > 1.0F && bounds.height() > 1.0F;
    }
}
