/*
 * Runnable that hands a stored billing setup result to the client's state listener. Any Throwable
 * the listener throws is logged instead of being propagated.
 */
package unnamed;

public final class BillingSetupFinishedRunnable implements Runnable {
    public final BillingClientHolder holder;
    public final BillingSetupResult result;

    public BillingSetupFinishedRunnable(BillingClientHolder billingClientHolder, BillingSetupResult billingSetupResult) {
        this.holder = billingClientHolder;
        this.result = billingSetupResult;
    }

    @Override
    public final void run() {
        try {
            this.holder.client.stateListener.onBillingSetupFinished(this.result);
        } catch (Throwable th) {
            BillingLogger.logException("BillingClient", "Exception calling onBillingSetupFinished.", th);
        }
    }
}
