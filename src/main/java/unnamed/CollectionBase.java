/*
 * Abstract base whose iterator is always a fresh CollectionIterator3 bound to this instance.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionBase extends CodedInput {
  private static final long serialVersionUID = 1L;

  @Override
  public final Iterator iterator() {
    return new CollectionIterator3(this);
  }
}
