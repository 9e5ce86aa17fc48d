/*
 * Receives first-frame, bitmap and status callbacks from one camera surface and forwards them to
 * the main service. The first-frame callback acts only while that surface is still the service's
 * current one. It then marks the surface ready, applies the saved offset, and starts recording
 * when the service asks for it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

public final class MainServiceCallbacks implements BitmapCallback2 {

    public final MainService service;
    public final CameraSurfaceView surface;

    public MainServiceCallbacks(MainService service, CameraSurfaceView surface) {
        this.service = service;
        this.surface = surface;
    }

    @Override
    public final void onFirstFrame() {

        MainService svc = this.service;

        // A callback from a surface that has since been replaced is dropped, so an old surface is
        // never marked ready.
        if (svc.cameraSurfaceView != this.surface) {
            svc.log("CODEC_CAMERA_GATE: stale surface callback ignored");
            return;
        }

        svc.readySurfaceView = this.surface;

        this.service.log("CODEC_CAMERA_GATE: FIRST_REAL_FRAME ready");

        this.service.log("MainService::onSurfaceCreatedListener::startMediaCodecRecordingImmidiate:" + this.service.startRecordingImmediately);

        // Falls back to 0.35 when no offset has been saved.
        float h = this.service.preferences.getFloat("openGLOffset", 0.35f);

        this.service.cameraSurfaceView.setOffset(h);

        if (this.service.startRecordingImmediately) {

            this.service.startMediaCodecRecording(true, true);

        }

    }

    @Override
    public final void onBitmap(Bitmap bitmap) {

        MainService instance = MainService.instance;
        this.service.onBitmapCaptured(bitmap);

    }

    @Override
    public final void onStatus(int pts, String status) {

        MainService instance = MainService.instance;
        this.service.onSurfaceStatus(this.surface, pts, status);

    }
}
