package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.mlkit.vision.face.Face;
import com.selvitro.recorderengine.ML.GraphicOverlay;

/**
 * Draws the box of one detected face on the overlay. The face is set after the graphic is added.
 */
public final class OverlayFaceHolder extends GraphicOverlay.Graphic {
    public final Paint boxPaint = new Paint();
    public volatile Face face;

    public OverlayFaceHolder(GraphicOverlay overlay) {
        super(overlay);
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5.0f);
    }

    @Override
    public final void draw(Canvas canvas) {
        Face face = this.face;
        if (face == null) {
            return;
        }
        Rect box = face.getBoundingBox();
        canvas.drawRect(translateX(box.left), translateY(box.top), translateX(box.right), translateY(box.bottom), boxPaint);
    }
}
