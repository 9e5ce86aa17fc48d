package com.selvitro.BVRUltimate.SpaceProj;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

import com.selvitro.BVRUltimate.PreviewTouchListener;

/**
 * TextureView that pans its transform with touch. The state below is read and changed by its
 * PreviewTouchListener, which the constructor installs.
 */
public class ZoomableTextureView extends TextureView {
    public final Context context;
    public final Matrix matrix = new Matrix();
    public final PointF start = new PointF();
    public final PointF last = new PointF();
    public float[] m;
    public ScaleGestureDetector mScaleDetector;
    // 0 = none, 1 = single finger, 2 = two fingers
    public int mode = 0;
    public float minScale = 1f;
    public float saveScale = 1f;
    // How far the content may be panned left and up.
    public float right;
    public float bottom;

    public ZoomableTextureView(Context context) {
        this(context, null);
    }

    public ZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnTouchListener(new PreviewTouchListener(this));
    }
}
