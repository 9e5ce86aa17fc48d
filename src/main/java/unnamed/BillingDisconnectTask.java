/*
 * Runnable that tells the held client's state listener that the billing service disconnected. Any
 * throwable from the listener is logged as a warning instead of escaping the running thread.
 */
package unnamed;

public final  class BillingDisconnectTask
implements Runnable {
    public final BillingClientHolder client;

    @Override
    public final void run() {
        BillingClientHolder billingClientHolder = this.client;
        try {
            billingClientHolder.billingClient.stateListener.onBillingServiceDisconnected();
        }
        catch (Throwable throwable) {
            BillingLogger.logWarning("BillingClient", "Exception calling onBillingServiceDisconnected.", throwable);
        }
    }

    public BillingDisconnectTask(BillingClientHolder billingClientHolder) {
        this.client = billingClientHolder;
    }
}
