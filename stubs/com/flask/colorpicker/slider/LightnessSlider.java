// Stand-in for the colour picker library's LightnessSlider (com.flask.colorpicker, not served).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class LightnessSlider extends AbsCustomSlider {

    public LightnessSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        value = hsv[2];
        hsv[2] = 1f;
        this.color = Color.HSVToColor(hsv);
        invalidate();
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar) {
        paint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, Color.BLACK, color, Shader.TileMode.CLAMP));
        canvas.drawRect(bar, paint);
    }

    @Override
    protected void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setLightness(value);
        }
    }
}
