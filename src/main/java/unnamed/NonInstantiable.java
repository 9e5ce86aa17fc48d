/*
 * throwUnsupported always throws UnsupportedOperationException and never returns normally.
 */
package unnamed;

public final class NonInstantiable {
   public static void throwUnsupported() {
      throw new UnsupportedOperationException();
   }
}
