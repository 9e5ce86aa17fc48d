/*
 * Draws a closed polygon through a list of points on an overlay canvas, with a red stroked outline
 * and a red dot on each vertex. classId chooses the coordinate space: 0 maps each point through
 * the overlay's translateX and scaleY, and any other value draws the points as given. The second
 * constructor leaves points null, in which case draw outputs nothing.
 */
package com.selvitro.BVRUltimate.ML;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.selvitro.recorderengine.ML.GraphicOverlay;

public final class PolyGraphic extends GraphicOverlay.Graphic {
    public final MyPointFloat[] points;
    public Paint boxPaintsX;
    public final Paint facePositionPaint;
    // 0 draws points mapped through translateX/scaleY, anything else draws raw coordinates
    public final int classId;

    public PolyGraphic(GraphicOverlay overlay, MyPointFloat[] points, int classid) {
        super(overlay);

        classId = classid;

        boxPaintsX = null;
        this.points = points;
        Paint labelPaint = new Paint();
        labelPaint.setColor(Color.GREEN);
        labelPaint.setTextSize(60f);

        Paint facePositionPaint1 = new Paint();
        facePositionPaint1.setColor(Color.BLACK);
        facePositionPaint1.setAlpha(50);
        // This is the fill paint for the 24 px radius vertex dots.
        facePositionPaint = new Paint();
        facePositionPaint.setColor(Color.RED);
        facePositionPaint.setStrokeWidth(20f);

        boxPaintsX = new Paint();
        boxPaintsX.setColor(Color.RED);
        boxPaintsX.setStyle(Paint.Style.STROKE);
        boxPaintsX.setStrokeWidth(20.0f);
    }

    public PolyGraphic(GraphicOverlay overlay) {
        super(overlay);

        // classId 0 selects the mapped path, but with points null neither path draws anything.
        classId = 0;
        points = null;

        boxPaintsX = null;
        Paint labelPaint = new Paint();
        labelPaint.setColor(Color.GREEN);
        labelPaint.setTextSize(60f);

        Paint facePositionPaint1 = new Paint();
        facePositionPaint1.setColor(Color.BLACK);
        facePositionPaint1.setAlpha(50);
        facePositionPaint = new Paint();
        facePositionPaint.setColor(Color.RED);
        facePositionPaint.setStrokeWidth(20f);

        boxPaintsX = new Paint();
        boxPaintsX.setColor(Color.RED);
        boxPaintsX.setStyle(Paint.Style.STROKE);
        boxPaintsX.setStrokeWidth(20.0f);
    }

    /**
     * Synchronized on this graphic, so only one of the two drawing methods runs per instance at a
     * time.
     */
    private synchronized void drawPoly(Canvas canvas) {
        // A null array draws nothing, while a non-null empty array would throw at points[0].
        if (points == null) {
            return;
        }

        Path path = new Path();
        // The outline starts at the first vertex and links the rest in order, so e.g. three points
        // give a triangle.
        path.moveTo(
                translateX(points[0].x),
                scaleY(points[0].y));

        for (int i = 1; i < points.length; i++) {
            path.lineTo(
                    translateX(points[i].x),
                    scaleY(points[i].y)
            );
        }

        // The line back to the first vertex closes the outline explicitly; with a single point the
        // path collapses to that point.
        path.lineTo(
                translateX(points[0].x),
                scaleY(points[0].y));


        // The outline is drawn before the dots so the dots sit on top of it.
        canvas.drawPath(path,boxPaintsX);

        if (points != null) {
            for (MyPointFloat point : points) {
                canvas.drawCircle(translateX(point.x), scaleY(point.y), 24.0f, facePositionPaint);
            }
        }
    }


    /**
     * This forms the same closed outline and dots as drawPoly, but uses the coordinates unchanged,
     * without translateX or scaleY.
     */
    private synchronized void drawPolyRecording(Canvas canvas) {
        if (points == null) {
            return;
        }

        Path path = new Path();
        path.moveTo(
                points[0].x,
                points[0].y);

        for (int i = 1; i < points.length; i++) {
            path.lineTo(
                    points[i].x,
                    points[i].y
            );
        }

        path.lineTo(
                points[0].x,
                points[0].y);


        canvas.drawPath(path,boxPaintsX);

        if (points != null) {
            for (MyPointFloat point : points) {
                canvas.drawCircle(point.x, point.y, 24.0f, facePositionPaint);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (classId){
            case 0:
                drawPoly(canvas);
                break;
            default:
                drawPolyRecording(canvas);
        }

    }
}
