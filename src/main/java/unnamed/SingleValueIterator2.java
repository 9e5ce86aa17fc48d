/*
 * Iterator that yields exactly one stored value, which may be null, and then reports no more
 * elements.
 */
package unnamed;

public final class SingleValueIterator2 extends SortedIterator {
  public final Object value;

  public boolean consumed;

  public SingleValueIterator2(Object value) {
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    if (!consumed) {
      consumed = true;
      return value;
    }
    // A second call to next goes to IteratorSupport.noMoreElements; null is returned only if that
    // call returns.
    IteratorSupport.noMoreElements();
    return null;
  }
}
