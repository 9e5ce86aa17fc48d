/*
 * A touch pad drawn as a five-by-five grid that turns a finger position into xNorm and yNorm, each
 * in [-1, 1], and draws a cursor at that spot. onTouchEvent writes the two fields, schedules a
 * redraw and passes the pair to the listener, and onDraw reads the same fields back to place the
 * cursor. The two fields are the only state shared between input and drawing. Y grows upward, the
 * opposite of screen coordinates.
 */
package com.selvitro.BVRUltimate.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OnPositionChangedListener;

public class CharacterGridView extends View {

    /**
     * Both start at 0, which onDraw maps to the view centre, so the cursor first sits on the
     * centre marker.
     */
    public float xNorm = 0f, yNorm = 0f;  // [-1, 1]
    public Paint gridPaint, cursorPaint, centerPaint;

    public OnPositionChangedListener listener;

    public CharacterGridView(Context context) {
        super(context);
        initPaints();
    }

    public CharacterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CharacterGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Every constructor calls this, so all three paints exist before the first onDraw.
     */
    public final void initPaints() {
        // White squares border, thin lines
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0xA0FFFFFF);        // translucent white
        gridPaint.setStrokeWidth(1f);
        gridPaint.setStyle(Paint.Style.STROKE);

        // Cursor
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setColor(0xFFFFFFFF);
        cursorPaint.setStyle(Paint.Style.FILL);

        // Center point
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(0x8CFFFFFF);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    public float getXNorm() {return xNorm;}
    public float getYNorm() {return yNorm;}

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();

        // Draw border
        canvas.drawRect(0, 0, width, height, gridPaint);

        // Draw grid (5x5 → 4 inner lines each direction)
        int divisions = 5;
        // For a 500 px wide view stepX is 100, so the loop draws vertical lines at 100, 200, 300
        // and 400, and the border supplies the lines at 0 and 500.
        float stepX = width / (float) divisions;
        float stepY = height / (float) divisions;

        for (int i = 1; i < divisions; i++) {
            canvas.drawLine(i * stepX, 0, i * stepX, height, gridPaint);
            canvas.drawLine(0, i * stepY, width, i * stepY, gridPaint);
        }

        // Cursor position
        float cx = (xNorm + 1f) * 0.5f * width;
        // The flip puts yNorm 1 at the top (cy 0) and yNorm -1 at the bottom (cy equals height).
        float cy = (1f - ((yNorm + 1f) * 0.5f)) * height;

        // Center marker
        canvas.drawCircle(width * 0.5f, height * 0.5f, 6, centerPaint);

        // Cursor
        canvas.drawCircle(cx, cy, 10, cursorPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        try {
            // Only down and move update the position, so on up or cancel the cursor stays where
            // the finger left it.
            if (e.getAction() == MotionEvent.ACTION_MOVE ||
                    e.getAction() == MotionEvent.ACTION_DOWN) {

                float width = getWidth();
                float height = getHeight();

                // Safety: Ensure dimensions are valid before calculation
                if (width <= 0 || height <= 0) return true;

                float touchX = e.getX();
                float touchY = e.getY();

                // This reverses onDraw's mapping. On a 400x200 view a touch at (300, 50) gives
                // xNorm 0.75*2-1 = 0.5 and yNorm -(0.25*2-1) = 0.5.
                xNorm = (touchX / width) * 2f - 1f;
                yNorm = -((touchY / height) * 2f - 1f);

                // Clamp values to [-1, 1]
                xNorm = Math.max(-1f, Math.min(1f, xNorm));
                yNorm = Math.max(-1f, Math.min(1f, yNorm));

                // The redraw is requested before the listener runs, so it happens even if the
                // listener throws.
                invalidate();

                if (listener != null) {
                    try {
                        listener.onChanged(xNorm, yNorm);
                    } catch (Throwable t) {
                        // Catch crashing in the listener so the UI thread doesn't die
                        Log.e("CharacterGridView", "Listener crash prevented", t);
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("CharacterGridView", "Touch processing crash prevented", t);
        }
        // Returning true for every event, including ignored ones, claims the gesture so the later
        // move events keep arriving here.
        return true;
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setListener(OnPositionChangedListener l) {
        listener = l;
    }
}
