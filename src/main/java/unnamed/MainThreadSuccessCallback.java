package unnamed;

import android.os.Handler;
import android.os.Looper;

import ads_mobile_sdk.SuccessHandler;

/** Listener that executes a callback on the main thread. */
public final class MainThreadSuccessCallback implements SuccessListener {

	public final SuccessHandler listener;

	public MainThreadSuccessCallback(SuccessHandler listener) {
		this.listener = listener;
	}

	/** Posts the callback to the main thread. */
	@Override
	public final void onSuccess(TaskStatsSource resp) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(() -> listener.onSuccess(resp));
	}
}
