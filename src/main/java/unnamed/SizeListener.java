package unnamed;

import com.budiyev.android.codescanner.CodeScannerView;

/**
 * Opens the camera again for the new view size when the scanner view is resized.
 */
public final class SizeListener implements CodeScannerView.SizeListener {
    public final QrCodeScanner scanner;

    public SizeListener(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        QrCodeScanner s = scanner;
        synchronized (s.lock) {
            if (width != s.viewWidth || height != s.viewHeight) {
                boolean previewActive = s.previewActive;
                if (s.initialized) {
                    s.releaseResources();
                }
                if (previewActive || s.initializationRequested) {
                    s.initialize(width, height);
                }
            }
        }
    }
}
