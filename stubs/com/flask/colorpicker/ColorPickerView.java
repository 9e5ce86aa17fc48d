// Stand-in for the colour picker library's ColorPickerView (com.flask.colorpicker, not served): a wheel of colour dots to pick from.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;

import unnamed.ColorPickerRenderer;

public class ColorPickerView extends View {
    public Integer[] f = {null, null, null, null, null};
    public int g;
    private int density = 10;
    // 0 draws dots of one size; any other wheel type draws dots that grow towards the rim
    private int wheelType;
    private float hue;
    private float saturation;
    private float lightness = 1f;
    private float alpha = 1f;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private Bitmap wheel;
    // x, y, hue, saturation and radius of each dot of the wheel
    private final ArrayList<float[]> dots = new ArrayList<>();
    private float step;
    private float dotRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void d(int color, boolean updateText) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color) / 255f;
        f[g] = color;
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
    }

    /** Draws the wheel again for the current size, density, lightness and alpha. */
    public void e() {
        int size = Math.min(getWidth(), getHeight());
        dots.clear();
        if (size <= 0) {
            wheel = null;
            return;
        }
        wheel = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wheel);
        step = size / 2f / density;
        dotRadius = step * 0.45f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int ring = 0; ring < density; ring++) {
            float radius = ring * step;
            float ringSaturation = density > 1 ? ring / (float) (density - 1) : 0f;
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * radius / (2 * step));
            float ringDotRadius = wheelType == 0 || density < 2 ? dotRadius
                    : step * (0.2f + 0.35f * ring / (density - 1));
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy - (float) (radius * Math.sin(angle));
                float dotHue = (float) Math.toDegrees(angle);
                paint.setColor(Color.HSVToColor((int) (alpha * 255), new float[]{dotHue, ringSaturation, lightness}));
                canvas.drawCircle(x, y, ringDotRadius, paint);
                dots.add(new float[]{x, y, dotHue, ringSaturation, ringDotRadius});
            }
        }
    }

    public int getSelectedColor() {
        return Color.HSVToColor((int) (alpha * 255), new float[]{hue, saturation, lightness});
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        wheelType = renderer instanceof ColorPickerRenderer ? ((ColorPickerRenderer) renderer).wheelType : 0;
        e();
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        e();
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setColorPicker(this);
        slider.setColor(getSelectedColor());
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        f[g] = getSelectedColor();
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
        e();
        invalidate();
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        f[g] = getSelectedColor();
        e();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        e();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheel == null) {
            return;
        }
        canvas.drawBitmap(wheel, 0, 0, null);
        double angle = Math.toRadians(hue);
        float radius = saturation * (density - 1) * step;
        float[] nearest = nearestDot(getWidth() / 2f + (float) (radius * Math.cos(angle)),
                getHeight() / 2f - (float) (radius * Math.sin(angle)));
        if (nearest != null) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(nearest[0], nearest[1], nearest[4] * 1.4f, paint);
            paint.setColor(getSelectedColor() | 0xff000000);
            canvas.drawCircle(nearest[0], nearest[1], nearest[4], paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float[] touched = nearestDot(event.getX(), event.getY());
        if (touched != null) {
            hue = touched[2];
            saturation = touched[3];
            f[g] = getSelectedColor();
            if (lightnessSlider != null) {
                lightnessSlider.setColor(getSelectedColor());
            }
            if (alphaSlider != null) {
                alphaSlider.setColor(getSelectedColor());
            }
            invalidate();
        }
        return true;
    }

    private float[] nearestDot(float x, float y) {
        float[] nearest = null;
        float best = Float.MAX_VALUE;
        for (float[] dot : dots) {
            float dx = dot[0] - x;
            float dy = dot[1] - y;
            float distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = dot;
            }
        }
        return nearest;
    }
}
