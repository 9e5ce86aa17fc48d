/*
 * Hands a segmentation mask's buffer, width and height to the owning CameraThread for coloring and
 * logs any exception as text. The owner's segmentationInProgress flag is cleared on every path, so
 * the next segmentation can start.
 */
package unnamed;

import com.google.mlkit.vision.segmentation.SegmentationMask;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MaskProcessingTask implements Runnable {

    public final CameraThread owner;
    public final SegmentationMask mask;

    public MaskProcessingTask(CameraThread owner, SegmentationMask mask) {
        this.owner = owner;
        this.mask = mask;
    }

    @Override
    public final void run() {
        SegmentationMask mask = this.mask;
        CameraThread owner = this.owner;
        AtomicBoolean atomicB = owner.segmentationInProgress;
        try {
            ByteBuffer buffer = mask.getBuffer();
            owner.maskColorsFromBuffer(buffer, mask.getWidth(), mask.getHeight());
        } catch (Exception toString) {
            CameraThread.logError(toString.toString());
        } finally {
            // Clearing in finally keeps the flag from staying true when maskColorsFromBuffer or
            // getBuffer throws.
            atomicB.set(false);
        }
    }
}
