/*
 * Provides a View whose paint is prepared for filtered, DST_IN-masked bitmap drawing, yet nothing
 * ever uses that paint.
 */
package com.selvitro.BVRUltimate.ML;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/** No-op overlay view: the bitmap is ignored and nothing is drawn. */
public class OverlayEffectView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OverlayEffectView(Context c){ super(c); configurePaint(); }
    public OverlayEffectView(Context c, AttributeSet a){ super(c,a); configurePaint(); }
    public OverlayEffectView(Context c, AttributeSet a, int s){ super(c,a,s); configurePaint(); }
    /**
     * DST_IN keeps destination pixels only where the source has alpha, scaling the destination's
     * alpha by the source's. Every constructor applies this setup.
     */
    public final void configurePaint(){ paint.setFilterBitmap(true); paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN)); }
    /**
     * invalidate schedules onDraw, which paints nothing beyond the base View, so the call only
     * triggers an empty redraw.
     */
    public void setBitmap(Bitmap b){ invalidate(); } // ignores the bitmap
    @Override public final void onDraw(Canvas canvas){ super.onDraw(canvas); /* no drawing */ }
}
