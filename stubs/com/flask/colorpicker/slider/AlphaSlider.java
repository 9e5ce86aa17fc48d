// Stand-in for the colour picker library's AlphaSlider (com.flask.colorpicker, not served).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class AlphaSlider extends AbsCustomSlider {

    public AlphaSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        value = Color.alpha(color) / 255f;
        this.color = color | 0xff000000;
        invalidate();
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar) {
        paint.setShader(null);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(bar, paint);
        paint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, color & 0x00ffffff, color, Shader.TileMode.CLAMP));
        canvas.drawRect(bar, paint);
    }

    @Override
    protected void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(value);
        }
    }
}
