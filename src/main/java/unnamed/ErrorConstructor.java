/*
 * dw9 whose construct() always throws a jf7 carrying the message given at creation.
 */
package unnamed;

public final class ErrorConstructor implements dw9 {
   public final String message;

   public ErrorConstructor(final String message) {
      this.message = message;
   }

   @Override
   public Object construct() {
      throw new jf7(this.message);
   }
}
