/*
 * Shows an editable closed polygon whose points are stored in source-frame coordinates and mapped
 * to view pixels, with optional horizontal mirroring. onDraw builds a path from the points and
 * draws a glow, fill, outline and dashes, then numbered point markers and, for a hovered edge, a
 * midpoint marker. On ACTION_DOWN, onTouchEvent decides whether the gesture drags one point,
 * inserts a point on a nearby edge and drags it, or drags the whole shape. Moves are applied in
 * source coordinates and clamped to the source size. The listener gets onPointsChanged on every
 * edit and onPointsReady once when a drag ends.
 */
package com.selvitro.BVRUltimate.ML;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.PointsListener;

public class MotionPathOverlayView extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint hoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointCorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Receives the edited point array; when null, edits are only drawn.
     */
    public PointsListener listener;
    /**
     * Polygon vertices in source coordinates; null entries are skipped when drawing and
     * hit-testing. Drags change these objects in place, while an insertion replaces the whole
     * array.
     */
    public MyPointFloat[] points;

    // Current source size: used to map view coordinates <-> original source coordinates
    public int sourceWidth = 640;
    public int sourceHeight = 480;
    /**
     * When true, X is flipped about the view width in both mapping directions.
     */
    public boolean mirrorX = false;

    // Interaction state
    public int selectedIndex = -1;     // existing point being dragged
    public int hoverIndex = -1;        // edge (segment start index) hovered
    public final float pointHitRadius;  // pick radius around a point
    public final float edgeHitRadius;   // pick distance from an edge
    /**
     * ACTION_DOWN sets at most one of these two for the gesture, and up or cancel clears both.
     */
    public boolean draggingPoint = false;
    public boolean draggingShape = false;
    /**
     * Previous touch position in view pixels, used to turn each shape-drag move into a delta.
     */
    public float lastTouchX, lastTouchY;

    // Tunables
    /**
     * margin around the shape bounds for shape drag
     */
    public final float shapeHitMargin;

    public MotionPathOverlayView(Context context) {
        super(context);
        // Hit radii are plain pixel values compared against view coordinates; they are not scaled
        // by density.
        pointHitRadius = 95f;
        edgeHitRadius = 65f;
        shapeHitMargin = 80f;
        initPaints();
    }

    public MotionPathOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointHitRadius = 95f;
        edgeHitRadius = 65f;
        shapeHitMargin = 80f;
        initPaints();
    }

    public final void initPaints() {
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x2EFFD800);

        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeWidth(18f);
        blurPaint.setColor(0x5AFFD200);
        blurPaint.setMaskFilter(new BlurMaskFilter(18f, BlurMaskFilter.Blur.NORMAL));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(7f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(0xF5FFE128);

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(3f);
        dashPaint.setStrokeCap(Paint.Cap.ROUND);
        dashPaint.setColor(0xB4FFFFFF);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{18f, 12f}, 0));

        // Dark ring for the hover marker and the points
        hoverPaint.setStyle(Paint.Style.FILL);
        hoverPaint.setColor(0xF5191919);

        // Build points: base fill + gradient rings for 3D sphere look

        pointCorePaint.setStyle(Paint.Style.FILL);
        pointCorePaint.setColor(0xFFFF4646);

        pointShaderPaint.setStyle(Paint.Style.FILL);
        pointShaderPaint.setColor(0x69FFFFFF);

        labelPaint.setColor(0xFFFFFFFF);
        labelPaint.setTextSize(24f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setFakeBoldText(true);

        // Halo behind the edge midpoint marker
        selectedHaloPaint.setStyle(Paint.Style.FILL);
        selectedHaloPaint.setColor(0xB450DCFF);
    }

    /**
     * Sets the source frame size used to map between view and source coordinates.
     */
    public final void setSourceSize(int width, int height) {
        // Non-positive sizes are ignored and the previous value is kept (initially 640 by 480), so
        // the mappings never divide by a zero source size.
        if (width > 0) sourceWidth = width;
        if (height > 0) sourceHeight = height;
        invalidate();
    }

    /**
     * Mirrors first, then scales. With a 1080 px wide view, source width 640 and mirroring on, vx
     * 270 becomes 810 and then 480. Before layout, when width is 0, values pass through unchanged.
     */
    public final float toSourceX(float vx) {
        if (getWidth() <= 0 || sourceWidth <= 0) return vx;
        float x = mirrorX ? (getWidth() - vx) : vx;
        return x * sourceWidth / getWidth();
    }

    /**
     * Y is only scaled, never mirrored.
     */
    private float toSourceY(float vy) {
        if (getHeight() <= 0 || sourceHeight <= 0) return vy;
        return vy * sourceHeight / getHeight();
    }

    /**
     * Inverse of toSourceX: scales first, then mirrors, so 480 maps to 810 and then back to 270 in
     * the same setup.
     */
    public final float toViewX(float sx) {
        if (getWidth() <= 0 || sourceWidth <= 0) return sx;
        float vx = sx * getWidth() / sourceWidth;
        return mirrorX ? (getWidth() - vx) : vx;
    }

    public final float toViewY(float sy) {
        if (getHeight() <= 0 || sourceHeight <= 0) return sy;
        return sy * getHeight() / sourceHeight;
    }

    /**
     * Returns null when there are fewer than two points or the first is null, because the path
     * must start at points[0]. Later null points are skipped, and the path is closed back to the
     * start.
     */
    public final Path buildPath() {
        if (points == null || points.length < 2 || points[0] == null) return null;
        Path p = new Path();
        p.moveTo(toViewX(points[0].x), toViewY(points[0].y));
        for (int i = 1; i < points.length; i++) {
            if (points[i] == null) continue;
            p.lineTo(toViewX(points[i].x), toViewY(points[i].y));
        }
        p.close();
        return p;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null || points.length < 2) return;

        Path path = buildPath();
        if (path == null) return;

        // Draw the glow first, then the translucent fill, then the line and dashes.
        canvas.drawPath(path, blurPaint);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, linePaint);
        canvas.drawPath(path, dashPaint);

        // Hover highlight (midpoint marker on the edge)
        if (hoverIndex >= 0 && selectedIndex < 0 && points != null && points.length >= 2) {
            int a = hoverIndex;
            int b = (a + 1) % points.length;
            if (points[a] != null && points[b] != null) {
                float ax = toViewX(points[a].x);
                float ay = toViewY(points[a].y);
                float bx = toViewX(points[b].x);
                float by = toViewY(points[b].y);

                // Midpoint handle
                float mx = (ax + bx) * 0.5f;
                float my = (ay + by) * 0.5f;
                canvas.drawCircle(mx, my, 18f, selectedHaloPaint);
                canvas.drawCircle(mx, my, 7f, hoverPaint);
            }
        }

        // Color-coded points
        for (int i = 0; i < points.length; i++) {
            if (points == null || points[i] == null) continue;
            float vx = toViewX(points[i].x);
            float vy = toViewY(points[i].y);

            boolean selected = (i == selectedIndex);
            float base = selected ? 22f : 17f;
            float halo = selected ? 34f : 27f;
            // A new gradient is centred on each point, and the shader is removed right after the
            // draw so the paint carries no per-point shader.
            RadialGradient grad = new RadialGradient(vx, vy, halo, 0xDCFFFFFF, 0x1EFFFFFF, Shader.TileMode.CLAMP);
            pointShaderPaint.setShader(grad);

            canvas.drawCircle(vx, vy, selected ? 46f : 34f, pointShaderPaint);
            pointShaderPaint.setShader(null);

            canvas.drawCircle(vx, vy, halo, hoverPaint);
            canvas.drawCircle(vx, vy, base, pointCorePaint);

            // Labels are one-based; moving the baseline down 8 px roughly centres the 24 px text
            // on the point.
            canvas.drawText(String.valueOf(i + 1), vx, vy + 8f, labelPaint);
        }
    }

    // -------------------- Interaction --------------------
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // With no points the view returns false and takes no part in the gesture.
        if (points == null || points.length == 0) return false;

        float x = e.getX(), y = e.getY();

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                hoverIndex = -1;
                draggingPoint = false;
                draggingShape = false;
                lastTouchX = x;
                lastTouchY = y;

                // 1) Pick nearest point
                int picked = -1;
                // The search starts at the squared pick radius, so only points within 95 px
                // qualify; because the test is <=, a later point wins a tie.
                float best = pointHitRadius * pointHitRadius; // circular pick radius (bigger = easier)
                if (points == null) {
                    selectedIndex = picked;
                } else {
                    for (int i = 0; i < points.length; i++) {
                        if (points[i] == null) continue;
                        float vx = toViewX(points[i].x);
                        float vy = toViewY(points[i].y);
                        float dx = vx - x, dy = vy - y;
                        float d2 = dx * dx + dy * dy;
                        if (d2 <= best) {
                            best = d2;
                            picked = i;
                        }
                    }

                    selectedIndex = picked;
                }
                if (selectedIndex >= 0) {
                    draggingPoint = true;
                    invalidate();
                    return true;
                }

                // 2) Nearest edge insert
                int edge = findNearestEdge(x, y);
                if (edge >= 0) {
                    // The new point goes right after the edge's start index. For edge 3 of four
                    // points it lands at index 4, between the last and first points of the closed
                    // polygon.
                    selectedIndex = edge + 1;
                    // insert after 'edge'
                    // Convert point to source coords
                    float sx = toSourceX(x);
                    float sy = toSourceY(y);
                    // Copies into an array one longer, filling every slot except selectedIndex
                    // from the old array in order.
                    MyPointFloat[] newArr = new MyPointFloat[points.length + 1];
                    int src = 0;
                    for (int i = 0; i < newArr.length; i++) {
                        if (i == selectedIndex) {
                            // The inserted point is clamped to the source rectangle.
                            newArr[i] = new MyPointFloat(Math.max(0, Math.min(sourceWidth, sx)),
                                    Math.max(0, Math.min(sourceHeight, sy)));
                        } else {
                            newArr[i] = points[src++];
                        }
                    }
                    points = newArr;
                    draggingPoint = true;
                    // The new array is reported at once, and the same gesture then keeps dragging
                    // the inserted point by its index.
                    if (listener != null) listener.onPointsChanged(points);
                    invalidate();
                    return true;
                }

                // 3) Shape drag
                boolean inside = false;
                // A shape drag starts when the touch lies within the path's bounding box grown by
                // shapeHitMargin on every side, which can be outside the polygon itself.
                try {
                    Path path = buildPath();
                    if (path != null) {
                        RectF rf = new RectF();
                        path.computeBounds(rf, true);
                        rf.inset(-shapeHitMargin, -shapeHitMargin);
                        inside = rf.contains(x, y);
                    }
                } catch (Exception ignored) {
                }
                if (inside) {
                    draggingShape = true;
                    invalidate();
                    return true;
                }

                // Returning false on ACTION_DOWN leaves the rest of this gesture to other views.
                selectedIndex = -1;
                return false;
            }

            case MotionEvent.ACTION_MOVE: {
                // Only the picked point moves, and each coordinate is clamped to 0..sourceWidth
                // and 0..sourceHeight.
                if (draggingPoint && selectedIndex >= 0) {
                    // Move just the selected point
                    points[selectedIndex].x = Math.max(0, Math.min(sourceWidth, toSourceX(x)));
                    points[selectedIndex].y = Math.max(0, Math.min(sourceHeight, toSourceY(y)));
                    if (listener != null) listener.onPointsChanged(points);
                    invalidate();
                    return true;
                }
                if (draggingShape) {
                    // Drag whole shape (translate all points) in source coordinates
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;

                    // Convert delta from view to source scale
                    float dxs = dx * sourceWidth / Math.max(getWidth(), 1);
                    float dys = dy * sourceHeight / Math.max(getHeight(), 1);
                    if (mirrorX) dxs = -dxs;

                    // Check bounds after translation
                    float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
                    if (points != null) {
                        for (MyPointFloat p : points) {
                            if (p == null) continue;
                            minX = Math.min(minX, p.x);
                            minY = Math.min(minY, p.y);
                            maxX = Math.max(maxX, p.x);
                            maxY = Math.max(maxY, p.y);
                        }
                        // Clamp deltas to keep inside bounds
                        if (minX + dxs < 0f) dxs = -minX;
                        if (maxX + dxs > sourceWidth) dxs = sourceWidth - maxX;
                        if (minY + dys < 0f) dys = -minY;
                        if (maxY + dys > sourceHeight) dys = sourceHeight - maxY;
                        for (MyPointFloat p : points) {
                            if (p == null) continue;
                            p.x += dxs;
                            p.y += dys;
                        }
                    }
                    // Updating the last touch on every move makes each event apply only the change
                    // since the previous one.
                    lastTouchX = x;
                    lastTouchY = y;
                    if (listener != null) listener.onPointsChanged(points);
                    invalidate();
                    return true;
                }

                // Hover edge highlight
                int edgeHover = findNearestEdge(x, y);
                if (edgeHover != hoverIndex) {
                    hoverIndex = edgeHover;
                    invalidate();
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // onPointsReady fires only when the gesture was a point drag (including one after
                // an insertion) or a shape drag.
                if (draggingPoint || draggingShape) {
                    // Single commit: full list in SOURCE coordinates
                    if (listener != null) listener.onPointsReady(points);
                }
                // Resets all interaction state so the next gesture and the next draw start with
                // nothing selected or hovered.
                selectedIndex = -1;
                draggingPoint = false;
                draggingShape = false;
                hoverIndex = -1;
                invalidate();
                return true;
            }
        }
        return false;
    }

    // --- Helpers ---

    public final int findNearestEdge(float vx, float vy) {
        // Returns the start index i of the closest segment from i to (i + 1) mod n that lies
        // within edgeHitRadius of the view point, or -1 if none does. The last segment wraps back
        // to the first point, and a tie goes to the later index.
        if (points == null || points.length < 2) return -1;
        float bestDist2 = edgeHitRadius * edgeHitRadius;
        int best = -1;

        for (int i = 0; i < points.length; i++) {
            int j = (i + 1) % points.length;
            if (points[i] == null || points[j] == null) continue;
            float ax = toViewX(points[i].x), ay = toViewY(points[i].y);
            float bx = toViewX(points[j].x), by = toViewY(points[j].y);
            float abx = bx - ax, aby = by - ay;
            float apx = vx - ax, apy = vy - ay;
            float ab2 = abx * abx + aby * aby;
            float d2;
            // A segment shorter than 0.01 px is treated as a single point, avoiding division by a
            // near-zero length.
            if (ab2 <= 1e-4f) {
                d2 = apx * apx + apy * apy;
            } else {
                // Projects the touch onto the segment and clamps t to 0..1. For a at (0,0), b at
                // (100,0) and a touch at (150,30), t clamps from 1.5 to 1 and d2 is 3400, which is
                // within 65 squared (4225).
                float t = Math.max(0f, Math.min(1f, (apx * abx + apy * aby) / ab2));
                float cx = ax + t * abx, cy = ay + t * aby;
                float dx = vx - cx, dy = vy - cy;
                d2 = dx * dx + dy * dy;
            }
            if (d2 <= bestDist2) {
                bestDist2 = d2;
                best = i;
            }
        }
        return best;
    }

    // -------------------- Public API --------------------

    public void setPoints(MyPointFloat[] pts) {
        // The array is stored without copying, so point drags change the caller's objects.
        // Selection and hover are reset because old indices may not fit the new array.
        this.points = pts;
        this.selectedIndex = -1;
        this.hoverIndex = -1;
        invalidate();
    }

    /**
     * Takes effect on the next draw or touch, since every mapping reads mirrorX when it runs.
     */
    public void setMirrorX(boolean mirror) {
        this.mirrorX = mirror;
        invalidate();
    }

    public void setListener(PointsListener l) {
        this.listener = l;
    }
}
