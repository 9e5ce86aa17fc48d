/*
 * Frame listener that copies decoded video frames from a SurfaceTexture into 512x288 bitmaps for a
 * monitor service. Every frame is latched with updateTexImage, but readback runs at most once per
 * 500 ms and only when frameBusy can be claimed. The frame is drawn with the session's shader,
 * read back with glReadPixels, flipped upright and passed with the stream index to onFrame.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FrameReadbackListener implements SurfaceTexture.OnFrameAvailableListener {
    public final RtspSession renderer;

    public FrameReadbackListener(RtspSession rtspSession) {
        this.renderer = rtspSession;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        RtspSession rtspSession = this.renderer;
        if (rtspSession.released || rtspSession.surfaceTexture == null) {
            return;
        }
        try {
            // Latching happens before the throttle check, so every arriving frame is consumed, not
            // only the ones read back.
            rtspSession.surfaceTexture.updateTexImage();
            long now = SystemClock.elapsedRealtime();
            // For example, a frame 300 ms after the last readback is dropped. A frame at 600 ms
            // proceeds only if no other readback holds frameBusy.
            if (now - rtspSession.lastFrameTime < 500 || !rtspSession.frameBusy.compareAndSet(false, true)) {
                return;
            }
            rtspSession.lastFrameTime = now;
            rtspSession.surfaceTexture.getTransformMatrix(rtspSession.transformMatrix);
            GLES20.glViewport(0, 0, 512, 288);
            GLES20.glUseProgram(rtspSession.program);
            // 33984 is GL_TEXTURE0 and 36197 is GL_TEXTURE_EXTERNAL_OES, the texture type a
            // SurfaceTexture fills.
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(36197, rtspSession.textureId);
            GLES20.glUniform1i(rtspSession.textureUniform, 0);
            GLES20.glUniformMatrix4fv(rtspSession.mvpMatrixUniform, 1, false, rtspSession.transformMatrix, 0);
            rtspSession.vertexBuffer.position(0);
            GLES20.glEnableVertexAttribArray(rtspSession.positionAttrib);
            // The vertex buffer interleaves x, y, s, t floats. A stride of 16 bytes is four
            // floats, and position 2 skips to the texture coordinates.
            GLES20.glVertexAttribPointer(rtspSession.positionAttrib, 2, 5126, false, 16, (Buffer) rtspSession.vertexBuffer);
            rtspSession.vertexBuffer.position(2);
            GLES20.glEnableVertexAttribArray(rtspSession.texCoordAttrib);
            GLES20.glVertexAttribPointer(rtspSession.texCoordAttrib, 2, 5126, false, 16, (Buffer) rtspSession.vertexBuffer);
            // Mode 5 is GL_TRIANGLE_STRIP, drawn with four vertices.
            GLES20.glDrawArrays(5, 0, 4);
            // 589824 bytes is 512 × 288 pixels × 4 RGBA bytes, so each row is 2048 bytes.
            ByteBuffer readBuffer = ByteBuffer.allocateDirect(589824);
            // 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE, the same byte order that ARGB_8888
            // copyPixelsFromBuffer expects.
            GLES20.glReadPixels(0, 0, 512, 288, 6408, 5121, readBuffer);
            int glError = GLES20.glGetError();
            if (glError != 0) {
                throw new IllegalStateException("glReadPixels " + glError);
            }
            byte[] pixels = new byte[589824];
            readBuffer.position(0);
            readBuffer.get(pixels);
            byte[] flipped = new byte[589824];
            // GL rows start at the bottom; flip them so the bitmap is upright
            for (int i = 0; i < 288; i++) {
                System.arraycopy(pixels, (287 - i) * 512 * 4, flipped, i * 512 * 4, 2048);
            }
            Bitmap bitmap = Bitmap.createBitmap(512, 288, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(flipped));
            StreamFrameListener streamFrameListener = rtspSession.frameListener;
            OsirisWorldCamMonitorService monitorService = streamFrameListener.service;
            int index = streamFrameListener.index;
            monitorService.onFrame(bitmap, index);
        } catch (Throwable th) {
            // This method clears frameBusy only on failure; on success the flag stays claimed
            // after onFrame returns.
            rtspSession.frameBusy.set(false);
            // Errors after release return silently without logging.
            if (rtspSession.released) {
                return;
            }
            Log.e("BVR-WorldCam-GL", "Frame readback failed", th);
        }
    }
}
