/*
 * Fetches a result for the app's package through a j11 client and hands it to the callback,
 * retrying on failure. It reads the package's version code, then waits up to 5 seconds on the
 * client's queue d, and builds a default result with value 32768 when nothing arrives. A result is
 * accepted unless B() is true and x() equals 32768. After a rejected result or any throwable it
 * schedules a further step, or completes with null after attempt 3.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.concurrent.TimeUnit;

public final class PackageInfoRetryTask implements Runnable {
    public final ads_mobile_sdk.m11 sdkContext;
    public final ConcreteI1 callback;

    public final int attempt;
    public final long delayMs;

    public PackageInfoRetryTask(ads_mobile_sdk.m11 sdkContext, ConcreteI1 callback, int attempt, long delayMs) {
        this.sdkContext = sdkContext;
        this.callback = callback;
        this.attempt = attempt;
        this.delayMs = delayMs;
    }

    @Override
    public final void run() {
        ConcreteI1 callback = this.callback;
        ads_mobile_sdk.m11 sdkContext = this.sdkContext;
        Context context = sdkContext.a;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ads_mobile_sdk.j11 client = new ads_mobile_sdk.j11(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
            ads_mobile_sdk.ci result = null;
            try {
                result = (ads_mobile_sdk.ci) client.d.poll(5000L, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException interruptedException) {
                // no result within the wait; a default one is built below
            }
            if (result == null) {
                ResultBuilder builder = ads_mobile_sdk.ci.D();
                builder.setValue(32768L);
                result = (ads_mobile_sdk.ci) builder.build();
            }
            // The default built on timeout carries the same 32768 value tested here.
            if (!result.B() || result.x() != 32768L) {
                callback.complete(result);
                return;
            }
        }
        catch (Throwable throwable) {
            // falls through to the retry below
        }
        int attempt = this.attempt;
        if (attempt < 3) {
            // Attempt 1 schedules the next step after 100 ms; later attempts double delayMs, so
            // attempt 2 with delayMs 100 schedules after 200 ms.
            long delay = attempt == 1 ? 100L : this.delayMs << 1;
            PackageInfoRetryStep retry = new PackageInfoRetryStep(sdkContext, callback, attempt + 1, delay);
            // A non-positive delay (delayMs 0 on attempt 2) runs the next step inline instead of
            // scheduling it.
            if (delay > 0L) {
                sdkContext.g.a(retry, delay);
            } else {
                retry.run();
            }
        } else {
            callback.complete(null);
        }
    }
}
