/*
 * Runnable that, while the shared handler exists, posts the j task at once and the k task 200 ms
 * later.
 */
package unnamed;

import android.os.Handler;

public final class PeriodicPoster implements Runnable {
    @Override
    public final void run() {
        Handler handler = ads_mobile_sdk.z34.i;
        if (handler != null) {
            handler.post(ads_mobile_sdk.z34.j);
            ads_mobile_sdk.z34.i.postDelayed(ads_mobile_sdk.z34.k, 200L);
        }
    }
}
