/*
 * Defers work onto the ad runtime's executor c. When run, it submits a RuntimeDispatchTask built
 * from the runtime, the callback and the fixed arguments 1 and 0L.
 */
package unnamed;

public final class ExecutorTask implements Runnable {
    public final ads_mobile_sdk.m11 adRuntime;
    public final ConcreteI1 callback;

    public ExecutorTask(ads_mobile_sdk.m11 adRuntime, ConcreteI1 callback) {
        this.adRuntime = adRuntime;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ads_mobile_sdk.m11 runtime = this.adRuntime;
        runtime.c.execute(new RuntimeDispatchTask(runtime, callback, 1, 0L));
    }
}
