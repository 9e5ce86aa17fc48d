/*
 * Failure callback that logs the stored message, prefixed with "failed toast: ", through
 * ScreenRecordService.log. The message must be non-null for the concat.
 */
package unnamed;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ToastFailureCallback2 implements ActionCallback {
    public final String message;

    public ToastFailureCallback2(ToastRunnable3 view, String message) {
        this.message = message;
    }

    @Override
    public void logFailure() {
        ScreenRecordService.log("failed toast: ".concat(message));
    }
}
