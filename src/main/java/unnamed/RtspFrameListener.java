package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Runs on the renderer's GL thread for each decoded frame: latches it, draws it into the output
 * framebuffer, reads the pixels back and hands the frame to the detector (when it is idle) and to
 * the continuous frame saver (when attached).
 */
public final class RtspFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final RtspHeadlessRenderer renderer;
    public final FloatBuffer quad;

    public RtspFrameListener(RtspHeadlessRenderer renderer) {
        this.renderer = renderer;
        float[] vertices = RtspHeadlessRenderer.QUAD_VERTICES;
        this.quad = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.quad.put(vertices).position(0);
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture texture) {
        RtspHeadlessRenderer r = this.renderer;
        if (!r.running.get() || r.surfaceTexture != texture) {
            return;
        }
        try {
            texture.updateTexImage();
            texture.getTransformMatrix(r.texMatrix);
            long now = SystemClock.elapsedRealtimeNanos();
            if (r.presentationCount == 0L) {
                r.firstPresentationNanos = now;
            }
            r.lastPresentationNanos = now;
            r.presentationCount++;
            if (r.programId == 0 || r.framebufferId == 0) {
                return;
            }
            TfObjectDetector detector = r.mlProcessor;
            boolean detect = detector != null && !detector.closed && !detector.busy.get();
            boolean save;
            synchronized (r.frameSaver.lock) {
                save = r.frameSaver.encoder != null;
            }
            if (!detect && !save) {
                return;
            }
            int w = r.width;
            int h = r.height;
            GLES20.glBindFramebuffer(36160, r.framebufferId);
            GLES20.glViewport(0, 0, w, h);
            GLES20.glUseProgram(r.programId);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(36197, r.textureId);
            GLES20.glUniform1i(r.textureLoc, 0);
            GLES20.glUniformMatrix4fv(r.texMatrixLoc, 1, false, r.texMatrix, 0);
            // Each vertex is x, y, u, v: positions start at float 0 and texture coordinates at 2.
            quad.position(0);
            GLES20.glVertexAttribPointer(r.positionLoc, 2, 5126, false, 16, quad);
            GLES20.glEnableVertexAttribArray(r.positionLoc);
            quad.position(2);
            GLES20.glVertexAttribPointer(r.texCoordLoc, 2, 5126, false, 16, quad);
            GLES20.glEnableVertexAttribArray(r.texCoordLoc);
            GLES20.glDrawArrays(5, 0, 4);
            GLES20.glDisableVertexAttribArray(r.positionLoc);
            GLES20.glDisableVertexAttribArray(r.texCoordLoc);
            r.pixelBuffer.clear();
            GLES20.glReadPixels(0, 0, w, h, 6408, 5121, r.pixelBuffer);
            GLES20.glBindFramebuffer(36160, 0);
            Bitmap raw = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            r.pixelBuffer.rewind();
            raw.copyPixelsFromBuffer(r.pixelBuffer);
            // glReadPixels returns the bottom row first, so the image is flipped upright.
            Matrix flip = new Matrix();
            flip.preScale(1.0f, -1.0f);
            Bitmap frame = Bitmap.createBitmap(raw, 0, 0, w, h, flip, false);
            raw.recycle();
            if (save) {
                r.frameSaver.push(frame);
            }
            if (detect && detector.busy.compareAndSet(false, true)) {
                try {
                    detector.executor.execute(() -> {
                        try {
                            detector.detect(frame);
                        } catch (Exception | LinkageError e) {
                            Log.w("BVR-RtspHeadless", "RTSP detection failed", e);
                        } finally {
                            frame.recycle();
                            detector.busy.set(false);
                        }
                    });
                } catch (RuntimeException e) {
                    // The executor was shut down by stop or release.
                    detector.busy.set(false);
                    frame.recycle();
                }
            } else {
                frame.recycle();
            }
        } catch (RuntimeException e) {
            Log.w("BVR-RtspHeadless", "Headless RTSP frame failed", e);
        }
    }
}
