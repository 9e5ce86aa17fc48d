/*
 * Parse exception whose three constructors forward a message, a cause, or both to
 * ParseExceptionBase unchanged.
 */
package unnamed;

public final class ParseFailureException extends ParseExceptionBase {
   private static final long serialVersionUID = 1L;

   public ParseFailureException(String message) {
      super(message);
   }

   public ParseFailureException(String message, Throwable cause) {
      super(message, cause);
   }

   public ParseFailureException(Throwable cause) {
      super(cause);
   }
}
