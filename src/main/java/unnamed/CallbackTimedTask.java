package unnamed;

/**
 * Timed task whose one run invokes the supplier.
 */
public final class CallbackTimedTask extends LazyValueBase {
    public final Supplier callback;

    public CallbackTimedTask(String str, boolean z, Supplier supplier) {
        super(str, z);
        this.callback = supplier;
    }

    // Runs the callback once; -1 means the task is not rescheduled
    @Override // unnamed.LazyValueBase
    public final long runOnce() {
        this.callback.invoke();
        return -1L;
    }
}
