/*
 * Combines the handle, release and AutoCloseable contracts into one interface.
 */
package unnamed;

public interface CloseableResource extends ResourceHandle, Releasable, AutoCloseable {}
