/*
 * Draws one tracked object's motion as an arrow from a start point to an end point, with a dot at
 * the start and a label giving track id, movement state and speed. Callers set the public
 * position, speed, trackId, activity, label and visible fields before draw runs, and every size
 * scales with the constructor's value. Alpha and color filter go to all three paints, so line,
 * head and text change together.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.selvitro.BVRUltimate.CameraXService;

public final class MotionArrowDrawable extends Drawable {

    /**
     * Size multiplier, at least 1; every stroke width, radius, offset and text size is a fixed
     * base value times this.
     */
    public final float scale;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by draw for the arrow head, so it is reset before each use.
     */
    public final Path arrowPath = new Path();

    public float startX, startY, endX, endY;
    public float speed;
    public int trackId;
    /**
     * Mapped through ActivityLevels.ordinalOf: ordinal 0 reads as still or parked, 1 as walking or
     * moving, and anything else as running or fast.
     */
    public int activity;
    public String label = "";    // e.g., "car","person" (can be null)
    /**
     * draw does nothing until this is set to true.
     */
    public boolean visible = false;

    public MotionArrowDrawable(float scale) {
        // A scale of 0.5 or 0 becomes 1, so nothing is drawn smaller than its base size.
        this.scale = Math.max(1f, scale);
        activity = 1;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3.2f * this.scale);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.YELLOW);
        linePaint.setShadowLayer(2.5f * this.scale, 0, 1f * this.scale, Color.BLACK);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.YELLOW);
        fillPaint.setShadowLayer(2.5f * this.scale, 0, 1f * this.scale, Color.BLACK);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12f * this.scale);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setShadowLayer(3f * this.scale, 0, 1f * this.scale, Color.BLACK);
    }

    // region Mutators

    @Override
    public final void setAlpha(int a) {
        linePaint.setAlpha(a);
        fillPaint.setAlpha(a);
        textPaint.setAlpha(a);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        linePaint.setColorFilter(cf);
        fillPaint.setColorFilter(cf);
        textPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    // endregion

    // region Drawing

    @Override
    public final void draw(Canvas c) {
        if (!visible) return;

        float dx = endX - startX, dy = endY - startY;
        float len = (float)Math.hypot(dx, dy);
        // This also keeps len above zero for the divisions below; at scale 2, an arrow shorter
        // than 8 px is skipped.
        if (len < 4f * scale) return; // too small to draw meaningfully

        // Unit vectors
        float ux = dx / len, uy = dy / len;
        float px = -uy, py = ux; // perpendicular (left-hand)

        // Line
        c.drawLine(startX, startY, endX, endY, linePaint);

        // Dot at start
        c.drawCircle(startX, startY, 3.2f * scale, fillPaint);

        // Arrow head
        float headLen = 15f * scale;
        float headWidth = 7.5f * scale;
        // The base of the head lies headLen back from the tip along the line, and its two corners
        // sit headWidth to either side, so at scale 1 the head is 15 px long and 15 px wide.
        float hx = endX - ux * headLen;
        float hy = endY - uy * headLen;
        arrowPath.reset();
        arrowPath.moveTo(endX, endY);
        arrowPath.lineTo(hx + px * headWidth, hy + py * headWidth);
        arrowPath.lineTo(hx - px * headWidth, hy - py * headWidth);
        arrowPath.close();
        c.drawPath(arrowPath, fillPaint);

        // Label text offset to the side of the line
        StringBuilder builder = new StringBuilder("#").append(trackId).append("  ");
        String kind;
        // A null label gives an empty kind, which matches neither vehicle nor person names and
        // falls through to the STILL, MOVING or FAST wording.
        if (label == null) {
            kind = "";
        } else {
            kind = CameraXService.normalize(label);
        }
        boolean isVehicle = "car".equals(kind) || "truck".equals(kind) || "bus".equals(kind)
                || "motorcycle".equals(kind) || "motorbike".equals(kind) || "vehicle".equals(kind);
        boolean isPerson = "person".equals(kind) || "human".equals(kind);
        String state;
        if (isVehicle) {
            state = ActivityLevels.ordinalOf(activity) != 0 ? "DRIVING" : "PARKED";
        } else {
            state = "STILL";
            int level = ActivityLevels.ordinalOf(activity);
            if (isPerson) {
                if (level != 0) {
                    state = level != 1 ? "RUNNING" : "WALKING";
                }
            } else if (level != 0) {
                state = level != 1 ? "FAST" : "MOVING";
            }
        }
        // Speed is shown times 100 and rounded, so a walking track 7 with speed 0.237 reads "#7
        // WALKING  24%/s".
        String text = builder.append(state).append("  ").append(Math.round(speed * 100f)).append("%/s").toString();
        float offset = 10f * scale;
        // The text starts 10*scale to the side of the start point along the perpendicular, raised
        // by 4*scale.
        float tx = startX + px * offset;
        float ty = startY + py * offset - 4f * scale;
        c.drawText(text, tx, ty, textPaint);
    }

    // endregion
}
