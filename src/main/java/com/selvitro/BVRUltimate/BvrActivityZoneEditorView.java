package com.selvitro.BVRUltimate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor for up to four zones. Each zone is stored as a rectangle in 0..1 coordinates relative to
 * the drawn preview, not to the view.
 */
public final class BvrActivityZoneEditorView extends View {
    private static final int MAX_ZONES = 4;
    /**
     * Smallest zone side as a fraction of the preview: 0.04 of a 1000 px preview is 40 px.
     */
    private static final float MIN_ZONE_SIZE = 0.04f;
    /**
     * Handle hit distance in normalized units, so it scales with the preview: 0.06 of 1000 px is
     * 60 px either way.
     */
    private static final float HANDLE_HIT_SIZE = 0.06f;
    private static final byte MODE_NONE = 0;
    private static final byte MODE_MOVE = 1;
    private static final byte MODE_RESIZE_TOP_LEFT = 2;
    private static final byte MODE_RESIZE_BOTTOM_RIGHT = 3;

    public final ArrayList<RectF> zones = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF contentRect = new RectF();
    public Bitmap preview;
    public int selectedZone = -1;
    public boolean zonesEnabled = true;
    public byte dragMode = MODE_NONE;
    public float lastX;
    public float lastY;

    public BvrActivityZoneEditorView(Context context) {
        super(context);
        setBackgroundColor(0xFF131B29);
        setMinimumHeight((int) (270f * getResources().getDisplayMetrics().density));
    }

    public void setPreview(Bitmap bitmap) {
        preview = bitmap;
        invalidate();
    }

    /**
     * Rectangles are copied so later edits never touch the caller's objects. Entries past four are
     * dropped, and the first zone is selected.
     */
    public void setZones(List<RectF> values) {
        zones.clear();
        if (values != null) {
            for (RectF zone : values) {
                if (zones.size() == MAX_ZONES) break;
                zones.add(new RectF(zone));
            }
        }
        selectedZone = zones.isEmpty() ? -1 : 0;
        invalidate();
    }

    /**
     * Returns copies, so callers cannot change the edited zones.
     */
    public List<RectF> getZones() {
        ArrayList<RectF> copy = new ArrayList<>();
        for (RectF zone : zones) copy.add(new RectF(zone));
        return copy;
    }

    public void setZonesEnabled(boolean enabled) {
        zonesEnabled = enabled;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (!hasPreview()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(37f);
            canvas.drawText("Waiting for camera frame…", 16f, height * 0.5f, paint);
            return;
        }

        // Fit-inside scaling centred in the view. A 640×480 preview in a 1080×720 view gives scale
        // min(1.6875, 1.5) = 1.5, a 960×720 image and 60 px side bars.
        float scale = Math.min(width / preview.getWidth(), height / preview.getHeight());
        float drawWidth = preview.getWidth() * scale;
        float drawHeight = preview.getHeight() * scale;
        contentRect.set((width - drawWidth) / 2f, (height - drawHeight) / 2f, (width + drawWidth) / 2f, (height + drawHeight) / 2f);

        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(preview, null, contentRect, paint);

        if (!zonesEnabled) return;
        // Dims the whole preview. The zones are drawn over it afterwards.
        paint.setColor(0x59000000);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(contentRect, paint);

        for (int i = 0, size = zones.size(); i < size; i++) {
            RectF zone = zones.get(i);
            RectF screen = new RectF(contentRect.left + zone.left * contentRect.width(), contentRect.top + zone.top * contentRect.height(),
                    contentRect.left + zone.right * contentRect.width(), contentRect.top + zone.bottom * contentRect.height());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x443DDC97);
            canvas.drawRect(screen, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((i == selectedZone ? 4f : 2.5f) * getResources().getDisplayMetrics().density);
            paint.setColor(i == selectedZone ? 0xFF70FFC0 : 0xFF39D991);
            canvas.drawRect(screen, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText("Zone " + (i + 1), screen.left + 8f, screen.top + 22f, paint);
            if (i == selectedZone) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(screen.left, screen.top, 8f, paint);
                canvas.drawCircle(screen.right, screen.bottom, 8f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zonesEnabled || !hasPreview() || zones.isEmpty() || contentRect.isEmpty()) return false;
        // Touches outside the preview clamp to its nearest edge.
        float x = clamp01((event.getX() - contentRect.left) / contentRect.width());
        float y = clamp01((event.getY() - contentRect.top) / contentRect.height());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int hit = -1;
            // Searches from the last zone because later zones are drawn on top, so the visible one
            // wins an overlap.
            for (int i = zones.size() - 1; i >= 0; i--) {
                RectF z = zones.get(i);
                boolean inside = z.contains(x, y);
                boolean tlHandle = Math.abs(x - z.left) < HANDLE_HIT_SIZE && Math.abs(y - z.top) < HANDLE_HIT_SIZE;
                boolean brHandle = Math.abs(x - z.right) < HANDLE_HIT_SIZE && Math.abs(y - z.bottom) < HANDLE_HIT_SIZE;
                if (inside || tlHandle || brHandle) { hit = i; break; }
            }
            // Returning false here means the view gets no further events from this gesture.
            if (hit < 0) return false;
            selectedZone = hit;
            RectF z = zones.get(selectedZone);
            // The top-left handle is tested first. A zone smaller than 0.12 can have both handles
            // in range, and top-left then wins.
            dragMode = Math.abs(x - z.left) < HANDLE_HIT_SIZE && Math.abs(y - z.top) < HANDLE_HIT_SIZE ? MODE_RESIZE_TOP_LEFT
                    : Math.abs(x - z.right) < HANDLE_HIT_SIZE && Math.abs(y - z.bottom) < HANDLE_HIT_SIZE ? MODE_RESIZE_BOTTOM_RIGHT : MODE_MOVE;
            lastX = x; lastY = y;
            // Keeps scrolling parents from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && dragMode != MODE_NONE) {
            RectF z = zones.get(selectedZone);
            float dx = x - lastX;
            float dy = y - lastY;
            // Each delta is clamped so the zone moves without leaving 0..1 or changing size.
            if (dragMode == MODE_MOVE) z.offset(Math.max(-z.left, Math.min(1f - z.right, dx)), Math.max(-z.top, Math.min(1f - z.bottom, dy)));
            else if (dragMode == MODE_RESIZE_TOP_LEFT) {
                // Resizing stops MIN_ZONE_SIZE short of the opposite edge, so zones never invert
                // or collapse.
                z.left = Math.min(z.right - MIN_ZONE_SIZE, clamp01(z.left + dx));
                z.top = Math.min(z.bottom - MIN_ZONE_SIZE, clamp01(z.top + dy));
            } else if (dragMode == MODE_RESIZE_BOTTOM_RIGHT) {
                z.right = Math.max(z.left + MIN_ZONE_SIZE, clamp01(z.right + dx));
                z.bottom = Math.max(z.top + MIN_ZONE_SIZE, clamp01(z.bottom + dy));
            }
            lastX = x; lastY = y;
            invalidate();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragMode = MODE_NONE;
            return true;
        }
        // Other actions are consumed so the gesture keeps reaching this view.
        return true;
    }

    public static float clamp01(float value) { return Math.max(0f, Math.min(1f, value)); }

    public boolean hasPreview() { return preview != null && !preview.isRecycled(); }
}
