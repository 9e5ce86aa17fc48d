/*
 * An array-backed list whose size is kept apart from the array length. A flag given to the
 * superclass decides mutability, and every mutator calls ensureMutable before touching the array.
 * add, remove and set bump modCount. Full arrays grow through ArrayGrowth.newCapacity.
 * copyWithCapacity always hands back a mutable copy, so the shared immutable EMPTY_LIST can serve
 * as the starting point for new lists.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableObjectList extends MutableListBase
        implements RandomAccess {

	public static final Object[] EMPTY = {};
	/**
	 * Built with mutable set to false, so every mutator called on this shared instance is stopped
	 * by ensureMutable.
	 */
	public static final ImmutableObjectList EMPTY_LIST = new ImmutableObjectList(EMPTY, 0, false);

	public Object[] elements;
	/**
	 * The count of live elements. Slots from size up to elements.length are spare capacity.
	 */
	public int size;

	public ImmutableObjectList(Object[] data, int size, boolean mutable) {
		super(mutable);
		this.elements = data;
		this.size = size;
	}

	@Override
	public void add(int index, Object element) {
		ensureMutable();

		// Unlike checkIndex, this allows an index equal to size, which appends at the end. For
		// size 3, indices 0 to 3 are valid.
		if ((index < 0) || (index > size)) {
			IndexErrors.raise(IndexMessageBuilder.build(size, index, (byte) 13, "Index:", ", Size:"));
			return;
		}

		int oldCount = this.size;
		int newCount = oldCount + 1;
		Object[] newElements;

		// If the element fits, the tail from index to size - 1 shifts right by one inside the same
		// array; arraycopy handles the overlapping ranges.
		if (newCount <= (newElements = this.elements).length) {
			System.arraycopy(newElements, index, newElements, index + 1,
					size - index);
		} else {
			// When the array is full, a larger array is allocated. The head and the tail are each
			// copied once, directly to their final places around the gap at index.
			Object[] newArr = new Object[ArrayGrowth.newCapacity(newElements.length, 3, 2, 1, 10)];
			// Copy the first part directly through.
			System.arraycopy(this.elements, 0, newArr, 0, index);

			// Copy the rest shifted over by one to make room for the new element.
			System.arraycopy(this.elements, index, newArr, index + 1,
					size - index);

			this.elements = newArr;
		}

		this.elements[index] = element;
		this.size++;
		modCount++;
	}

	@Override
	public boolean add(Object element) {
		ensureMutable();

		Object[] newElements;

		// Grows only when every slot is used; otherwise the element goes into the first spare
		// slot.
		if (this.size == (newElements = this.elements).length) {
			int length = newElements.length;
			int newLength = ArrayGrowth.newCapacity(length, 3, 2, 1, 10);

			newElements = Arrays.copyOf(this.elements, newLength);

			this.elements = newElements;
		}

		// The post-increment writes at the old size, then counts the new element.
		newElements[this.size++] = element;
		modCount++;
		return true;
	}

	public void checkIndex(int index) {
		if ((index < 0) || (index >= size)) {
			IndexErrors.raise(IndexMessageBuilder.build(size, index, (byte) 13, "Index:", ", Size:"));
		}
	}

	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		// An object that is not a List is never equal to this list. A List without RandomAccess
		// goes to the superclass comparison.
		if (!(object instanceof List)) {
			return false;
		}
		if (!(object instanceof RandomAccess)) {
			return super.equals(object);
		}
		List<?> other = (List<?>) object;
		int otherSize = other.size();
		int size = this.size;
		if (size != otherSize) {
			return false;
		}
		// For another list of this type, the backing arrays are compared up to size. Entries past
		// size are never looked at.
		if (other instanceof ImmutableObjectList) {
			ImmutableObjectList otherRal = (ImmutableObjectList) other;
			for (int i = 0; i < size; i++) {
				if (!elements[i].equals(otherRal.elements[i])) {
					return false;
				}
			}
			return true;
		}
		for (int i = 0; i < size; i++) {
			if (!elements[i].equals(other.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public Object get(int index) {
		checkIndex(index);

		return elements[index];
	}

	@Override
	public int hashCode() {
		// Uses the same 31-multiplier formula as List.hashCode. Elements with hashes 2 and 3 give
		// (1*31+2)*31+3 = 1026.
		int size = this.size;
		int hashCode = 1;
		for (int i = 0; i < size; i++) {
			hashCode = hashCode * 31 + elements[i].hashCode();
		}
		return hashCode;
	}

	@Override
	public Object remove(int index) {
		ensureMutable();

		checkIndex(index);

		Object[] elements = this.elements;
		Object returnValue = elements[index];

		int size = this.size;
		// Shifts only when elements follow the removed one; removing the last element only shrinks
		// size.
		if (index < size - 1) {
			System.arraycopy(elements, index + 1, elements, index, size - index - 1);
		}
		this.size--;
		this.modCount++;

		return returnValue;
	}

	@Override
	public Object set(int index, Object element) {
		ensureMutable();

		checkIndex(index);

		Object[] elements = this.elements;
		Object existing = elements[index];

		elements[index] = element;
		// set also bumps modCount, even though the size stays the same.
		this.modCount++;

		return existing;
	}

	@Override
	public int size() {
		return size;
	}

	@Override
	public ListView2 copyWithCapacity(int number) {
		ImmutableObjectList result;

		// The new capacity must hold every current element. For size 3 and number 10, the copy has
		// 10 slots with 3 live. A capacity of 0 is possible only when size is 0, and it reuses the
		// shared EMPTY array.
		if (number >= size) {
			Object[] newArr = (number == 0) ? EMPTY : Arrays.copyOf(elements, number);
			result = new ImmutableObjectList(newArr, size, true);
		} else {
			result = null;

			// A capacity below size is rejected; if the reject call returns, null is returned.
			ImmutableListGuard.reject();
		}

		return result;
	}

}
