package unnamed;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;

/**
 * One NV21 camera frame with what is needed to find the scan frame in it.
 */
public final class PendingFrame {
    public final byte[] image;
    public final IntSize imageSize;
    public final IntSize previewSize;
    public final IntSize viewSize;
    public final FrameRect viewFrameRect;
    public final int orientation;
    public final boolean reverseHorizontal;

    public PendingFrame(byte[] image, IntSize imageSize, IntSize previewSize, IntSize viewSize,
                        FrameRect viewFrameRect, int orientation, boolean reverseHorizontal) {
        this.image = image;
        this.imageSize = imageSize;
        this.previewSize = previewSize;
        this.viewSize = viewSize;
        this.viewFrameRect = viewFrameRect;
        this.orientation = orientation;
        this.reverseHorizontal = reverseHorizontal;
    }

    /**
     * Decodes the part of the frame under the view's scan frame, turned upright; a frame with no
     * code gives null, and an inverted code is tried when the plain one is not found.
     */
    public final Result decode(MultiFormatReader reader) throws ReaderException {
        int imageWidth = imageSize.width;
        int imageHeight = imageSize.height;
        byte[] upright = CameraUtils.rotateYuv(image, imageWidth, imageHeight, orientation);
        if (orientation == 90 || orientation == 270) {
            int swap = imageWidth;
            imageWidth = imageHeight;
            imageHeight = swap;
        }
        FrameRect frameRect = CameraUtils.computeFocusArea(imageWidth, imageHeight, viewFrameRect, previewSize, viewSize);
        int frameWidth = frameRect.right - frameRect.left;
        int frameHeight = frameRect.bottom - frameRect.top;
        if (frameWidth < 1 || frameHeight < 1) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, imageWidth, imageHeight,
                frameRect.left, frameRect.top, frameWidth, frameHeight, reverseHorizontal);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source.invert())));
        } finally {
            reader.reset();
        }
    }
}
