package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Forwards each success result to a callback on the main thread.
 */
public final class MainThreadSuccessListener implements SuccessListener {
    public final MainThreadSuccessCallback listener;

    public MainThreadSuccessListener(MainThreadSuccessCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onSuccess(TaskStatsSource stats) {
        // Posting to a main-looper Handler means the callback runs later on the main thread, after
        // onSuccess has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        MainThreadSuccessCallback callback = this.listener;
        handler.post(() -> callback.onSuccess(stats));
    }
}
