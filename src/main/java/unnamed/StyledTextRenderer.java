/*
 * Draws one cue onto a Canvas: either text from two prepared StaticLayouts, or a bitmap scaled
 * into a rectangle. The constructor reads line spacing from the theme, derives a density unit for
 * outline width and shadow distance, and sets up the three paints. draw only reads the public
 * layout, colour, style and translation fields, so callers must fill these in first. A text cue
 * needs both layouts, and a bitmap cue needs both bitmap and bitmapRect.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public final class StyledTextRenderer {
    public final float lineSpacingMultiplier;
    public final float lineSpacingExtra;
    public int backgroundColor;
    public int maxLines;
    public int textColor;
    public int shadowColor;
    public int gravity;
    public int lineCount;
    public int backgroundPadding;
    public int outlineWidth;
    public int shadowType;
    public float fadeAlpha;
    public float textScale;
    public float letterSpacing;
    public float leftMargin;
    public float rightMargin;
    public float startOffset;
    public float endOffset;
    /**
     * Two density-independent pixels rounded to whole pixels. It also sets the outline stroke
     * width, shadow radius and shadow offset.
     */
    public final float densityUnit;
    public final float shadowRadius;
    public final float shadowOffset;
    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final Paint bitmapPaint;
    public CharSequence text;
    public Layout.Alignment alignment;
    public StaticLayout textLayout;
    /**
     * Drawn beneath textLayout for the outline and for the raised or depressed edges. A text cue
     * draws nothing while this is null.
     */
    public StaticLayout shadowLayout;
    public Bitmap bitmap;
    public Rect bitmapRect;
    public int shadowPaddingLeft;
    public int shadowPaddingTop;
    public int shadowPaddingRight;
    public int shadowPaddingBottom;
    /**
     * Canvas offset applied before the background and text are drawn, and undone afterwards.
     */
    public int translateX;
    public int translateY;

    public StyledTextRenderer(Context context) {
        int[] attrIds = {android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier};
        TypedArray a = context.obtainStyledAttributes(null, attrIds, 0, 0);

        // Falls back to 0 extra pixels and a multiplier of 1.0 when the theme sets neither
        // attribute. The TypedArray is recycled as soon as both are read.
        this.lineSpacingExtra = a.getDimensionPixelSize(0, 0);
        this.lineSpacingMultiplier = a.getFloat(1, 1.0f);
        a.recycle();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // At 320 dpi this is 2 * 320 / 160 = 4.0, so stroke, radius and offset are all 4 pixels.
        // At 420 dpi, 5.25 rounds to 5.
        this.densityUnit = Math.round((2.0f * metrics.densityDpi) / 160.0f);
        this.shadowRadius = this.densityUnit;
        this.shadowOffset = this.densityUnit;

        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean isText) {
        if (isText) {
            // Drawing text cue
            StaticLayout textLayout = this.textLayout;
            StaticLayout shadowLayout = this.shadowLayout;
            if (textLayout == null || shadowLayout == null) {
                return;
            }

            // Saving before the translate lets restoreToCount remove the translation once the text
            // is drawn.
            int saveCount = canvas.save();
            canvas.translate(this.translateX, this.translateY);

            // Draw background color layer
            if (Color.alpha(this.backgroundColor) > 0) {
                Paint bgPaint = this.backgroundPaint;
                bgPaint.setColor(this.backgroundColor);
                // The rectangle extends backgroundPadding pixels past each side of the layout
                // width and covers the layout's full height, in translated coordinates.
                canvas.drawRect(-this.backgroundPadding, 0, textLayout.getWidth() + this.backgroundPadding, textLayout.getHeight(), bgPaint);
            }

            int shadowType = this.shadowType;
            Paint textPaint = this.textPaint;

            // Shadow types other than 1 to 4 add no edge effect, so only the plain text is drawn.
            switch (shadowType) {
                case 1:
                    // Outlined text
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    // The shadow layout is stroked and filled in shadowColor, densityUnit pixels
                    // wide. The plain text drawn on top afterwards leaves a rim of that colour
                    // around each glyph.
                    textPaint.setStrokeWidth(this.densityUnit);
                    textPaint.setColor(this.shadowColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    shadowLayout.draw(canvas);
                    break;

                case 2:
                    // Simple shadow
                    textPaint.setShadowLayer(this.shadowRadius, this.shadowOffset, this.shadowOffset, this.shadowColor);
                    break;

                case 3:
                case 4:
                    // Raised / Depressed
                    boolean raised = shadowType == 3;
                    int primaryShadowColor = raised ? -1 : this.shadowColor; // White when raised, otherwise the shadow color
                    int secondaryShadowColor = raised ? this.shadowColor : -1; // The opposite of the primary color
                    // Half the shadow radius: at 320 dpi the two shadows fall 2 pixels up-left and
                    // 2 pixels down-right.
                    float offset = this.shadowRadius / 2.0f;

                    textPaint.setColor(this.textColor);
                    textPaint.setStyle(Paint.Style.FILL);

                    // Shadow for the shadow layout
                    textPaint.setShadowLayer(this.shadowRadius, -offset, -offset, primaryShadowColor);
                    shadowLayout.draw(canvas);

                    // Shadow for the text layout drawn below
                    textPaint.setShadowLayer(this.shadowRadius, offset, offset, secondaryShadowColor);
                    break;
            }

            // Draw text
            textPaint.setColor(this.textColor);
            textPaint.setStyle(Paint.Style.FILL);
            textLayout.draw(canvas);

            // Reset paint's state
            textPaint.setShadowLayer(0, 0, 0, 0);

            // Restore canvas's state
            canvas.restoreToCount(saveCount);
        } else {
            // Drawing bitmap cue
            this.bitmapRect.getClass();
            // getClass on a null field throws NullPointerException, so a bitmap cue stops here
            // unless both bitmap and bitmapRect are set.
            this.bitmap.getClass();
            Bitmap bitmap = this.bitmap;
            Rect boundsRect = this.bitmapRect;
            Paint paint = this.bitmapPaint;
            // A null source rectangle draws the whole bitmap, scaled to fill boundsRect and
            // filtered by bitmapPaint.
            canvas.drawBitmap(bitmap, /* src= */ null, boundsRect, paint);
        }
    }
}
