/*
 * Iterator that yields one given item, which may be null, then reports exhaustion; a further
 * next() goes to Exceptions.throwNoSuchElement.
 */
package unnamed;

public final class SingleItemIterator extends BaseIterator3 {

  public final Object item;
  public boolean consumed;

  public SingleItemIterator(Object item) {
    this.item = item;
  }

  @Override
  public boolean hasNext() {
    return !consumed;
  }

  @Override
  public Object next() {
    if (!consumed) {
      consumed = true;
      return item;
    }
    Exceptions.throwNoSuchElement();
    return null;
  }
}
