/*
 * Draws detection boxes and labels onto a camera bitmap and saves it through the CameraXService.
 * This runs only when detectionMode is 50, 20 or 55. The label with the highest confidence is
 * formatted and passed to saveBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.ArrayList;

public final class OverlayRenderTask implements Runnable {
    public final CameraXService service;
    public final Bitmap bitmap;
    public final ArrayList detections;

    public OverlayRenderTask(CameraXService cameraXService, Bitmap bitmap, ArrayList arrayList) {
        this.service = cameraXService;
        this.bitmap = bitmap;
        this.detections = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Overlays are only drawn in the detection modes
        if (this.service.detectionMode == 50 || this.service.detectionMode == 20 || this.service.detectionMode == 55) {
            try {
                // A null bitmap or an empty list skips drawing and saving, but the finally block
                // still clears overlayBusy.
                if (this.bitmap != null && !this.detections.isEmpty()) {
                    this.service.prepareOverlay();
                    // The Canvas draws straight into this bitmap, so the bitmap must be mutable.
                    Canvas canvas = new Canvas(this.bitmap);
                    String str2 = "";
                    float f2 = 0.0f;
                    for (int i = 0; i < this.detections.size(); i++) {
                        Detection detection = (Detection) this.detections.get(i);
                        RectF rectF = detection.boundingBox;
                        RectF rectF2 = CameraXService.scaleRectToBitmap(this.bitmap, rectF);
                        // Keep the label with the highest confidence
                        if (detection.confidence > f2) {
                            str2 = detection.label;
                            f2 = detection.confidence;
                        }
                        // Colors cycle through ten paints by index, so boxPaints needs at least
                        // ten entries.
                        int color = this.service.boxPaints[i % 10].getColor();
                        Paint paint = new Paint(1);
                        paint.setColor(color);
                        // Alpha 50 of 255 keeps the fill translucent, while the outline below uses
                        // the full color.
                        paint.setAlpha(50);
                        paint.setStyle(Paint.Style.FILL);
                        Paint paint2 = new Paint(1);
                        paint2.setColor(color);
                        paint2.setStrokeWidth(6.0f);
                        paint2.setStyle(Paint.Style.STROKE);
                        paint2.setShadowLayer(10.0f, 0.0f, 0.0f, color);
                        canvas.drawRoundRect(rectF2, 22.0f, 22.0f, paint);
                        canvas.drawRoundRect(rectF2, 22.0f, 22.0f, paint2);
                        String str = detection.label;
                        Paint paint3 = new Paint(1);
                        paint3.setColor(-1);
                        paint3.setTextSize(28.0f);
                        paint3.setShadowLayer(3.0f, 1.5f, 1.5f, -16777216);
                        paint3.setFakeBoldText(true);
                        float fMeasureText = paint3.measureText(str);
                        float labelHeight = paint3.getTextSize() + 10.0f;
                        // The label box sits 6 px above the detection box, is textSize + 10 tall
                        // and is the text width + 18 wide. With a box top of 100 it spans y 56 to
                        // 94.
                        RectF rectF3 = new RectF(rectF2.left, (rectF2.top - 6.0f) - labelHeight, fMeasureText + rectF2.left + 18.0f, rectF2.top - 6.0f);
                        Paint paint4 = new Paint(1);
                        paint4.setColor(-939524096);
                        paint4.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(rectF3, 12.0f, 12.0f, paint4);
                        // The text starts 9 px in, half of the 18 px padding, with its baseline 7
                        // px above the label bottom: y 87 for a box top of 100.
                        canvas.drawText(str, rectF2.left + 9.0f, (rectF2.top - 6.0f) - 7.0f, paint3);
                    }
                    // The bitmap is saved once, after every box has been drawn.
                    this.service.saveBitmap(this.service.captureTarget, this.bitmap, CameraXService.formatLabel(str2));
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG:X:", "SaveBitmapYUVTensor:" + e);
            } finally {
                this.service.overlayBusy.set(false);
            }
        }
    }
}
