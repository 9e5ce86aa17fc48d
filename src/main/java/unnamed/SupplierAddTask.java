/*
 * Runnable that hands one ComponentProvider to a SyncCollector. While the collector's values is
 * still null, it queues the provider; otherwise it calls get() at once and adds the result to
 * values.
 */
package unnamed;

public final class SupplierAddTask implements Runnable {
    public final SyncCollector collector;
    public final ComponentProvider supplier;

    public SupplierAddTask(SyncCollector set, ComponentProvider componentProvider) {
        this.collector = set;
        this.supplier = componentProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SyncCollector set = this.collector;
        ComponentProvider componentProvider = this.supplier;
        // Holding the collector's monitor makes the null check and the add a single step relative
        // to other code that locks the same object.
        synchronized (set) {
            if (set.values == null) {
                set.providers.add(componentProvider);
            } else {
                set.values.add(componentProvider.get());
            }
        }
    }
}
