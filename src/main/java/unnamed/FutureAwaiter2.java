package unnamed;

import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

/** Logs how the store link's remote launch on a watch ended. */
public final class FutureAwaiter2 implements Runnable {
    public final ListenableFuture<Void> future;

    public FutureAwaiter2(ListenableFuture<Void> future) {
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            this.future.get();
            Log.d("BVRUltimateTAG", "Store link opened on the watch");
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Store link could not be opened on the watch: " + e);
        }
    }
}
