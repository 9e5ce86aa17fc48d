/*
 * Handles state changes of a Camera2 capture session opened for preview on behalf of MainService.
 * Each callback remembers the device and preview generation it was created for. It compares them
 * with the service's current ones and closes its session when they no longer match. On
 * configuration it stores the session, reapplies capture settings and advances the service's
 * camera state. It then starts a fresh repeating preview request on the primary surface plus at
 * most one reader surface. If that surface is rejected, the session is closed and up to two
 * rebuilds under a new generation are scheduled before a preview starts.
 */
package unnamed;

import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

/**
 * Camera2 preview session callback that starts the repeating preview request.
 */
public final class PreviewSessionCallback3 extends CameraCaptureSession.StateCallback {
        public final MainService service;
        public final CameraDevice device;
        /**
         * The service's preview generation when this session was requested. A different current
         * value marks this callback as outdated.
         */
        public final int generation;
        public final CaptureRequest.Builder requestBuilder;
        /**
         * Surfaces the session was configured with. Index 0 is the primary preview surface, and
         * other surfaces become request targets only if they appear in this list.
         */
        public final ArrayList surfaces;
        public final Surface previewSurface;
        public PreviewSessionCallback3(MainService mainService, CameraDevice cameraDevice, int i, CaptureRequest.Builder builder, ArrayList arrayList, Surface surface) {
            this.service = mainService;
            this.device = cameraDevice;
            this.generation = i;
            this.requestBuilder = builder;
            this.surfaces = arrayList;
            this.previewSurface = surface;
        }

        @Override
        public final void onClosed(CameraCaptureSession session) {
            super.onClosed(session);
            try {
                if (previewSurface != null) previewSurface.release();
            }
            catch (Exception e) { service.logError("Preview Surface release: " + e); }
            service.log("Camera2 PREVIEW CLOSED generation=" + generation);
        }

        @Override
        public final void onConfigureFailed(CameraCaptureSession session) {
            // A stale callback closes its session silently, and only a failure for the current
            // device and generation is logged as an error.
            if (device != service.cameraDevice || generation != service.previewGeneration.get()) {
                session.close();
                return;
            }
            service.logError("MainService::StartPreviewNew:7:Failed");
            session.close();
        }

        @Override
        public final void onConfigured(CameraCaptureSession session) {
            int i = service.errorCounter;
            service.errorCounter = i + 1;
            LogHelper3.appendAndLog(new StringBuilder("MainService:StartPreviewNew::mCameraDevicePreviewServiceStateCallback::onConfigured:").append(service.cameraState).append(" err:"), i, service);
            // A null device, a newer camera device or a newer generation means this session was
            // superseded before it was configured. It is closed without touching service state.
            if (device == null || device != service.cameraDevice || generation != service.previewGeneration.get()) {
                service.log("Camera2 ignoring outdated preview session callback");
                session.close();
                return;
            }
            // Stored before the state handling so that the currency check before the repeating
            // request can compare against this session.
            service.captureSession = session;
            try {
                service.refreshCameraState();
                service.applyCaptureSettings(service.cameraCharacteristics, requestBuilder, false);
                if (requestBuilder != null && service.cameraCharacteristics != null) {
                    service.applyAdvancedCaptureSettings(service.cameraCharacteristics, requestBuilder, false);
                }


                // Dispatches on the camera state. State 70 goes to 60 and replays a pending
                // snapshot; 120 goes to 60 and starts recording. State 100 goes to 90 and either
                // records or, with AI detection on, starts the enabled detectors. Otherwise,
                // quick-record mode moves 20 to 30 and starts recording. A pending recording
                // request prepares and begins recording from 20 or 150. BVR mode moves an idle 0
                // to 150.
                if (service.cameraState == 70) {
                    service.stateRetryCount = 0;
                    service.cameraState = 60;
                    if(service.snapshotPending){
                        service.snapshotPending = false;
                        Intent snapshotIntent = new Intent();
                        snapshotIntent.setAction("com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment");
                        snapshotIntent.putExtra("Delay", 300);
                        service.lastSnapshotTime = 0L;
                        service.handleIntent(snapshotIntent);
                    }
                } else if (service.cameraState == 120) {
                    service.cameraState = 60;
                    service.stateRetryCount = 0;
                    service.startRecording();
                } else if (service.cameraState == 100) {
                    service.cameraState = 90;
                    service.stateRetryCount = 0;
                    service.activeVideoProfile = service.selectedVideoProfile;
                    if (!service.aiDetectionEnabled) {
                        service.startRecording();
                    } else {
                        service.refreshCameraState();
                        if (service.motionDetectionEnabled && service.motionDetectionReady) service.startMotionDetection();
                        if (service.poseDetectionEnabled) service.startPoseDetection();
                    }
                } else if (service.quickRecordMode) {
                    if (service.cameraState == 20) {
                        service.cameraState = 30;
                        service.startQuickRecording(true, true);
                    }
                } else if (service.recordingRequested) {
                    if (service.cameraState == 20 || service.cameraState == 150) {
                        service.prepareRecording();
                        service.beginRecording();
                    } else if (service.cameraState == 30) {
                        service.log("Already recording6");
                    }
                } else if (service.bvrModeEnabled && service.cameraState == 0) {
                    service.cameraState = 150;
                }

                // The calls above may start recording or detection, so the device and generation
                // are checked again. A superseded session is cleared from the service only if it
                // is still the one stored there.
                if (device != service.cameraDevice || generation != service.previewGeneration.get()) {
                    service.log("Camera2: preview superseded during onConfigured");
                    if (service.captureSession == session) service.captureSession = null;
                    session.close();
                    return;
                }

                // Build the preview request on this callback's device
                CaptureRequest.Builder rb = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                // A fresh preview builder gets the same settings as requestBuilder but none of
                // that builder's targets.
                service.applyCaptureSettings(service.cameraCharacteristics, rb, false);
                if (service.cameraCharacteristics != null) {
                    service.applyAdvancedCaptureSettings(service.cameraCharacteristics, rb, false);
                }

                // Add the primary preview surface
                int targetCount = 0;
                // Only the first configured surface can be the primary target, and only while it
                // is still valid. Without it, no request is started.
                if (!surfaces.isEmpty()) {
                    Surface primarySurface = (Surface) surfaces.get(0);
                    if (primarySurface != null && primarySurface.isValid()) {
                        rb.addTarget(primarySurface);
                        targetCount++;
                    }
                }
                if (targetCount == 0) {
                    service.logError("Camera2 preview aborted: primary preview surface unavailable");
                    return;
                }

                // At most one extra target is added. In low-resource mode that is the reader
                // surface. Otherwise it is the ML or analysis reader surface, when AI detection is
                // on and the state is 100 or 90, live streaming is on, or auto BVR applies. Either
                // surface must be in this session's list, because Camera2 rejects targets outside
                // the configured set.
                if (service.lowResourceMode && service.lowResourceImageReader != null) {
                    // Low resource mode: attach ImageReader surface via service fields
                    Surface irSurface = service.lowResourceImageReader.getSurface();
                    if (irSurface != null && irSurface.isValid() && surfaces.contains(irSurface)) {
                        rb.addTarget(irSurface);
                        targetCount++;
                    }
                } else if (service.aiDetectionEnabled
                        && (service.cameraState == 100
                        || service.cameraState == 90
                        || (service.liveStreamAfterOn && MainService.liveStreamOn)
                        || (service.autoBvrEnabled && service.bvrModeEnabled)))
                {
                    // AI detection: attach the ML ImageReader surface when it belongs to this session.
                    Surface mlSurface = service.useMlImageReader
                            ? (service.mlImageReader != null ? service.mlImageReader.getSurface() : null)
                            : (service.analysisImageReader != null ? service.analysisImageReader.getSurface() : null);
                    if (mlSurface != null && mlSurface.isValid() && surfaces.contains(mlSurface)) {
                        rb.addTarget(mlSurface);
                        targetCount++;
                    }
                }
                CaptureRequest cleanPreviewRequest = rb.build();
                service.log("Camera2 clean preview request targets=" + targetCount
                        + " generation=" + generation
                        + " primary=" + System.identityHashCode(surfaces.get(0)));
                service.updateStatus("");

                CameraCaptureSession.CaptureCallback previewCb = null;
                if (service.lowResourceMode) {
                    previewCb = service.lowResourceCaptureCallback;
                } else if (service.previewCallbackEnabled) {
                    previewCb = service.previewCaptureCallback;
                }

                // Start the repeating preview only while this session is still the current one.
                if (service.captureSession == session && device == service.cameraDevice && generation == service.previewGeneration.get()) {
                    try {
                        Surface primarySurface = (Surface) surfaces.get(0);
                        // An invalid primary surface is routed into the same
                        // IllegalArgumentException handling that Camera2 uses for rejected
                        // targets.
                        if (!primarySurface.isValid()) {
                            throw new IllegalArgumentException("Primary preview surface became invalid");
                        }
                        session.setRepeatingRequest(cleanPreviewRequest, previewCb, service.cameraHandler);
                        service.previewRequest = cleanPreviewRequest;
                        // A started preview resets the attempt count, so a later failure again
                        // gets two rebuilds.
                        service.previewRecoveryAttempts.set(0);
                        service.log("Camera2 PREVIEW STARTED: generation=" + generation
                                + " primary=" + System.identityHashCode(surfaces.get(0)));
                    } catch (IllegalArgumentException e) {
                        service.logError("Camera2 PREVIEW target rejected generation=" + generation
                                + " surface=" + System.identityHashCode(surfaces.get(0))
                                + " valid=" + ((Surface) surfaces.get(0)).isValid()
                                + " error=" + e);
                        // Recovery runs only in state 150, and only when quick record,
                        // low-resource mode, a recording request and disabled recovery are all
                        // absent. In any other mode the rejection is only logged.
                        if (service.cameraState == 150 && !service.quickRecordMode && !service.lowResourceMode && !service.recordingRequested && !service.recoveryDisabled) {
                            int attempt = service.previewRecoveryAttempts.incrementAndGet();
                            // Bumping the generation makes this callback and any outstanding ones
                            // stale, and the rebuild is posted with the new value.
                            int nextGeneration = service.previewGeneration.incrementAndGet();
                            if (service.captureSession == session) service.captureSession = null;
                            try { session.stopRepeating(); } catch (Exception ignored) {}
                            try { session.close(); } catch (Exception ce) { service.logError("Camera2 preview session close: " + ce); }
                            // Example: the first and second consecutive rejections post rebuilds
                            // as attempts 1 and 2. A third sees attempt 3 and gives up, with its
                            // generation already advanced and its session closed.
                            if (attempt > 2) {
                                service.logError("Camera2 preview recovery exhausted (2 attempts)");
                                return;
                            }
                            service.log("Camera2 rebuilding preview session with fresh Surface; attempt=" + attempt + "/2");
                            if (service.cameraHandler != null) {
                                service.cameraHandler.postDelayed(new PreviewRebuildRunnable(this, device, nextGeneration), 250L);
                            }
                        } else {
                            service.logError("Camera2 preview recovery skipped: active mode=" + service.cameraState);
                        }
                        return;
                    }
                }

                // Reached after a preview has started or when the currency check above fails. Auto
                // start then moves an idle state 0 to 150.
                if (service.autoStartOnPreview && service.cameraState == 0) {
                    service.cameraState = 150;
                    service.log("PREVIEW_INIT:");
                }
            } catch (CameraAccessException e) {
                service.logError("MainService::StartPreviewNew:4:" + e.toString());
            } catch (Exception e) {
                service.log("MainService::StartPreviewNew:5:" + e.toString());
            }
        }
    }
