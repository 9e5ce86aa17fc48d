package unnamed;

import android.hardware.Camera;

/**
 * Hands each preview frame to the decoder while it is idle.
 */
public final class FramePreviewCallback implements Camera.PreviewCallback {
    public final QrCodeScanner scanner;

    public FramePreviewCallback(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        // scan mode 3 only shows the preview
        if (!scanner.initialized || scanner.stoppingPreview || scanner.scanMode == 3 || data == null) {
            return;
        }
        DecoderWrapper wrapper = scanner.decoderWrapper;
        if (wrapper == null) {
            return;
        }
        Decoder decoder = wrapper.decoder;
        if (decoder.state != 2) {
            return;
        }
        FrameRect frameRect = scanner.scannerView.getFrameRect();
        if (frameRect == null || frameRect.right - frameRect.left < 1 || frameRect.bottom - frameRect.top < 1) {
            return;
        }
        decoder.decode(new PendingFrame(data, wrapper.imageSize, wrapper.previewSize, wrapper.viewSize, frameRect,
                wrapper.displayOrientation, wrapper.reverseHorizontal));
    }
}
