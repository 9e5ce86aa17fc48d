package com.selvitro.BVRUltimate.CameraX.effect2;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Settings class for the added bitmap overlay.
 */
public final class BitmapOverlayEffect$Overlay {
    // overlay bitmap

    public Bitmap mBitmap;
    // coordinate of bitmap (x, y)
    public final PointF mBitmapAnchor;
    // coordinate in viewport
    public PointF mViewportAnchor;
    // scaling values
    public float mScalingX;
    public float mScalingY;
    public final float mtransparent;

    /**
     * Keeps the caller's bitmap and anchor references as passed, not copies.
     */
    public BitmapOverlayEffect$Overlay(
            Bitmap bitmap,
            PointF bitmapAnchor,
            PointF viewportAnchor,
            float scalingX,
            float scalingY,
            float transparent) {
        mBitmap = bitmap;
        mBitmapAnchor = bitmapAnchor;
        mViewportAnchor = viewportAnchor;
        mScalingX = scalingX;
        mScalingY = scalingY;
        mtransparent = transparent;
        // Creating any overlay clears the static transPaint shared by all effects.
        BitmapOverlayEffect.transPaint = null;

    }
}
