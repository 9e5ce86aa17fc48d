/*
 * CameraX analyzer that forwards at most one compressed frame per 100 ms to a linked watch, and
 * then hands every frame to the service's analysisDelegate. Shared atomics on the service
 * coordinate the work: lastWearOsFrameTime throttles, wearOsFrameBusy stops frames from
 * overlapping, and wearOsGeneration discards frames that belong to an older streaming session.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.selvitro.BVRUltimate.CameraXService;

public final class WearFrameCallback implements ImageAnalysis.Analyzer {
    public final CameraXService service;

    public WearFrameCallback(CameraXService service) {
        this.service = service;
    }

    @Override
    public final void analyze(ImageProxy frame) {
        CameraXService service = this.service;
        CameraXService current = CameraXService.instance;
        if (service.wearOsEnabled && service.wearOsStreaming && service.sharedAnalysisEnabled && service.isWearOsActive() && service.isWearOsLinked()) {
            String nodeId = CameraXService.wearOsNodeId;
            if (nodeId != null && !nodeId.isEmpty()) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long lastExtraFeedWhisperTime = service.lastWearOsFrameTime.get();
                // The throttle check and compareAndSet let only one caller claim each slot. With a
                // last time of 1000, a frame at 1050 is skipped and one at 1100 proceeds if it
                // also wins the busy flag.
                if (elapsedRealtime - lastExtraFeedWhisperTime >= 100 && service.lastWearOsFrameTime.compareAndSet(lastExtraFeedWhisperTime, elapsedRealtime) && service.wearOsFrameBusy.compareAndSet(false, true)) {
                    // Captured before the slow conversion so that a frame started before a
                    // generation change is never sent.
                    long generation = service.wearOsGeneration.get();
                    Bitmap bitmap = null;
                    Bitmap rotated = null;
                    Bitmap scaled = null;
                    boolean sent = false;
                    try {
                        // toBitmap produces a new bitmap, which is why it is recycled in the
                        // finally block.
                        bitmap = frame.toBitmap();
                        if (!bitmap.isRecycled()) {
                            rotated = service.rotateBitmap(bitmap, frame.getImageInfo().getRotationDegrees());
                            if (rotated != null && !rotated.isRecycled()) {
                                scaled = service.scaleForWearOs(rotated);
                                if (scaled != null && !scaled.isRecycled()) {
                                    byte[] frameBytes = CameraXService.compressBitmap(scaled);
                                    // The generation and streaming state are checked again after
                                    // compression because streaming may have stopped while the
                                    // bitmap was being processed.
                                    if (frameBytes != null && frameBytes.length != 0
                                            && generation == service.wearOsGeneration.get() && service.wearOsStreaming && service.canSendWearOsFrame()) {
                                        service.logDebug("WearOS bitmap: source=shared ImageAnalysis bytes=" + frameBytes.length);
                                        service.sendWearOsFrame(frameBytes);
                                        sent = true;
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        service.logError("WearOS shared ImageAnalysis frame failed: " + th);
                    } finally {
                        // The identity checks let each distinct bitmap be recycled once, even when
                        // rotateBitmap or scaleForWearOs return their input unchanged.
                        if (scaled != null && scaled != rotated && scaled != bitmap && !scaled.isRecycled()) {
                            scaled.recycle();
                        }
                        if (rotated != null && rotated != bitmap && !rotated.isRecycled()) {
                            rotated.recycle();
                        }
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        // The busy flag is only released here when no frame was sent.
                        if (!sent && generation == service.wearOsGeneration.get()) {
                            service.wearOsFrameBusy.set(false);
                        }
                    }
                }
            }
        }
        // Reached whether or not the watch path ran or failed, so the delegate's analysis receives
        // every frame.
        service.analysisDelegate.analyze(frame);
    }
}
