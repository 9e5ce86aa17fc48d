package unnamed;

import android.util.Log;

public final class ToastFailureLogger implements ActionCallback {

    public final String message;

    public ToastFailureLogger(String message) {
        this.message = message;
    }

    @Override
    public final void logFailure() {
        int duration = CameraPreviewFragment.DEFAULT_ORIENTATION;
        // Only logs the message. This callback shows no toast.
        Log.e("failed toast", message);
    }
}
