package unnamed;

/**
 * Stops the preview after a code was decoded in single scan mode.
 */
public final class StopPreviewTask implements Runnable {
    public final QrCodeScanner scanner;

    public StopPreviewTask(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        QrCodeScanner s = scanner;
        if (s.initialized && s.previewActive) {
            s.surfaceHolder.removeCallback(s.surfaceCallback);
            s.stopPreviewInternal(false);
        }
    }
}
