/*
 * A WrappedException3 built from error metadata and a message, both passed unchanged to the
 * superclass.
 */
package unnamed;

public final class ValidationException3 extends WrappedException3 {
    private static final long serialVersionUID = 1;

    public ValidationException3(TypedMetadata errorMetadata, String message) {
        super(errorMetadata, message);
    }
}
