/*
 * Finishes starting a recording once the camera session is configured. It stores the session on
 * the recorder, starts the repeating capture request, starts audio, asks the video encoder for a
 * sync frame, then clears the recorder's starting flag and sets its running flag. Each failure
 * path clears both flags, releases the recorder and completes the stop with null. All of its state
 * lives in the recorder's shared atomic flags and fields.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaCodec;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles CameraCaptureSession configuration callbacks for a Camera2VideoRecorder.
 */
public final class CameraSessionCallback3 extends CameraCaptureSession.StateCallback {

    public final CaptureLogCallback recordingCallback;
    public final Camera2VideoRecorder encoder;
    public final boolean hdrEnabled;

    public CameraSessionCallback3(Camera2VideoRecorder encoder, CaptureLogCallback recordingCallback, boolean hdrEnabled) {
        this.encoder = encoder;
        this.recordingCallback = recordingCallback;
        this.hdrEnabled = hdrEnabled;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        Camera2VideoRecorder host = this.encoder;
        AtomicBoolean atomicBooleanRunningFlag = host.runningFlag;
        AtomicBoolean atomicBooleanStartingFlag = host.startingFlag;
        AtomicBoolean atomicBooleanStoppingFlag = host.stoppingFlag;
        AtomicBoolean atomicBooleanReleasedFlag = host.releasedFlag;
        // A stop or release that came while the session was being configured wins: the late
        // session is closed and never stored, and only the starting flag is cleared.
        if (atomicBooleanStoppingFlag.get() || atomicBooleanReleasedFlag.get()) {
            host.closeSession(session, "lateSession");
            atomicBooleanStartingFlag.set(false);
            return;
        }
        // The session is stored before the request is issued, so it is already set even if a later
        // step throws.
        host.captureSession = session;
        try {
            CaptureRequest request3 = host.requestBuilder.build();
            session.setRepeatingRequest(request3, this.recordingCallback, host.cameraHandler);
            host.startAudioCapture();
            MediaCodec mediaCodecUnwrapCodec = host.videoEncoder;
            if (mediaCodecUnwrapCodec != null) {
                try {
                    Bundle bundle = new Bundle();
                    // Asking MediaCodec for a sync frame makes the encoder produce a key frame
                    // soon; a failure here is only logged and does not abort the start.
                    bundle.putInt("request-sync", 0);
                    mediaCodecUnwrapCodec.setParameters(bundle);
                } catch (Throwable throwable) {
                    host.log("requestSyncFrame ignored " + throwable);
                }
            }
            // Starting is cleared before running is set, and only after every step above has
            // succeeded.
            atomicBooleanStartingFlag.set(false);
            atomicBooleanRunningFlag.set(true);
            host.log("RECORDING STARTED hdr=" + this.hdrEnabled + " codec=" + host.encoderName);
            host.logger.onStarted(host.outputUri);
        } catch (Throwable e) {
            atomicBooleanStartingFlag.set(false);
            atomicBooleanRunningFlag.set(false);
            host.logCodecError("onConfigured", e);
            host.releaseAll(false);
            host.completeStop(null);
        }
    }

    /**
     * Reached when the camera rejects the session configuration; the logged error carries the
     * requested width, height, frame rate and HDR setting.
     */
    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Camera2VideoRecorder host = this.encoder;
        AtomicBoolean atomicBooleanRunningFlag = host.runningFlag;
        AtomicBoolean atomicBooleanStartingFlag = host.startingFlag;
        atomicBooleanStartingFlag.set(false);
        atomicBooleanRunningFlag.set(false);
        host.closeSession(session, "configureFailed");
        host.logCodecError(
                "onConfigureFailed",
                new IllegalStateException("Camera2 encoder session rejected " + host.settings.width + "" + host.settings.height + "@" + host.settings.frameRate + "" + this.hdrEnabled)
        );
        host.releaseAll(false);
        host.completeStop(null);
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        Camera2VideoRecorder host = this.encoder;
        host.log("Camera2 session closed");
    }
}
