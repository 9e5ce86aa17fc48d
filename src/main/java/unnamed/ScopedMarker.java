/*
 * Marker interface that extends ChunkedList and declares no members of its own.
 */
package unnamed;

public interface ScopedMarker
extends ChunkedList {
}
