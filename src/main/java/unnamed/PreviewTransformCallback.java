/*
 * Copies CameraX preview transformation data into the service: the normalized rotation, the
 * mirroring, and a received flag. It then logs them. If a time-lapse session with a processor
 * exists, the transform is applied to that processor and rotation and preview are refreshed. Any
 * Throwable is caught and passed to the service error log, so this callback never throws to its
 * caller.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class PreviewTransformCallback implements TransformationInfoListener
{
    public final CameraXService service;

    public PreviewTransformCallback(final CameraXService service) {
        this.service = service;
    }

    @Override
    public void onTransformationInfo(final TransformationInfo info) {
        final CameraXService service = this.service;
        try {
            service.cameraRotationDeg = CameraXService.normalizeRotationDegrees(info.rotationDegrees);
            service.previewMirroring = info.mirroring;
            // The fields are set before logging, so the log line shows the normalized values just
            // stored.
            service.previewTransformReceived = true;
            service.log(
                    "FAKE Preview transformation: cropRect="
                            + info.cropRect
                            + " targetRotation="
                            + CameraXService.rotationToString(info.targetRotation)
                            + " cameraRotationDeg="
                            + service.cameraRotationDeg
                            + " mirroring="
                            + service.previewMirroring
                            + " sessionRotation="
                            + CameraXService.rotationToString(service.sessionRotation)
                            + " front="
                            + (!service.isBackCamera));
            final TimeLapseSession timeLapseSession = service.timeLapseSession;
            if (timeLapseSession != null) {
                final SurfaceProcessorImpl d = timeLapseSession.processor;
                if (d != null) {
                    // Runs only when both the session and its processor exist; otherwise only the
                    // fields and the log are updated.
                    service.applyPreviewTransform(d, "fake preview transformation");
                    service.refreshRotation();
                    service.refreshPreview();
                }
            }
        }
        catch (final Throwable t) {
            ServiceErrorLog.log("FAKE Preview transformation callback failed: ", t, service);
        }
    }
}
