// Stand-in for the coroutine launch the next-gen ads SDK uses: the block runs later on the main thread.
package ads_mobile_sdk;

import android.os.Handler;
import android.os.Looper;

public final class f34 {
    private f34() {
    }

    public static void a(Object scope, Object context, Runnable block, int start) {
        new Handler(Looper.getMainLooper()).post(block);
    }
}
