/*
 * Holds one static DispatcherPool built from the POOL defaults and a QueueFactory.
 */
package unnamed;

public abstract class DispatcherHolder {
   public static final DispatcherPool DEFAULT_DISPATCHER = new DispatcherPool(DispatcherDefaults.POOL, new QueueFactory());
}
