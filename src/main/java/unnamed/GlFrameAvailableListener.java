/*
 * Frame callback that copies each new frame from an external OES texture onto a video encoder's
 * input surface with OpenGL ES, stamping it with a presentation time measured from the first
 * frame. It reads and updates shared state on the GpuFrameEncoder: the stopped flag, EGL handles,
 * shader locations, the vertex buffer and the first and last timestamps. Frames that arrive less
 * than about 33 ms after the last drawn one are consumed but not drawn. Any failure marks the
 * frame as failed, sets stopped and posts shutdown to the encoder's handler.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import java.nio.Buffer;

public final class GlFrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final GpuFrameEncoder renderer;

    public GlFrameAvailableListener(GpuFrameEncoder encoder) {
        this.renderer = encoder;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (this.renderer.stopped.get()) {
            return;
        }
        // Returns before updateTexImage while the input texture or encoder surface is not set up
        // yet.
        if (this.renderer.inputTexture == null || this.renderer.encoderSurface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        try {
            // updateTexImage needs a current context on this thread, so the offscreen surface is
            // made current before it is called.
            EGL14.eglMakeCurrent(this.renderer.eglDisplay, this.renderer.offscreenSurface, this.renderer.offscreenSurface, this.renderer.eglContext);
            this.renderer.inputTexture.updateTexImage();
            long timestampNanos = this.renderer.inputTexture.getTimestamp();
            // A zero or negative texture timestamp falls back to the elapsed-realtime clock.
            if (timestampNanos <= 0L) {
                timestampNanos = SystemClock.elapsedRealtimeNanos();
            }
            long firstTimestamp = this.renderer.firstTimestampNs;
            if (firstTimestamp < 0L) {
                this.renderer.firstTimestampNs = timestampNanos;
                firstTimestamp = timestampNanos;
            }
            // Time since the first frame, clamped at zero so an earlier timestamp cannot produce a
            // negative value.
            long max = Math.max(0L, timestampNanos - firstTimestamp);
            // Limit output to roughly 30 frames per second.
            if (this.renderer.lastPresentationNs < 0L || max >= this.renderer.lastPresentationNs + 33333333L) {
                // Example: last drawn at 66,666,666 ns; a frame at 99,000,000 is skipped (below
                // 99,999,999) and one at 100,000,000 is drawn and becomes the new last time.
                this.renderer.lastPresentationNs = Math.max(max, this.renderer.lastPresentationNs + 1L);
                this.renderer.inputTexture.getTransformMatrix(this.renderer.transformMatrix);

                if (!EGL14.eglMakeCurrent(this.renderer.eglDisplay, this.renderer.encoderSurface, this.renderer.encoderSurface, this.renderer.eglContext)) {
                    throw new IllegalStateException("eglMakeCurrent encoder failed");
                }
                GLES20.glViewport(0, 0, this.renderer.outputWidth, this.renderer.outputHeight);
                GLES20.glUseProgram(this.renderer.program);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.renderer.textureId);
                GLES20.glUniform1i(this.renderer.textureUniform, 0);
                GLES20.glUniformMatrix4fv(this.renderer.matrixUniform, 1, false, this.renderer.transformMatrix, 0);

                // Example: input 1920x1080 (ratio 1.78) into output 1280x960 (1.33) sends scale
                // (0.75, 1.0); equal ratios send (1, 1).
                float f = (float) this.renderer.inputWidth / (float) this.renderer.inputHeight;
                float f2 = (float) this.renderer.outputWidth / (float) this.renderer.outputHeight;
                float f3 = f > f2 ? f2 / f : 1.0f;
                float f4 = f < f2 ? f / f2 : 1.0f;
                GLES20.glUniform2f(this.renderer.scaleUniform, f3, f4);

                // Each vertex holds two position floats then two texture floats, a 16-byte stride;
                // buffer positions 0 and 2 select each pair.
                Buffer buffer = this.renderer.vertexBuffer;
                buffer.position(0);
                GLES20.glVertexAttribPointer(this.renderer.positionAttribute, 2, GLES20.GL_FLOAT, false, 16, this.renderer.vertexBuffer);
                GLES20.glEnableVertexAttribArray(this.renderer.positionAttribute);
                Buffer buffer2 = this.renderer.vertexBuffer;
                buffer2.position(2);
                GLES20.glVertexAttribPointer(this.renderer.texCoordAttribute, 2, GLES20.GL_FLOAT, false, 16, this.renderer.vertexBuffer);
                GLES20.glEnableVertexAttribArray(this.renderer.texCoordAttribute);
                // Four vertices drawn as a triangle strip make one quad.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                GLES20.glDisableVertexAttribArray(this.renderer.positionAttribute);
                GLES20.glDisableVertexAttribArray(this.renderer.texCoordAttribute);

                // The presentation time is set before the swap so the frame reaches the encoder
                // with that timestamp.
                EGLExt.eglPresentationTimeANDROID(this.renderer.eglDisplay, this.renderer.encoderSurface, this.renderer.lastPresentationNs);
                if (!EGL14.eglSwapBuffers(this.renderer.eglDisplay, this.renderer.encoderSurface)) {
                    throw new IllegalStateException("eglSwapBuffers failed");
                }
            }
        } catch (Throwable t) {
            // Setting stopped makes every later callback return at the first check.
            this.renderer.frameFailed = true;
            Log.e("", "RTSP GPU video frame failed", t);
            this.renderer.stopped.set(true);
            if (this.renderer.handler != null) {
                this.renderer.handler.post(() -> this.renderer.shutdown());
            }
        }
    }
}
