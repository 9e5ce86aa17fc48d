/*
 * Handles a successful face detection result for one frame. With no faces, it may send a copy of
 * the frame to a connected wearable when wearable face detection is on. With faces, it redraws the
 * overlay with one OverlayFaceHolder per face and calls onFacesDetected. At most once per
 * faceCaptureIntervalMs it hands a frame copy to faceHandler as a FaceContourTask;
 * faceCaptureInProgress gates that hand-off, and any exception is logged rather than thrown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.selvitro.recorderengine.ML.GraphicOverlay;
import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;

import java.util.List;

public final class FaceDetectionSuccessListener2 implements OnSuccessListener {
    public final MainService service;
    public final Bitmap frame;

    public FaceDetectionSuccessListener2(MainService service, Bitmap frame) {
        this.service = service;
        this.frame = frame;
    }

    @Override
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        MainService service = this.service;
        Bitmap frame = this.frame;
        String str = "processFaceContourDetectionResult wear copy: ";
        try {
            if (list == null || list.isEmpty()) {
                service.logInfo("processFaceContourDetectionResult::No faces:2");
                if (service.wearConnected.get()) {
                    if (MainService.wearFaceDetectionEnabled) {
                        try {
                            // A frame with no config is copied as ARGB_8888, and the copy, rather
                            // than the frame itself, goes to sendFrameToWear; a failed copy is
                            // logged with the "wear copy" prefix.
                            Bitmap copy = frame.copy(frame.getConfig() != null ? frame.getConfig() : Bitmap.Config.ARGB_8888, false);
                            if (copy != null && !copy.isRecycled()) {
                                service.sendFrameToWear(copy, false);
                            }
                        } catch (Exception e) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(str);
                            stringBuilder.append(e);
                            service.logError(stringBuilder.toString());
                        }
                    }
                }
            } else {
                // Without an overlay no faces are drawn, but the faces still reach onFacesDetected
                // and can still trigger a capture.
                GraphicOverlay graphicOverlay = service.graphicOverlay;
                if (graphicOverlay != null) {
                    graphicOverlay.clear();
                    service.prepareFaceOverlay();
                    for (int i = 0; i < list.size(); i++) {
                        Face face = (Face) list.get(i);
                        face.getBoundingBox().centerX();
                        face.getBoundingBox().centerY();
                        GraphicOverlay overlay = service.graphicOverlay;
                        OverlayFaceHolder overlayFaceHolder = new OverlayFaceHolder(overlay);
                        service.graphicOverlay.add(overlayFaceHolder);
                        // The face is attached to the holder after the holder joins the overlay;
                        // postInvalidate then requests a redraw and may be called from any thread.
                        overlayFaceHolder.face = face;
                        overlay.postInvalidate();
                    }
                }
                service.onFacesDetected();
                // The gap is measured in elapsed realtime. With a 5000 ms interval and a last
                // capture at 10000, a result at 14000 is skipped and one at 15001 proceeds.
                if (SystemClock.elapsedRealtime() - service.lastFaceCaptureTime > service.faceCaptureIntervalMs) {
                    // compareAndSet lets only one result claim the capture, so a result that
                    // arrives while a capture is in progress is dropped.
                    if (service.faceCaptureInProgress.compareAndSet(false, true)) {
                        // The timestamp is taken before the copy, so a failed copy or a missing
                        // handler still starts a new interval.
                        service.lastFaceCaptureTime = SystemClock.elapsedRealtime();
                        if (service.faceHandler != null) {
                            Bitmap frameCopy = frame.copy(frame.getConfig() != null ? frame.getConfig() : Bitmap.Config.ARGB_8888, false);
                            // The flag is cleared on every path that posts no task, so later
                            // results can capture again.
                            if (frameCopy == null || frameCopy.isRecycled()) {
                                service.faceCaptureInProgress.set(false);
                            } else {
                                service.faceHandler.post(new FaceContourTask(service, frameCopy));
                            }
                        } else {
                            service.faceCaptureInProgress.set(false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger4.logError("processFaceContourDetectionResult::", e, service);
        }
    }
}
