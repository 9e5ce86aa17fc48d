/*
 * UnsafeAccessor that passes its Unsafe instance straight to the superclass constructor.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccess extends UnsafeAccessor {

  public UnsafeAccess(Unsafe unsafe) {
    super(unsafe);
  }
}
