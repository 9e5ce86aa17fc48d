package unnamed;

import java.util.RandomAccess;

/**
 * Base class whose subclasses support random access.
 *
 * @see RandomAccess
 */
public abstract class RandomAccessBase extends MutableFlagList implements RandomAccess {

  protected RandomAccessBase() {
    // Always passes false; subclasses have no constructor that passes another value.
    super(false);
  }
}
