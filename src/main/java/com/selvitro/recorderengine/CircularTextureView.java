/*
 * Sizes itself to a settable aspect ratio within the space its parent offers, and clips its
 * drawing to a circle inscribed in the resulting size. The circle is rebuilt on each size change
 * and applied in dispatchDraw. The view is made non-opaque, so content outside the circle is not
 * treated as opaque.
 */
package com.selvitro.recorderengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.TextureView;

public class CircularTextureView extends TextureView {

    /**
     * Rebuilt in onSizeChanged, so it is empty until the first layout and nothing is drawn before
     * then.
     */
    public final Path clipPath;
    public float aspectRatio = 1f;

    public CircularTextureView(Context context) {
        super(context);
        setOpaque(false);
        clipPath = new Path();

    }
    public CircularTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        clipPath = new Path();
    }

    public CircularTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOpaque(false);
        clipPath = new Path();
    }
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // save and restore keep the circular clip from affecting later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth =  MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The height is derived from the width first. At 1080x1920 with a ratio of 0.75 the height
        // is 1440, which fits, giving 1080x1440. With a ratio of 0.5 the height would be 2160, so
        // the width becomes 960 and the result is 960x1920.
        int height = (int) (parentWidth / aspectRatio);
        if (height > parentHeight) {
            int width = (int) (parentHeight * aspectRatio);
            setMeasuredDimension(width, parentHeight);
        } else {
            setMeasuredDimension(parentWidth, height);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        clipPath.reset();
        // Using the shorter side keeps the circle inside the view; a 960x1920 view gets a radius
        // of 480, centred at (480, 960).
        float radius = Math.min(width, height) / 2f;
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
    }

    public void setAspectRatio(float aspectRatio) {
        // Zero and negative ratios are ignored, which also prevents a division by zero in
        // onMeasure.
        if (aspectRatio > 0f) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
