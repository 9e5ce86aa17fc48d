/*
 * Single-method supplier of a ListenableFuture2 value.
 */
package unnamed;

public interface Provider4 {
    ListenableFuture2 get();
}
