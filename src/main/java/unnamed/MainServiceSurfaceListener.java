/*
 * Reacts to TextureView surface lifecycle events for MainService, reading and writing its fields
 * directly. When a surface appears, it starts RTSP preview or, on the camera path, picks preview,
 * recording or capture from recordMode. When a surface is destroyed, it works out which view owned
 * it and tears down the matching RTSP, overlay or capture-session state. Size changes update the
 * stored dimensions and the layout, and each frame on the active RTSP texture schedules person
 * detection.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.TextureView;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.RtspPersonDetector;

public final class MainServiceSurfaceListener implements TextureView.SurfaceTextureListener {
    public final MainService service;

    public MainServiceSurfaceListener(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.service.surfaceWidth = width;
        this.service.surfaceHeight = height;
        this.service.log("MainService::onSurfaceTextureAvailable::" + width + ":" + height);
        if (!this.service.rtspActive) {
            SharedPreferences sharedPreferences = this.service.prefs;
            // RTSP preview is chosen when RTSP is already active or pref_enable_rtsp is true. A
            // null prefs object falls through to the camera path.
            if (sharedPreferences == null || !sharedPreferences.getBoolean("pref_enable_rtsp", false)) {
                // An open camera, or no free permit on cameraOpenLock, means an open is done or in
                // progress, so returning here avoids opening the camera twice.
                if (this.service.cameraDevice != null || this.service.cameraOpenLock.availablePermits() == 0) {
                    this.service.log("Camera2 TextureView attached to existing/opening camera; no duplicate open");
                    return;
                }
                this.service.onPreviewSurfaceReady();
                this.service.log("MainService::SurfaceTextureListener::Surface available");
                int mode = this.service.recordMode;
                // Each mode group starts preview while previewPending is set and otherwise runs
                // its own action. Mode 150 only ever starts preview, and unlisted modes do
                // nothing.
                if (mode == 30 || mode == 20 || mode == 130) {
                    if (this.service.previewPending) {
                        this.service.startPreview();
                        return;
                    } else {
                        this.service.startRecording();
                        return;
                    }
                }
                if (mode == 90 || mode == 100 || mode == 60 || mode == 70 || mode == 120) {
                    if (this.service.previewPending) {
                        this.service.startPreview();
                        return;
                    } else {
                        this.service.startCapture();
                        return;
                    }
                }
                if (mode == 150 && this.service.previewPending) {
                    this.service.startPreview();
                    return;
                }
                return;
            }
        }
        this.service.startRtspPreview();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        LogHelper3.appendAndLog(new StringBuilder("MainService::SurfaceTextureListener::Surface destroyed: "), this.service.recordMode, this.service);
        // The destroyed view is found by SurfaceTexture identity. Each owner is checked on its
        // own, so every reference that matches is cleared.
        if (this.service.rtspTextureView != null && this.service.rtspTextureView.getSurfaceTexture() == surfaceTexture) {
            this.service.releasePreviewSurface();
            if (this.service.rtspActive) {
                this.service.stopRtsp("RTSP preview surface destroyed");
                if (this.service.rtspStreamer != null) {
                    // Failures from releasing the streamer are ignored so that the reference is
                    // still cleared.
                    try {
                        this.service.rtspStreamer.release();
                    } catch (Exception e) {
                    }
                    this.service.rtspStreamer = null;
                }
            }
            this.service.rtspTextureView = null;
        }
        if (this.service.overlayTextureView != null && this.service.overlayTextureView.getSurfaceTexture() == surfaceTexture) {
            this.service.overlayTextureView = null;
            this.service.onOverlaySurfaceDestroyed();
        }
        if (this.service.activeSurfaceTexture == surfaceTexture) {
            this.service.activeSurfaceTexture = null;
        }
        // In mode 150 with neither the preview nor the RTSP view available, the generation counter
        // is bumped and the session is detached, then closed on the camera handler thread. With no
        // handler, the session is only dropped.
        if (this.service.recordMode == 150 && ((this.service.previewTextureView == null || !this.service.previewTextureView.isAvailable()) && (this.service.rtspTextureView == null || !this.service.rtspTextureView.isAvailable()))) {
            this.service.sessionGeneration.incrementAndGet();
            CameraCaptureSession cameraCaptureSession = this.service.captureSession;
            this.service.captureSession = null;
            if (cameraCaptureSession != null) {
                Handler handler = this.service.cameraHandler;
                if (handler != null) {
                    handler.post(new CloseSessionTask(cameraCaptureSession));
                }
            }
            this.service.log("Camera2 preview-only texture destroyed: session invalidated");
        }
        // Returning true tells TextureView to release the SurfaceTexture itself, so nothing here
        // calls release.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        String message = SizeLabel.format(width, height, "MainService::SurfaceTextureListener::Surface size changed:w:", "");
        this.service.log(message);
        this.service.surfaceWidth = width;
        this.service.surfaceHeight = height;
        // A resize of the live RTSP texture only recomputes its transform and skips the resize
        // calls below.
        if (this.service.rtspActive && this.service.rtspTextureView != null && this.service.rtspTextureView.getSurfaceTexture() == surfaceTexture) {
            this.service.updateRtspTransform();
            return;
        }
        // With a preview view present, resizing happens only when the static displayMode is 0. The
        // RTSP resize runs only when no preview view exists.
        if (this.service.previewTextureView != null) {
            if (MainService.displayMode == 0) {
                this.service.resizePreview(width, height);
            }
        } else if (this.service.rtspTextureView != null) {
            this.service.resizeRtspPreview(width, height);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        RtspPersonDetector rtspPersonDetector;
        // This runs for each rendered frame, so detection is scheduled only for the active RTSP
        // texture and only when a detector exists.
        if (this.service.rtspActive && this.service.rtspTextureView != null && this.service.rtspTextureView.getSurfaceTexture() == surfaceTexture && (rtspPersonDetector = this.service.personDetector) != null) {
            rtspPersonDetector.scheduleDetection();
        }
    }
}
