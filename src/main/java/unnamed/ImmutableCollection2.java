/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, and
 * subclasses supply an iterator for reads. toArray copies straight from a backing array when a
 * subclass exposes one through internalArray with its start and end, and otherwise fills the
 * destination by iterating.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection2 extends AbstractCollection implements Serializable {
	 /**
	  * Shared zero-length template so toArray() gets a right-sized Object[] without a new template
	  * each call.
	  */
	 public static final Object[] EMPTY_ARRAY = new Object[0];

	   public abstract ReadOnlyIterator unmodifiableIterator();

	   @Override
	   public final boolean add(Object e) {
	      throw new UnsupportedOperationException();
	   }

	   @Override
	   public final boolean remove(Object object) {
	      throw new UnsupportedOperationException();
	   }

	   @Override
	   public final boolean addAll(Collection newElements) {
	      throw new UnsupportedOperationException();
	   }

	   @Override
	   public final boolean removeAll(Collection oldElements) {
	      throw new UnsupportedOperationException();
	   }

	   @Override
	   public final boolean retainAll(Collection elementsToKeep) {
	      throw new UnsupportedOperationException();
	   }

	   @Override
	   public final void clear() {
	      throw new UnsupportedOperationException();
	   }

	   @Override
	   public final Object[] toArray() {
	      return this.toArray(EMPTY_ARRAY);
	   }

	   @Override
	   public final Object[] toArray(Object[] other) {
	      int size = this.size();
	      int otherSize = other.length;
	      // A destination smaller than the collection is replaced by one of exactly the
	      // collection's size with the same component type.
	      if (otherSize < size) {
	         Object[] internal = this.internalArray();
	         if (internal != null) {
	            return Arrays.copyOfRange(internal, this.internalArrayStart(), this.internalArrayEnd(), other.getClass());
	         }

	         // Truncating first means the grown array copies none of the caller's old elements.
	         if (otherSize != 0) {
	            other = Arrays.copyOf(other, 0);
	         }

	         other = Arrays.copyOf(other, size);
	      } else if (otherSize > size) {
	         // When the caller's array is larger, the slot after the last element is set to null
	         // to mark where the collection ends, as the Collection contract states.
	         other[size] = null;
	      }

	      this.copyIntoArray(other);
	      return other;
	   }

	   /**
	    * Writes elements in iteration order from index 0 and returns how many were written; the
	    * array must hold at least size() slots.
	    */
	   public int copyIntoArray(Object[] out) {
	      Iterator iterator = this.unmodifiableIterator();

	      int i;
	      for(i = 0; iterator.hasNext(); out[i++] = iterator.next()) {
	      }

	      return i;
	   }

	   /**
	    * Null sends toArray down the iterator path; a subclass returning an array must also
	    * override both bound methods.
	    */
	   public Object[] internalArray() {
	      return null;
	   }

	   public int internalArrayStart() {
	      throw new UnsupportedOperationException();
	   }

	   public int internalArrayEnd() {
	      throw new UnsupportedOperationException();
	   }

}
