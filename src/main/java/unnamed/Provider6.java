/*
 * Supplies a ListenableFuture2 from its single provide method.
 */
package unnamed;

public interface Provider6 {
    ListenableFuture2 provide();
}
