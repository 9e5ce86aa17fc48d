/*
 * Unchecked exception for a message lacking required fields, always carrying the same fixed text.
 */
package unnamed;

public final class MissingRequiredFieldException extends RuntimeException {
    public MissingRequiredFieldException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}
