/*
 * Posts z34.j to the handler in z34.i at once and z34.k 200 ms later, or does nothing when that
 * handler is null.
 */
package unnamed;

import ads_mobile_sdk.z34;

import android.os.Handler;

public final class HandlerPoster implements Runnable {
    @Override
    public final void run() {
        Handler handler = z34.i;
        if(handler != null) {
            handler.post(z34.j);
            z34.i.postDelayed(z34.k, 200L);
        }
    }
}
