package unnamed;

/**
 * Decides what follows a decoded frame: scan mode 1 (single) stops the preview, 2 (continuous)
 * goes on, and 3 (preview only) drops the result.
 */
public final class DecoderStateListener {
    public final QrCodeScanner scanner;

    public DecoderStateListener(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    public final boolean onStateChanged(int state) {
        if (state == 4) {
            int scanMode = scanner.scanMode;
            if (scanMode == 3) {
                return false;
            }
            if (scanMode == 1) {
                scanner.stoppingPreview = true;
                scanner.mainHandler.post(scanner.stopPreviewTask);
            }
        }
        return true;
    }
}
