/*
 * Array-backed builder where every append first calls ensureCapacity, and size counts the filled
 * slots. grownFlag forces a copy on the next ensureCapacity even when the array is big enough, and
 * is then cleared.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public abstract class GrowableArrayBuilder extends CollectionBuilder {
  public Object[] elements;
  public int size;
  public boolean grownFlag;

  public GrowableArrayBuilder(int i) {
    ArgumentChecks.checkNonnegative(i, "initialCapacity");
    elements = new Object[i];
    size = 0;
  }

  public final void add(Object obj) {
    // getClass rejects null with a NullPointerException before anything is stored.
    obj.getClass();
    ensureCapacity(1);
    Object[] objArr = elements;
    int i = size;
    size = i + 1;
    objArr[i] = obj;
  }

  public final void addAll(Object... objArr) {
    int length = objArr.length;
    // Every element is checked before capacity changes or any copy, so a null leaves the builder
    // untouched.
    ArrayChecks.checkElementsNotNull(objArr, length);
    ensureCapacity(length);
    System.arraycopy(objArr, 0, elements, size, length);
    size += length;
  }

  public final void addAllIterable(Iterable iterable) {
    if (iterable instanceof Collection) {
      Collection collection = (Collection) iterable;
      ensureCapacity(collection.size());
      if (collection instanceof ArrayCopyableCollection) {
        ArrayCopyableCollection copyable = (ArrayCopyableCollection) collection;
        Object[] objArr = elements;
        // copyIntoArray writes from the current size and its result becomes the new size, skipping
        // the per-element loop.
        this.size = copyable.copyIntoArray(objArr, this.size);
        return;
      }
    }
    for (Object obj : iterable) {
      append(obj);
    }
  }

  public final void ensureCapacity(int i) {
    Object[] objArr = elements;
    // Asks for a length that fits size + i elements. Only a larger result, or a set grownFlag,
    // triggers the copy.
    int b = CollectionBuilder.expandedCapacity(objArr.length, size + i);
    if (b > objArr.length || grownFlag) {
      elements = Arrays.copyOf(elements, b);
      grownFlag = false;
    }
  }
}
