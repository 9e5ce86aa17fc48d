package unnamed;

import android.graphics.Canvas;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.recorderengine.ML.GraphicOverlay;

/**
 * The car mode overlays on the CameraX screen's graphic overlay; the service draws the ones the
 * Car Mode dialog turned on.
 */
public final class CarOverlayGraphic extends GraphicOverlay.Graphic {
    public final CameraXService service;

    public CarOverlayGraphic(GraphicOverlay overlay, CameraXService service) {
        super(overlay);
        this.service = service;
    }

    @Override
    public final void draw(Canvas canvas) {
        service.drawCarOverlays(canvas);
    }
}
