/*
 * Drawable that strokes one of four white line icons, chosen by iconType, inside a square made
 * from the shorter side of its bounds. Shapes are laid out on a 48-unit grid and scaled to that
 * square. Type 0 is a rounded outline with a raised top and an inner circle, 1 a single curved
 * shape, 2 a circle with eight rays, and any other value a cloud-like outline above two horizontal
 * lines. Alpha is clamped and reapplied on every draw, while a color filter is set directly on the
 * shared paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class IconDrawable extends Drawable {

    public final int iconType;
    public final int size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int alpha = 255;

    public IconDrawable(int iconType, int size) {
        this.iconType = iconType;
        this.size = size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = this.getBounds();
        float dim = Math.min(rect.width(), rect.height());
        // Empty or zero-sized bounds draw nothing and leave the canvas untouched.
        if (dim <= 0f) {
            return;
        }

        // The translation and scale are undone by restoreToCount at the end, so the caller's
        // canvas state is kept.
        int save = canvas.save();
        float dx = MathUtils2.centerOffset(rect.width(), dim, 0.5f, rect.left);
        float dy = MathUtils2.centerOffset(rect.height(), dim, 0.5f, rect.top);
        canvas.translate(dx, dy);
        // Icons are drawn on a 48x48 grid
        float scale = dim / 48f;
        // Example: 96x120 bounds give dim 96 and scale 2, so the grid covers 96 px and the 3.2
        // stroke draws 6.4 px wide, since canvas scaling also applies to strokes.
        canvas.scale(scale, scale);
        // setColor with an opaque color resets the paint's alpha, so alpha must be set after it.
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(3.2f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        if (iconType == 0) {
            Path path = new Path();
            path.moveTo(8f, 14f);
            path.lineTo(14f, 14f);
            path.lineTo(19f, 8f);
            path.lineTo(29f, 8f);
            path.lineTo(34f, 14f);
            path.lineTo(40f, 14f);
            path.quadTo(44f, 14f, 44f, 18f);
            path.lineTo(44f, 36f);
            path.quadTo(44f, 40f, 40f, 40f);
            path.lineTo(8f, 40f);
            path.quadTo(4f, 40f, 4f, 36f);
            path.lineTo(4f, 18f);
            path.quadTo(4f, 14f, 8f, 14f);
            path.close();
            canvas.drawPath(path, paint);
            canvas.drawCircle(24f, 26f, 7f, paint);
        } else if (iconType == 1) {
            Path path = new Path();
            path.moveTo(41f, 25f);
            path.cubicTo(30f, 25f, 22f, 16f, 23f, 6f);
            path.cubicTo(10f, 6f, 6f, 15f, 6f, 24f);
            path.cubicTo(6f, 34f, 14f, 42f, 24f, 42f);
            path.cubicTo(33f, 42f, 40f, 35f, 41f, 25f);
            canvas.drawPath(path, paint);
        } else if (iconType == 2) {
            canvas.drawCircle(24f, 24f, 8f, paint);
            // Rays sit at multiples of 45 degrees from radius 14 to 21 around (24,24), leaving a
            // gap outside the radius-8 circle; i=2 gives a line from (24,38) to (24,45).
            for (int i = 0; i < 8; i++) {
                double angle = (Math.PI * i) / 4.0;
                float cos = (float) Math.cos(angle);
                float sin = (float) Math.sin(angle);
                canvas.drawLine(24f + (cos * 14f), 24f + (sin * 14f), 24f + (cos * 21f), 24f + (sin * 21f), paint);
            }
        } else {
            Path path = new Path();
            path.moveTo(10f, 28f);
            path.cubicTo(4f, 27f, 4f, 17f, 12f, 16f);
            path.cubicTo(14f, 6f, 28f, 5f, 34f, 15f);
            path.cubicTo(45f, 15f, 47f, 28f, 39f, 28f);
            path.lineTo(10f, 28f);
            canvas.drawPath(path, paint);
            canvas.drawLine(9f, 35f, 39f, 35f, paint);
            canvas.drawLine(15f, 42f, 33f, 42f, paint);
        }

        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        // Example: 300 becomes 255 and -5 becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Anti-aliased strokes over a transparent background always leave partly transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
