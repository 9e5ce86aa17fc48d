package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.TextureView;

import com.selvitro.BVRUltimate.RtspPersonDetector;

/**
 * Hands a copied preview frame to analysis. When the copy fails, the frame is read from the
 * TextureView instead.
 */
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final RtspPersonDetector detector;
    public final int sessionId;
    public final TextureView textureView;
    public final Bitmap bitmap;
    public final int captureHeight;

    public PixelCopyListener(RtspPersonDetector detector, int sessionId, TextureView textureView, Bitmap bitmap,
            int captureHeight) {
        this.detector = detector;
        this.sessionId = sessionId;
        this.textureView = textureView;
        this.bitmap = bitmap;
        this.captureHeight = captureHeight;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        if (result == PixelCopy.SUCCESS) {
            detector.submitFrame(bitmap, sessionId);
            return;
        }
        bitmap.recycle();
        detector.captureTextureViewFrame(textureView, captureHeight, sessionId);
    }
}
