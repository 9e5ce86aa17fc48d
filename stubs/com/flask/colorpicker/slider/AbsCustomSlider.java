// Stand-in for the colour picker library's AbsCustomSlider (com.flask.colorpicker, not served): a bar with a handle to drag.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public abstract class AbsCustomSlider extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected ColorPickerView colorPicker;
    protected int color = Color.WHITE;
    protected float value = 1f;

    protected AbsCustomSlider(Context context) {
        super(context);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    protected abstract void drawBar(Canvas canvas, RectF bar);

    protected abstract void onValueChanged(float value);

    @Override
    protected void onDraw(Canvas canvas) {
        float handleRadius = getHeight() / 2f;
        RectF bar = new RectF(handleRadius, getHeight() * 0.3f, getWidth() - handleRadius, getHeight() * 0.7f);
        if (bar.width() <= 0) {
            return;
        }
        drawBar(canvas, bar);
        float x = bar.left + value * bar.width();
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, getHeight() / 2f, handleRadius * 0.8f, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, getHeight() / 2f, handleRadius * 0.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float handleRadius = getHeight() / 2f;
        float width = getWidth() - 2 * handleRadius;
        if (width > 0) {
            value = Math.max(0f, Math.min(1f, (event.getX() - handleRadius) / width));
            onValueChanged(value);
            invalidate();
        }
        return true;
    }
}
