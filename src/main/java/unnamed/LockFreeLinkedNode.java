/*
 * Node of a lock-free doubly linked list whose next and prev links are read and swapped through
 * Unsafe, at field offsets found once in the static block. Subclasses report through isRemoved
 * whether a node is logically gone. remove then unlinks this node by joining its nearest live
 * neighbours. getNext reports the closed marker as null.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class LockFreeLinkedNode {

	public static final long NEXT_OFFSET;

	public static final long PREV_OFFSET;

	public static final int FLAGS;

	private volatile Object _next$volatile;

	private volatile Object _prev$volatile;

	public abstract boolean isRemoved();

	public final void clearPrev() {
		UnsafeAccess.unsafe.putObjectVolatile(this, PREV_OFFSET, null);
	}

	public final LockFreeLinkedNode getNext() {
		var node = UnsafeAccess.unsafe.getObjectVolatile(this, NEXT_OFFSET);
		return (node == LinkedListMarkers.CLOSED_MARKER) ? null : (LockFreeLinkedNode) node;
	}

	public final void remove() {
		// A node whose next is null or the closed marker is left in place.
		if (getNext() == null) return;
		retry:
		while (true) {
			// Closest alive node to the left.
			LockFreeLinkedNode prev = (LockFreeLinkedNode) UnsafeAccess.unsafe.getObjectVolatile(this, PREV_OFFSET);
			while (prev != null && prev.isRemoved()) {
				prev = (LockFreeLinkedNode) UnsafeAccess.unsafe.getObjectVolatile(prev, PREV_OFFSET);
			}
			// Closest alive node to the right, or the last node.
			LockFreeLinkedNode next = getNext();
			// The walk stops at the last node even if that node is removed, since it has no
			// successor.
			while (next.isRemoved()) {
				LockFreeLinkedNode following = next.getNext();
				if (following == null) break;
				next = following;
			}
			while (true) {
				Object nextPrev = UnsafeAccess.unsafe.getObjectVolatile(next, PREV_OFFSET);
				// A successor whose prev is already null keeps null instead of gaining a back
				// link.
				Object nextNew = nextPrev == null ? null : prev;
				do {
					if (UnsafeAccess.unsafe.compareAndSwapObject(next, PREV_OFFSET, nextPrev, nextNew)) {
						if (prev != null) {
							UnsafeAccess.unsafe.putObjectVolatile(prev, NEXT_OFFSET, next);
						}
						// If a chosen neighbour was removed meanwhile, the new links may point at
						// a dead node, so the search starts over.
						if ((next.isRemoved() && next.getNext() != null) || (prev != null && prev.isRemoved())) {
							continue retry;
						}
						return;
					}
				} while (UnsafeAccess.unsafe.getObjectVolatile(next, PREV_OFFSET) == nextPrev);
			}
		}
	}

	public LockFreeLinkedNode(SegmentFinder ref) {
		// The given SegmentFinder becomes the node's initial prev link.
		this._prev$volatile = ref;
	}

	static {
		try {
			FLAGS = 0;
			Unsafe unsafe = UnsafeAccess.unsafe;
			NEXT_OFFSET = unsafe.objectFieldOffset(LockFreeLinkedNode.class.getDeclaredField("_next$volatile"));
			PREV_OFFSET = unsafe.objectFieldOffset(LockFreeLinkedNode.class.getDeclaredField("_prev$volatile"));
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
