/*
 * Translates PlaybackCallbacks events into CameraXService actions. Start takes a still picture
 * when ImageCapture is among the service's features, and otherwise sends the red-button snapshot
 * action. Stop and release stop and start recording, and pause stops the service. Resume instead
 * brings MainActivity forward with a preview-widget action unless the preview is already mounted
 * or MainActivity is visible. Each handler acts on the service passed to the constructor and keeps
 * no state of its own.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import androidx.camera.core.ImageCapture;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainActivity;

public final class CameraXControlHandler implements PlaybackCallbacks {
    public final CameraXService service;

    public CameraXControlHandler(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void onStart() {
        CameraXService cameraXService = this.service;
        CameraXService companion = CameraXService.companion;
        // With ImageCapture registered, a still picture is requested; otherwise the red-button
        // snapshot action is sent.
        if (cameraXService.features.get(ImageCapture.class) != null) {
            cameraXService.performAction("androidx.camera.integration.core.intent.action.TAKE_PICTURE");
        } else {
            cameraXService.performAction("com.selvitro.BVRUltimate.action.startSNAPCameraXRedButton");
        }
    }

    @Override
    public final void onStop() {
        CameraXService cameraXService = this.service;
        CameraXService companion = CameraXService.companion;
        cameraXService.performAction("com.selvitro.BVRUltimate.action.stopRecordCameraX");
    }

    @Override
    public final void onPause() {
        CameraXService cameraXService = this.service;
        CameraXService companion = CameraXService.companion;
        cameraXService.performAction("com.selvitro.BVRUltimate.action.stopServiceCameraX");
    }

    @Override
    public final void onResume() {
        CameraXService cameraXService = this.service;
        CameraXService companion = CameraXService.companion;
        // Either condition means a preview is already on screen, so no second launch is made.
        if (cameraXService.isPreviewMounted || cameraXService.isMainActivityVisible()) {
            return;
        }
        try {
            Intent intent = new Intent(cameraXService, MainActivity.class);
            intent.setAction("com.selvitro.BVRUltimate.action.StartPreviewServiceWidget");
            // NEW_TASK is required to start an activity from a service context; CLEAR_TOP with
            // SINGLE_TOP hands the intent to an existing MainActivity instead of stacking another
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            cameraXService.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG:X:", "CameraX FAB preview launch failed", e);
        }
    }

    @Override
    public final void onRelease() {
        CameraXService cameraXService = this.service;
        CameraXService companion = CameraXService.companion;
        cameraXService.performAction("com.selvitro.BVRUltimate.action.startRecordCameraX");
    }
}
