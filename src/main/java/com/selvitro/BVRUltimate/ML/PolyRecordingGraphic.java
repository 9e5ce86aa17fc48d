package com.selvitro.BVRUltimate.ML;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.selvitro.recorderengine.ML.GraphicOverlay;

/**
 * Draws a closed red outline through the given points and a red dot on each point.
 */
public final class PolyRecordingGraphic extends GraphicOverlay.Graphic {
    public final MyPointFloat[] points;

    public final Paint facePositionPaint;

    public Paint boxPaintsX = null;

    public PolyRecordingGraphic(final GraphicOverlay overlay, final MyPointFloat[] polylines) {
        super(overlay);
        this.points = polylines;

        Paint facePositionPaint = new Paint();
        this.facePositionPaint = facePositionPaint;

        facePositionPaint.setColor(Color.RED);
        facePositionPaint.setStrokeWidth(20f);

        boxPaintsX = new Paint();
        boxPaintsX.setColor(Color.RED);
        boxPaintsX.setStyle(Paint.Style.STROKE);
        boxPaintsX.setStrokeWidth(20f);
    }

    @Override public final synchronized void draw(final Canvas canvas) {

        // With a null point array nothing is drawn at all.
        if (points == null) return;

        // Closed polygon through all points
        Path polyPath = new Path();
        polyPath.moveTo(points[0].x, points[0].y);
        for (int index = 1; index < points.length; index++) {
            polyPath.lineTo(points[index].x, points[index].y);
        }

        // Going back to the first point closes the outline; boxPaintsX strokes it 20 px wide
        // without fill.
        polyPath.lineTo(points[0].x, points[0].y);
        canvas.drawPath(polyPath, boxPaintsX);

        if (points != null) {
            for (MyPointFloat elem : points) {
                // Each dot uses facePositionPaint, which keeps the default fill style, at radius
                // 24.
                canvas.drawCircle(elem.x, elem.y, 24, facePositionPaint);
            }
        }
    }

}
