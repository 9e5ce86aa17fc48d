package unnamed;

import com.budiyev.android.codescanner.Point;

/**
 * Posted to the main thread when the scanner's camera is ready: hands the preview size and the
 * focus and flash flags to the view and starts the preview.
 */
public final class FinishInitializationTask implements Runnable {
    public final QrCodeScanner scanner;
    public final Point previewSize;

    public FinishInitializationTask(QrCodeScanner scanner, Point previewSize) {
        this.scanner = scanner;
        this.previewSize = previewSize;
    }

    @Override
    public final void run() {
        // If the scanner is not initialized, the preview size and the flags are not
        // applied.
        if (scanner.initialized) {
            scanner.scannerView.setPreviewSize(previewSize);
            scanner.scannerView.setAutoFocusEnabled(scanner.autoFocusEnabled);
            scanner.scannerView.setFlashEnabled(scanner.flashEnabled);
            scanner.startPreview();
        }
    }
}
