package unnamed;

import android.hardware.Camera;

/**
 * Ends a focus started by a touch on the preview.
 */
public final class TouchFocusCallback implements Camera.AutoFocusCallback {
    public final QrCodeScanner scanner;

    public TouchFocusCallback(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        scanner.touchFocusing = false;
    }
}
