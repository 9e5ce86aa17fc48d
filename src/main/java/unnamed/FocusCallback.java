package unnamed;

import android.hardware.Camera;

/**
 * Ends a focus started by the safe auto-focus task.
 */
public final class FocusCallback implements Camera.AutoFocusCallback {
    public final QrCodeScanner scanner;

    public FocusCallback(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        scanner.focusing = false;
    }
}
