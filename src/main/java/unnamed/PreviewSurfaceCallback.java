package unnamed;

import android.view.SurfaceHolder;

/**
 * Restarts the scanner's preview when its surface changes and stops it when the surface goes.
 */
public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final QrCodeScanner scanner;

    public PreviewSurfaceCallback(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        scanner.startPreviewInternal(false);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            scanner.previewActive = false;
            return;
        }
        scanner.stopPreviewInternal(true);
        scanner.startPreviewInternal(true);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        scanner.stopPreviewInternal(false);
    }
}
