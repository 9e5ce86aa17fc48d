/*
 * Waits for a future to finish and logs any exception it raised instead of passing it on.
 */
package unnamed;

import android.util.Log;

public final class TaskCompleteListener implements Runnable {
        public final FutureHandle future;

        public TaskCompleteListener(FutureHandle future) {
            this.future = future;
        }

        @Override
        public final void run() {
            try {
                future.get();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }
