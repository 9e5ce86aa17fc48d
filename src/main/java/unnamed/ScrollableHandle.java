/*
 * Marker interface that adds no members to ListenableFuture2.
 */
package unnamed;

public interface ScrollableHandle extends ListenableFuture2 {
}
