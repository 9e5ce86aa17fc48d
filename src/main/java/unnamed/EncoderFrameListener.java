/*
 * Draws frames arriving on a SurfaceTexture into an encoder's EGL window surface with a
 * presentation time, sending at most about 30 frames per second. onFrameAvailable reads all EGL
 * and GL state (display, context, pbuffer and window surfaces, shader program, uniform and
 * attribute locations, vertex buffer) from the shared RtspRecorder and advances its firstPtsUs and
 * lastPtsUs, which hold nanoseconds. On any Throwable it sets encoderError and finalizing, so
 * later frames are ignored, and posts stopRecording to the recorder's GL handler if one exists.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.nio.Buffer;

public final class EncoderFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final RtspRecorder encoder;

    public EncoderFrameListener(RtspRecorder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        RtspRecorder encoder = this.encoder;
        // Skips the frame once finalizing is set, or while the texture or window surface does not
        // exist yet.
        if (!encoder.finalizing.get() && encoder.surfaceTexture != null && encoder.eglWindowSurface != EGL14.EGL_NO_SURFACE) {
            try {
                EGLDisplay display = encoder.eglDisplay;
                EGLSurface pbufferSurface = encoder.eglPbufferSurface;
                // updateTexImage needs a current EGL context, so the pbuffer surface is bound
                // first; drawing later switches to the window surface.
                EGL14.eglMakeCurrent(display, pbufferSurface, pbufferSurface, encoder.eglContext);
                encoder.surfaceTexture.updateTexImage();
                long rawTimestamp = encoder.surfaceTexture.getTimestamp();
                long timestamp = rawTimestamp;
                // Falls back to the monotonic clock when the texture reports no timestamp (zero or
                // negative).
                if (rawTimestamp <= 0L) {
                    timestamp = SystemClock.elapsedRealtimeNanos();
                }

                // A negative firstPtsUs means no frame has been seen, so this frame's timestamp
                // becomes time zero.
                if (encoder.firstPtsUs < 0L) {
                    encoder.firstPtsUs = timestamp;
                }

                // Clamped at zero so a timestamp earlier than the first one cannot give a negative
                // elapsed time.
                long elapsed = Math.max(0L, timestamp - encoder.firstPtsUs);
                // Limits encoding to about 30 frames per second.
                if (encoder.lastPtsUs < 0L || elapsed >= encoder.lastPtsUs + 1000000000L / 30L) {
                    // When a frame was already sent, the gap test guarantees elapsed is at least
                    // lastPtsUs + 33333333, so pts equals elapsed; the lastPtsUs + 1 floor only
                    // matters on the first frame. With frames at 0, 20 and 40 ms, the 20 ms frame
                    // is dropped and the 40 ms frame is sent.
                    long pts = Math.max(elapsed, encoder.lastPtsUs + 1L);
                    encoder.lastPtsUs = pts;
                    encoder.surfaceTexture.getTransformMatrix(encoder.texMatrix);
                    EGLDisplay windowDisplay = encoder.eglDisplay;
                    EGLSurface windowSurface = encoder.eglWindowSurface;
                    // Encoding draws into the window surface, so it must be current; a failure
                    // throws into the catch below and stops recording.
                    if (!EGL14.eglMakeCurrent(windowDisplay, windowSurface, windowSurface, encoder.eglContext)) {
                        throw new IllegalStateException("eglMakeCurrent encoder failed");
                    }

                    GLES20.glViewport(0, 0, encoder.surfaceWidth, encoder.surfaceHeight);
                    GLES20.glUseProgram(encoder.programId);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(36197, encoder.textureId);
                    // Points the sampler uniform at texture unit 0.
                    GLES20.glUniform1i(encoder.texLocation, 0);
                    GLES20.glUniformMatrix4fv(encoder.texMatrixLocation, 1, false, encoder.texMatrix, 0);
                    // Shrinks only the axis where the video is relatively narrower: video 16:9
                    // (1.778) on a 4:3 surface (1.333) gives scaleX 0.75 and scaleY 1, the reverse
                    // gives scaleX 1 and scaleY 0.75, and equal aspects give 1 and 1.
                    float videoAspect = (float)encoder.videoWidth / (float)encoder.videoHeight;
                    float surfaceAspect = (float)encoder.surfaceWidth / (float)encoder.surfaceHeight;
                    float fullScale = 1.0F;
                    float scaleX = videoAspect > surfaceAspect ? surfaceAspect / videoAspect : 1.0F;
                    float scaleY = fullScale;
                    if (videoAspect < surfaceAspect) {
                        scaleY = videoAspect / surfaceAspect;
                    }

                    GLES20.glUniform2f(encoder.cropLocation, scaleX, scaleY);
                    ((Buffer) encoder.vertexBuffer).position(0);
                    GLES20.glVertexAttribPointer(encoder.posLocation, 2, 5126, false, 16, encoder.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(encoder.posLocation);
                    ((Buffer) encoder.vertexBuffer).position(2);
                    GLES20.glVertexAttribPointer(encoder.uvLocation, 2, 5126, false, 16, encoder.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(encoder.uvLocation);
                    GLES20.glDrawArrays(5, 0, 4);
                    GLES20.glDisableVertexAttribArray(encoder.posLocation);
                    GLES20.glDisableVertexAttribArray(encoder.uvLocation);
                    // Stamps the frame with pts before the swap so the encoder receives it with
                    // that time.
                    EGLExt.eglPresentationTimeANDROID(encoder.eglDisplay, encoder.eglWindowSurface, pts);
                    if (!EGL14.eglSwapBuffers(encoder.eglDisplay, encoder.eglWindowSurface)) {
                        throw new IllegalStateException("eglSwapBuffers failed");
                    }
                }
            } catch (Throwable e) {
                encoder.encoderError = true;

                Log.e("BVR-RTSP-Recorder", "RTSP GPU video frame failed", e);
                encoder.finalizing.set(true);
                Handler glHandler = encoder.glHandler;
                if (glHandler != null) {
                    glHandler.post(() -> encoder.stopRecording());
                }

                return;
            }

        }
    }
}
