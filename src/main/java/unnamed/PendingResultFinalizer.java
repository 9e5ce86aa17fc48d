/*
 * Holder whose finalizer passes the wrapped pending result's g field to BasePendingResult.k, then
 * runs the normal finalize chain.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultFinalizer {
    public final BasePendingResult pendingResult;

    public PendingResultFinalizer(BasePendingResult basePendingResult) {
        this.pendingResult = basePendingResult;
    }

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.k(this.pendingResult.g);
        super.finalize();
    }
}
