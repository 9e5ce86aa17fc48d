package unnamed;

import android.util.Log;

/**
 * A failure while opening the camera releases what was opened instead of ending the process.
 */
public final class InitErrorHandler implements Thread.UncaughtExceptionHandler {
    public final QrCodeScanner scanner;

    public InitErrorHandler(QrCodeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        scanner.releaseResources();
        Log.e(scanner.activity.logTag, "Code scanner initialization failed", throwable);
    }
}
