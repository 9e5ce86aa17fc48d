/*
 * Read-only ListIterator over a FixedList that moves a cursor between 0 and a size captured at
 * construction. next returns the element at the cursor and then advances, previous steps back
 * first, and add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends ReadOnlyIterator implements ListIterator
{
	public final int size;
	public final FixedList list;
	/**
	 * Index of the element next() would return; previous() returns the element before it.
	 */
	public int cursor;

	public final Object getElement(int index)
	{
		return list.get(index);
	}

	public final void add(Object e)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean hasNext()
	{
		// Uses the saved size, so later size changes in the list are not seen.
		return cursor < size;
	}

	@Override
	public final boolean hasPrevious()
	{
		return cursor > 0;
	}

	@Override
	public final Object next()
	{
		if (hasNext())
		{
			return getElement(cursor++);
		}
		else
		{
			IteratorErrors.noSuchElement();
			return null;
		}
	}

	public final int nextIndex()
	{
		return cursor;
	}

	@Override
	public final Object previous()
	{
		if (hasPrevious())
		{
			return getElement(--cursor);
		}
		else
		{
			IteratorErrors.noSuchElement();
			return null;
		}
	}

	public final int previousIndex()
	{
		return cursor - 1;
	}

	public final void set(Object e)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Position 0 starts before the first element and size starts after the last; with size 3 and
	 * position 3, hasNext is false and previous returns element 2.
	 */
	public IndexedListIterator(FixedList list, int position)
	{
		int size = list.size();

		Checks.checkPosition(position, size);
		this.size = size;
		this.cursor = position;
		this.list = list;
	}
}
