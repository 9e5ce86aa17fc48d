/*
 * Iterates the owner's delegate collection and, before each hasNext or next, refreshes the owner
 * and checks that its delegate is still the object captured at construction, reporting concurrent
 * modification otherwise. remove also lowers the parent's total size and notifies the owner.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class CheckedCollectionIterator implements Iterator
{
	/**
	 * Compared by identity, not contents, against the owner's delegate after each refresh.
	 */
	public final Collection snapshot;
	public final WrappedCollection owner;
	public final Iterator collection;

	public CheckedCollectionIterator(WrappedCollection owner, ListIterator collection)
	{
		this.owner = owner;
		this.snapshot = owner.delegate;
		this.collection = collection;
	}

	public CheckedCollectionIterator(WrappedCollection owner)
	{
		this.owner = owner;
		this.snapshot = owner.delegate;
		// Lists get a ListIterator, any other collection a plain iterator.
		this.collection = (snapshot instanceof List) ? ((List)snapshot).listIterator() : snapshot.iterator();
	}

	public final void checkModification()
	{
		this.owner.refresh();
		if (this.owner.delegate == this.snapshot)
			return;
		CollectionErrors.concurrentModification();
	}

	public final boolean hasNext()
	{
		this.checkModification();

		return this.collection.hasNext();
	}

	public final Object next()
	{
		this.checkModification();

		return this.collection.next();
	}

	public final void remove()
	{
		// No modification check runs before removal; afterwards the parent's totalSize drops by
		// one before afterRemoval is called.
		this.collection.remove();

		WrappedCollection owner = this.owner;

		owner.parent.totalSize--;
		this.owner.afterRemoval();
	}
}
