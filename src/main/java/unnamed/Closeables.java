/*
 * Closes a resource after a block of work. If a primary throwable is given, a failure from close
 * is attached to it as suppressed rather than replacing it.
 */
package unnamed;

import java.io.Closeable;

public abstract class Closeables {
   public static final void closeSuppressing(Closeable closeable, Throwable throwable) {
      try {
         if (closeable != null) {
            if (throwable == null) {
               closeable.close();
            } else {
               try {
                  closeable.close();
               } catch (Throwable throwable2) {
                  ThrowableUtils.addSuppressed(throwable, throwable2);
               }
            }
         }
      } catch (Throwable undeclared) {
         // With no primary throwable, a close failure reaches this point and is rethrown
         // unwrapped, checked exceptions included.
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
