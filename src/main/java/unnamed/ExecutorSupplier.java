/*
 * Each get call builds a new executor; none is cached.
 */
package unnamed;

public final class ExecutorSupplier implements Supplier {

    @Override
    public final Object get() {
        return ExecutorFactory.newExecutor(2);
    }
}
