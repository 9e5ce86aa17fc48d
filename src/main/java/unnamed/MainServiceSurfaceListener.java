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
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        this.service.surfaceWidth = i;
        this.service.surfaceHeight = i2;
        MainService mainService = this.service;
        mainService.log("MainService::onSurfaceTextureAvailable::" + i + ":" + i2);
        boolean z = this.service.rtspActive;
        MainService mainService2 = this.service;
        if (!z) {
            SharedPreferences sharedPreferences = mainService2.prefs;
            if (sharedPreferences == null || !sharedPreferences.getBoolean("pref_enable_rtsp", false)) {
                mainService2 = this.service;
                if (mainService2.cameraDevice != null || mainService2.cameraOpenLock.availablePermits() == 0) {
                    this.service.log("Camera2 TextureView attached to existing/opening camera; no duplicate open");
                    return;
                }
                this.service.onPreviewSurfaceReady();
                MainService mainService3 = this.service;
                mainService3.log("MainService::SurfaceTextureListener::Surface available");
                int mode = mainService3.recordMode;
                if (mode == 30 || mode == 20 || mode == 130) {
                    if (mainService3.previewPending) {
                        mainService3.startPreview();
                        return;
                    } else {
                        mainService3.startRecording();
                        return;
                    }
                }
                if (mode == 90 || mode == 100 || mode == 60 || mode == 70 || mode == 120) {
                    if (mainService3.previewPending) {
                        mainService3.startPreview();
                        return;
                    } else {
                        mainService3.startCapture();
                        return;
                    }
                }
                if (mode == 150 && mainService3.previewPending) {
                    mainService3.startPreview();
                    return;
                }
                return;
            }
        }
        mainService2.startRtspPreview();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        MainService mainService = this.service;
        LogHelper3.appendAndLog(new StringBuilder("MainService::SurfaceTextureListener::Surface destroyed: "), this.service.recordMode, mainService);
        if (this.service.rtspTextureView != null && this.service.rtspTextureView.getSurfaceTexture() == surfaceTexture) {
            this.service.releasePreviewSurface();
            MainService mainService2 = this.service;
            if (mainService2.rtspActive) {
                mainService2.stopRtsp("RTSP preview surface destroyed");
                MainService mainService3 = this.service;
                if (mainService3.rtspStreamer != null) {
                    try {
                        mainService3.rtspStreamer.release();
                    } catch (Exception e) {
                    }
                    mainService3.rtspStreamer = null;
                }
            }
            mainService2.rtspTextureView = null;
        }
        if (this.service.overlayTextureView != null && this.service.overlayTextureView.getSurfaceTexture() == surfaceTexture) {
            MainService mainService5 = this.service;
            mainService5.overlayTextureView = null;
            mainService5.onOverlaySurfaceDestroyed();
        }
        MainService mainService6 = this.service;
        if (mainService6.activeSurfaceTexture == surfaceTexture) {
            mainService6.activeSurfaceTexture = null;
        }
        if (this.service.recordMode == 150 && ((this.service.previewTextureView == null || !this.service.previewTextureView.isAvailable()) && (this.service.rtspTextureView == null || !this.service.rtspTextureView.isAvailable()))) {
            mainService6.sessionGeneration.incrementAndGet();
            MainService mainService7 = this.service;
            CameraCaptureSession cameraCaptureSession = mainService7.captureSession;
            mainService7.captureSession = null;
            if (cameraCaptureSession != null) {
                Handler handler = mainService7.cameraHandler;
                if (handler != null) {
                    handler.post(new CloseSessionTask(cameraCaptureSession));
                }
            }
            mainService6.log("Camera2 preview-only texture destroyed: session invalidated");
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        String message = SizeLabel.format(i, i2, "MainService::SurfaceTextureListener::Surface size changed:w:", "");
        this.service.log(message);
        this.service.surfaceWidth = i;
        this.service.surfaceHeight = i2;
        if (this.service.rtspActive && this.service.rtspTextureView != null && this.service.rtspTextureView.getSurfaceTexture() == surfaceTexture) {
            this.service.updateRtspTransform();
            return;
        }
        if (this.service.previewTextureView != null) {
            if (MainService.displayMode == 0) {
                this.service.resizePreview(i, i2);
            }
        } else if (this.service.rtspTextureView != null) {
            this.service.resizeRtspPreview(i, i2);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        RtspPersonDetector rtspPersonDetector;
        if (this.service.rtspActive && this.service.rtspTextureView != null && this.service.rtspTextureView.getSurfaceTexture() == surfaceTexture && (rtspPersonDetector = this.service.personDetector) != null) {
            rtspPersonDetector.scheduleDetection();
        }
    }
}
