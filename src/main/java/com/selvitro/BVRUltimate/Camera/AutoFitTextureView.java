/*
 * A TextureView that, once given a width:height ratio, measures itself as the largest size of that
 * ratio within the space it is offered. setAspectRatio stores the ratio and requests a layout, and
 * onMeasure applies it. Background drawables are tolerated: an UnsupportedOperationException from
 * setting one is caught and logged, and any background present when the view is attached is
 * removed.
 */
package com.selvitro.BVRUltimate.Camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import unnamed.CameraLog;

public class AutoFitTextureView extends TextureView {

    /**
     * Zero in either field means no ratio, and the view takes the full measured size.
     */
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public final void setAspectRatio(int width, int height) {
        // Negative values are logged and rejected, keeping the previous ratio. Zero is accepted
        // and switches the ratio off.
        if (width < 0 || height < 0) {
            CameraLog.error("Size cannot be negative.");
            return;
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    /** The service's name for setAspectRatio. */
    public final void setSize(int width, int height) {
        setAspectRatio(width, height);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Shrinks whichever side is too long. With 2000x1000 and ratio 4:3, 6000 > 4000, so
            // width becomes 1000*4/3 = 1333. With 1080x1920 and ratio 4:3, 3240 ≤ 7680, so height
            // becomes 1080*3/4 = 810.
            if (width * ratioHeight > height * ratioWidth) {
                // Integer division truncates, so the result can be up to one pixel short of the
                // exact ratio.
                width = height * ratioWidth / ratioHeight;
            } else {
                height = width * ratioHeight / ratioWidth;
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Override background setting to prevent UnsupportedOperationException
     * TextureView doesn't support background drawables in some cases
     */
    @Override
    public void setBackground(Drawable background) {
        try {
            super.setBackground(background);
        } catch (UnsupportedOperationException e) {
            android.util.Log.w("AutoFitTextureView",
                    "Background setting not supported on TextureView: " + e.getMessage());
        }
    }

    /**
     * Override deprecated setBackgroundDrawable as well
     */
    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        try {
            super.setBackgroundDrawable(background);
        } catch (UnsupportedOperationException e) {
            android.util.Log.w("AutoFitTextureView",
                    "setBackgroundDrawable not supported on TextureView: " + e.getMessage());
        }
    }

    /**
     * Override onAttachedToWindow to safely handle background from XML layout
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Safely clear any background that might have been set from XML
        if (getBackground() != null) {
            android.util.Log.w("AutoFitTextureView",
                    "TextureView background detected — removing to prevent crash.");
            try {
                // The call goes through the overridden setBackground, which catches the exception
                // itself, so this catch is a second guard.
                setBackground(null);
            } catch (UnsupportedOperationException ignored) {
                // Already not supported — nothing to do
            }
        }
    }
}
