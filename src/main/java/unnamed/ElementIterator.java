/*
 * Read-only iterator that walks an IndexedSource by position, from 0 up to its size.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator implements Iterator {
  public final IndexedSource source;
  public int index;
  public final int size;

  public ElementIterator(IndexedSource indexedSource) {
    this.source = indexedSource;
    this.index = 0;
    // The size is read once here, so items added to the source later are not seen, and a shrinking
    // source can still be asked for old indexes.
    this.size = indexedSource.size();
  }

  @Override
  public final boolean hasNext() {
    return this.index < this.size;
  }

  @Override
  public final Object next() {
    int i = this.index;
    if (i < this.size) {
      this.index = i + 1;
      return this.source.get(i);
    }
    Exceptions.throwNoSuchElement();
    return null;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
