/*
 * Draws a layered, rounded pink frame around a target rectangle and eases it toward each new
 * target over successive frames. setTargetRect stores the target and schedules a redraw. onDraw
 * moves currentRect toward targetRect using a smoothing factor based on frame time, strokes four
 * nested round rects from outer glow to inner highlight, and keeps requesting animation frames
 * until the drawn rect is close to the target. hasTarget and lastFrameTime are shared by both
 * methods, so a null target hides the frame and the next target starts at its own position instead
 * of sliding in.
 */
package com.selvitro.BVRUltimate.ML;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.MathUtils;

public class AiRecordingCropBorderView extends View {

    public final RectF currentRect = new RectF(); // smoothed render rect
    public final RectF targetRect = new RectF(); // latest target rect
    /**
     * False until the first non-null target arrives, and false again after a null one; onDraw
     * draws nothing while it is false.
     */
    public boolean hasTarget = false;
    /**
     * System.nanoTime of the previous drawn frame; 0 means no frame has been timed yet, so the
     * next dt falls back to one sixtieth of a second.
     */
    public long lastFrameTime = 0L;

    public final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AiRecordingCropBorderView(Context context) {
        super(context);
        initPaints();
    }

    public AiRecordingCropBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AiRecordingCropBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final void initPaints() {
        setWillNotDraw(false);
        setClickable(false);
        setFocusable(false);

        // Software layer so the shadow layers are drawn
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Stroke widths, offsets and radii are given in dp and multiplied by density; at density 3
        // the halo stroke is 24 px wide.
        float density = getResources().getDisplayMetrics().density;

        // Outer sparkle / halo
        haloPaint.setStyle(Paint.Style.STROKE);
        haloPaint.setStrokeWidth(8f * density);
        haloPaint.setColor(0x55FF1493); // translucent pink
        haloPaint.setStrokeJoin(Paint.Join.ROUND);
        haloPaint.setStrokeCap(Paint.Cap.ROUND);
        haloPaint.setShadowLayer(8f * density, 0f, 0f, 0x99FF1493); // pink glow

        // Soft shadow under frame for depth
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(5f * density);
        shadowPaint.setColor(0xAA68002F);
        shadowPaint.setStrokeJoin(Paint.Join.ROUND);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setShadowLayer(3f * density, 1.5f * density, 2f * density, 0xCC000000);

        // Main premium border
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setStrokeWidth(3.3f * density);
        mainPaint.setColor(0xFFFF2B8A); // rich premium pink
        mainPaint.setStrokeJoin(Paint.Join.ROUND);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);

        // Inner light highlight edge
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(1.0f * density);
        highlightPaint.setColor(0xCCFFD8EA);
        highlightPaint.setStrokeJoin(Paint.Join.ROUND);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the rect to frame. Pass null to hide and reset.
     */
    public void setTargetRect(RectF rect) {
        // A null target clears hasTarget without touching either rect, so the next non-null target
        // snaps into place rather than animating from the old position.
        if (rect == null) {
            hasTarget = false;
            lastFrameTime = 0L;
            invalidate();
            return;
        }

        targetRect.set(rect);

        // The first target after creation or after a hide copies straight into currentRect, so the
        // frame does not slide in from the origin or from an old spot.
        if (!hasTarget) {
            currentRect.set(targetRect);
            hasTarget = true;
            lastFrameTime = 0L;
        }

        // Smooth, animated movement every frame
        postInvalidateOnAnimation();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasTarget) {
            return;
        }

        long now = System.nanoTime();
        float dt = lastFrameTime == 0L ? 1f / 60f : (now - lastFrameTime) / 1_000_000_000f;
        lastFrameTime = now;

        // Capping dt at 0.05 s stops a long pause from jumping the frame straight to the target,
        // and the lower bound rules out a negative step.
        dt = Math.max(0f, Math.min(dt, 0.05f));

        // Frame-rate independent exponential factor: dt of 1/60 gives about 0.125, and the 0.05
        // cap gives about 0.33.
        float smoothing = 1f - (float) Math.exp(-8f * dt);

        currentRect.left = MathUtils.lerp(targetRect.left, currentRect.left, smoothing, currentRect.left);
        currentRect.top = MathUtils.lerp(targetRect.top, currentRect.top, smoothing, currentRect.top);
        currentRect.right = MathUtils.lerp(targetRect.right, currentRect.right, smoothing, currentRect.right);
        currentRect.bottom = MathUtils.lerp(targetRect.bottom, currentRect.bottom, smoothing, currentRect.bottom);

        float density = getResources().getDisplayMetrics().density;
        float cornerRadius = 14f * density;

        // Inset the final frame inward
        float insetPx = 6f * density;

        // At density 3 the inset is 18 px on each side and the corner radius is 42 px.
        RectF frame = new RectF(
                currentRect.left + insetPx,
                currentRect.top + insetPx,
                currentRect.right - insetPx,
                currentRect.bottom - insetPx
        );

        // Skips drawing when the inset frame has collapsed, for example when the target is less
        // than twice the inset wide.
        if (frame.width() <= 2f || frame.height() <= 2f) {
            return;
        }

        // 1. Translucent pink outer glow
        canvas.drawRoundRect(frame, cornerRadius, cornerRadius, haloPaint);

        // 2. Soft depth shadow
        RectF shadowFrame = new RectF(frame);
        shadowFrame.offset(0f, 1.2f * density);
        canvas.drawRoundRect(shadowFrame, cornerRadius, cornerRadius, shadowPaint);

        // 3. Premium main border
        RectF mainFrame = new RectF(frame);
        mainFrame.inset(1f * density, 1f * density);
        // Each radius shrinks by the same amount as its inset, so the nested strokes stay
        // concentric.
        canvas.drawRoundRect(mainFrame, cornerRadius - (1f * density), cornerRadius - (1f * density), mainPaint);

        // 4. Inner light highlight edge
        RectF innerFrame = new RectF(mainFrame);
        innerFrame.inset(1.4f * density, 1.4f * density);
        canvas.drawRoundRect(innerFrame, cornerRadius - (2f * density), cornerRadius - (2f * density), highlightPaint);

        // Sum of the four edge gaps in pixels. A new frame is requested only while this exceeds
        // 0.15, so a settled frame stops redrawing.
        float dist =
                Math.abs(targetRect.left - currentRect.left)
                        + Math.abs(targetRect.top - currentRect.top)
                        + Math.abs(targetRect.right - currentRect.right)
                        + Math.abs(targetRect.bottom - currentRect.bottom);

        if (dist > 0.15f) {
            postInvalidateOnAnimation();
        }
    }
}
