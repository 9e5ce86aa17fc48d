package unnamed;

import android.hardware.Camera;

/**
 * In safe auto-focus mode (1) focuses again every 2 s; a focus still running is waited for over
 * at most two more rounds before it is started anew.
 */
public final class SafeAutoFocusTask implements Runnable {
    public final QrCodeScanner scanner;

    public SafeAutoFocusTask(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        QrCodeScanner s = scanner;
        s.safeAutoFocusTaskScheduled = false;
        if (s.autoFocusMode != 1 || !s.initialized || !s.previewActive) {
            return;
        }
        DecoderWrapper wrapper = s.decoderWrapper;
        if (wrapper == null || !wrapper.autoFocusSupported || !s.autoFocusEnabled) {
            return;
        }
        if (s.focusing && s.safeAutoFocusAttempts < 2) {
            s.safeAutoFocusAttempts++;
        } else {
            try {
                Camera camera = wrapper.camera;
                camera.cancelAutoFocus();
                camera.autoFocus(s.focusCallback);
                s.safeAutoFocusAttempts = 0;
                s.focusing = true;
            } catch (Exception e) {
                s.focusing = false;
            }
        }
        s.scheduleSafeAutoFocusTask();
    }
}
