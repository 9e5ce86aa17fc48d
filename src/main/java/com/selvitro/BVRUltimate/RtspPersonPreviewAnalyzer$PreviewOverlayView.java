/*
 * Draws the detector's current status drawable over a TextureView, sized and clipped to the area
 * the target occupies relative to this overlay. The drawable is read fresh from the detector on
 * every draw pass.
 */
package com.selvitro.BVRUltimate;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;

import unnamed.PeopleDetectionDrawable;

public final class RtspPersonPreviewAnalyzer$PreviewOverlayView extends View
{
    public RtspPersonDetector detector;
    public TextureView targetView;
    public final int[] targetLocation = new int[2];
    public final int[] overlayLocation = new int[2];
    public boolean boundsLogged;

    public RtspPersonPreviewAnalyzer$PreviewOverlayView(RtspPersonDetector detector, TextureView targetView)
    {
        super(targetView.getContext());
        this.detector = detector;
        this.targetView = targetView;
        // A plain View skips onDraw by default, so without this call the overlay would never paint
        // anything.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        PeopleDetectionDrawable drawable = detector.statusDrawable;
        super.onDraw(canvas);
        TextureView view = targetView;
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0)
        {
            return;
        }
        view.getLocationOnScreen(targetLocation);
        getLocationOnScreen(overlayLocation);
        // The difference of the two screen positions gives the target's offset inside this
        // overlay. For example, a target at (100, 300) and an overlay at (0, 200) give left 100
        // and top 100.
        int left = targetLocation[0] - overlayLocation[0];
        int top = targetLocation[1] - overlayLocation[1];
        Rect bounds = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        if (bounds.isEmpty())
        {
            return;
        }
        if (!boundsLogged)
        {
            boundsLogged = true;
            bounds.toString();
        }
        // Saving and restoring keeps the clip from affecting anything drawn later on the same
        // canvas.
        canvas.save();
        canvas.clipRect(bounds);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }
}
