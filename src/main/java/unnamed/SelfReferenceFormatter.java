/*
 * Formats an element with String.valueOf, but shows "(this Collection)" when the element is the
 * owning collection itself, compared by identity.
 */
package unnamed;

public final class SelfReferenceFormatter implements ContextInvoker {
	public final CollectionBase collection;

	public SelfReferenceFormatter(CollectionBase collection) {
		this.collection = collection;
	}

	@Override
	public final Object invoke(Object obj) {
		return obj == this.collection ? "(this Collection)" : String.valueOf(obj);
	}
}
