/*
 * Sizes a TextureView to exactly the space its parent's measure specs offer, ignoring the aspect
 * ratio of whatever is rendered into it, so content is stretched to fill this view rather than
 * letterboxed inside it.
 */
package com.selvitro.BVRUltimate.CameraX2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * Simple fill TextureView:
 * - We force full parent size.
 * - No aspect mismatch inside this view (avoids black bars here).
 */
public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context) {
        this(context, null);
    }
    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base measure runs first, and then its result is overwritten. An UNSPECIFIED spec's
        // size is used as is, so it can be 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Just fill what we get (already constrained)
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }
}
