/*
 * Rebuilds a ContextualException or PublicKeyCredentialTypeException with a new context and
 * message; any other exception type makes the method throw CheckedException.
 */
package unnamed;

public abstract class ExceptionMapper {
    public static Exception wrap(ErrorContext errorContext, String message, Exception exception) throws CheckedException {
        // Only the type of the incoming exception is used; its own message and cause are not
        // carried into the new instance.
        if (exception instanceof ContextualException) {
            return new ContextualException(errorContext, message);
        }
        if (exception instanceof PublicKeyCredentialTypeException) {
            return new PublicKeyCredentialTypeException(errorContext, message);
        }
        throw new CheckedException();
    }
}
