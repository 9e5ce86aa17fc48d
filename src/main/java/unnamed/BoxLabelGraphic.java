/*
 * Draws one rounded, glowing box with an optional text label onto a GraphicOverlay canvas. The
 * constructor turns the size flags into four Paint objects once, with large taking precedence over
 * compact and compact over small, so draw only has to work out the geometry for each frame. Unless
 * alignLeft is set, the stored bounds are mirrored horizontally against the canvas width. They are
 * then clipped to the canvas, and nothing is drawn when the result is empty. The label sits on a
 * dark background above the box, or just inside its top edge when there is no room above.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;

import com.selvitro.recorderengine.ML.GraphicOverlay;

public final class BoxLabelGraphic extends OverlayDrawable {
    public final RectF mBounds;
    public final String mText;
    public final boolean mLeft;
    public final boolean mSmall;
    public final boolean mLarge;
    public final boolean mCompact;
    public final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoxLabelGraphic(GraphicOverlay overlay, RectF bounds, String text,
                           boolean alignLeft, boolean small, boolean large, boolean compact) {
        super(overlay);
        // The bounds are copied into a new RectF, so later changes to the caller's rectangle do
        // not move this box.
        mBounds = new RectF(bounds);
        mText = text != null ? text : "";
        mLeft = alignLeft;
        mSmall = small;
        mLarge = large;
        mCompact = compact;

        float stroke;
        float glow;
        int strokeAlpha;
        int fillAlpha;
        int color;
        // The flags are checked in order: large, then compact, then small. Example: large and
        // compact both true gives the 4.2dp cyan stroke.
        if (large) {
            stroke = dp(4.2f); glow = dp(7f); strokeAlpha = 255; fillAlpha = 18;
            color = 0xFF00E5FF;
        } else if (compact) {
            // Finer, less prominent box.
            stroke = dp(1.8f); glow = dp(3f); strokeAlpha = 220; fillAlpha = 10;
            color = 0xFFFFB300;
        } else {
            stroke = small ? dp(2.5f) : dp(5f);
            glow = small ? dp(4f) : dp(8f);
            strokeAlpha = small ? 190 : 255;
            fillAlpha = small ? 20 : 75;
            color = 0xFF00E5FF;
        }

        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(stroke);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setColor(color);
        mStrokePaint.setAlpha(strokeAlpha);
        // The shadow uses the stroke colour with no offset, so it shows as a glow of radius glow
        // around the outline.
        mStrokePaint.setShadowLayer(glow, 0, 0, color);

        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(color);
        mFillPaint.setAlpha(fillAlpha);

        // A large box or empty text hides the label. Its paints then get size 0 and alpha 0, but
        // draw still skips the label block by its own test.
        boolean showText = !mText.isEmpty() && !large;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(dp(showText ? 14f : 0f));
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setAlpha(showText ? 255 : 0);
        mTextPaint.setShadowLayer(dp(3f), 0, 0, Color.BLACK);

        mTextBgPaint.setStyle(Paint.Style.FILL);
        mTextBgPaint.setColor(Color.argb(showText ? 230 : 0, 0, 0, 0));
    }

    /**
     * Converts density-independent units to pixels with the system display density. Example: at
     * density 2.0, dp(4.2f) returns 8.4 pixels.
     */
    public static float dp(float value) {
        return value * Resources.getSystem()
                .getDisplayMetrics().density;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (canvas == null || mBounds == null) return;
        // The filter stays set on the canvas and turns on anti-aliasing and bitmap filtering for
        // every draw call made on it afterwards.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG
                        | Paint.FILTER_BITMAP_FLAG));
        float viewWidth = canvas.getWidth();
        float viewHeight = canvas.getHeight();
        if (viewWidth <= 0 || viewHeight <= 0) return;
        RectF rect = new RectF(mBounds);
        // Mirroring example: with a canvas 1000 wide and bounds from left 100 to right 300, the
        // box is drawn from 700 to 900.
        if (!mLeft) {
            // Mirror the box horizontally; the vertical position is unchanged.
            float left = viewWidth - rect.right;
            float right = viewWidth - rect.left;
            rect.left = left;
            rect.right = right;
        }
        // intersect clips rect to the canvas in place and returns false when there is no overlap
        // at all.
        if (!rect.intersect(0, 0, viewWidth, viewHeight)) return;
        if (rect.width() <= 0 || rect.height() <= 0) return;

        final float corner = mLarge ? dp(14f) : mCompact ? dp(8f) : dp(mSmall ? 10f : 16f);
        if (mFillPaint.getAlpha() > 0)
            canvas.drawRoundRect(rect, corner, corner, mFillPaint);
        canvas.drawRoundRect(rect, corner, corner, mStrokePaint);

        // The label is drawn above the box, except for the large box.
        if (mText != null && !mText.isEmpty() && !mLarge) {
            float padH = dp(8f), padV = dp(4f);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float textWidth = mTextPaint.measureText(mText);
            float textHeight = fm.bottom - fm.top;

            float labelLeft = rect.left;
            // The label background is placed one text height plus both vertical paddings above the
            // box. If that would go above the canvas top, it is drawn 4dp inside the box instead.
            float labelTop = rect.top - textHeight - (2 * padV);
            if (labelTop < 0) labelTop = rect.top + dp(4f);
            RectF labelBg = new RectF(labelLeft, labelTop,
                    labelLeft + textWidth + 2 * padH,
                    labelTop + textHeight + 2 * padV);

            canvas.drawRoundRect(labelBg, dp(8), dp(8), mTextBgPaint);
            // FontMetrics.top is negative, so subtracting it puts the tallest glyphs exactly padV
            // below the background's top edge.
            float textY = labelBg.top + padV - fm.top;
            canvas.drawText(mText, labelBg.left + padH, textY, mTextPaint);
        }
    }
}
