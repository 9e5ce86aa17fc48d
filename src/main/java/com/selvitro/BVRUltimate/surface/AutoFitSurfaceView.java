/*
 * A SurfaceView that ignores its content's size and takes exactly the width and height carried in
 * the parent's measure specs. All constructors chain to the three-argument form.
 */
package com.selvitro.BVRUltimate.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class AutoFitSurfaceView extends SurfaceView {
    public AutoFitSurfaceView(Context context) {
        this(context,null);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AutoFitSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Always takes the full size offered by the parent.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getSize ignores the spec's mode, so EXACTLY 1080 and AT_MOST 1080 both give 1080, and an
        // UNSPECIFIED spec may give 0.
        int viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
