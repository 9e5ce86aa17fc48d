package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;

import com.selvitro.recorderengine.ML.GraphicOverlay;
import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.face.Face;

import java.util.List;

/**
 * Handles face detection results for one frame; every path, including the catch, clears
 * isAnalyzing before returning.
 */
public final class FaceDetectionSuccessListener implements OnSuccessListener {
    public final ImageAnalysisTask owner;

    public FaceDetectionSuccessListener(ImageAnalysisTask processor) {
        this.owner = processor;
    }

    @Override
    public final void onSuccess(Object o) {
        Face face;
        List faces = (List) o;
        try {
            // With no faces the crop request is not cleared, so it stays pending for a later
            // frame.
            if (faces.size() <= 0) {
                owner.service.logDebug("Nofaces:: ");
                if (owner.service.cropRequested.get()) {
                    owner.service.showMessage("No face recognized", true);
                }
                owner.service.isAnalyzing.set(false);
                return;
            }

            // Only the first face in the list is examined; others are ignored.
            face = (Face) faces.get(0);
            Rect rect = face.getBoundingBox();
            float rotY = face.getHeadEulerAngleY();
            // Recognition runs only when the head's Y rotation is under 10 degrees either way; a
            // tilted head clears the overlay and shows a hint.
            float rotZ = face.getHeadEulerAngleZ();

            // head is rotated to the right rotY degrees
            // head is tilted sideways rotZ degrees
            if (Math.abs(rotY) < 10) {
                if (owner.service.graphicOverlay != null) {
                    owner.service.graphicOverlay.clear();
                    owner.service.onOverlayCleared();
                    int cX = face.getBoundingBox().centerX();
                    int cY = face.getBoundingBox().centerY();
                    owner.service.logDebug("centerX: " + cX + " " + cY + "  " + (face.getBoundingBox().top - face.getBoundingBox().bottom) + "  " + (face.getBoundingBox().left - face.getBoundingBox().right));
                    final GraphicOverlay overlay = owner.service.graphicOverlay;
                    final OverlayFaceHolder faceHolder = new OverlayFaceHolder(overlay);
                    owner.service.graphicOverlay.add(faceHolder);
                    faceHolder.face = face;
                    overlay.postInvalidate();
                }
                RectF faceBounds = new RectF(face.getBoundingBox());
                Bitmap cropFace = MainService.cropBitmap(owner.service.lastFrame, faceBounds);
                // The crop is scaled to 112 by 112 before being compared by isKnownFace.
                cropFace = MainService.resizeBitmap(cropFace, 112, 112);

                // ----------------- If NOT me - Save ---------------------------
                boolean isMe = owner.service.isKnownFace(cropFace);
                if (isMe) {
                    owner.service.logDebug("ME or 3 times not me");
                } else {
                    owner.service.logDebug("NOT ME : Save");
                    if (!owner.service.alertMode.equals("none")) {
                        owner.service.triggerAlert();
                    }
                    if (owner.service.saveUnknownFaces) {
                        owner.service.prepareSnapshot();
                        long current = SystemClock.elapsedRealtime();
                        // Throttled by elapsedRealtime, which is unaffected by wall-clock changes:
                        // with saveInterval 5000 and the last save at 10000, a face at 14000 is
                        // not saved, one at 15001 is.
                        if (current - owner.service.lastSaveTime > owner.service.saveInterval) {
                            // Only one save may be in flight; the worker gets its own copy of
                            // lastFrame.
                            if (owner.service.isSaving.compareAndSet(false, true)) {
                                owner.service.lastSaveTime = SystemClock.elapsedRealtime();
                                Bitmap copy = owner.service.lastFrame.copy(owner.service.lastFrame.getConfig(), owner.service.lastFrame.isMutable());
                                final Handler h = owner.service.workerHandler;
                                if (h != null) {
                                    h.post(new BitmapSaveTask2(this, copy));
                                }
                            } else { // recycle now
                                if (owner.service.pendingBitmap != null) {
                                    owner.service.pendingBitmap.recycle();
                                }
                            }
                        }
                    }
                    if (owner.service.unknownFaceActionEnabled) {
                        owner.service.runUnknownFaceAction();
                    }
                    owner.service.onUnknownFace();
                }

                //  ------------- cropped -----------------
                if (owner.service.cropRequested.compareAndSet(true, false)) {
                    // compareAndSet consumes the crop request, so one request yields one
                    // onFaceCropped call.
                    owner.service.onFaceCropped();
                    owner.service.logDebug("Cropped");
                }
            } else {
                owner.service.logDebug("recognizeImage:rotY:Tilted");
                if (owner.service.graphicOverlay != null) {
                    owner.service.graphicOverlay.clear();
                }
                owner.service.showHint("face forward");
            }
            owner.service.isAnalyzing.set(false);
        } catch (Exception e) {
            owner.service.logError(e.toString());
            owner.service.isAnalyzing.set(false);
        }
    }
}
