package unnamed;

/**
 * Unchecked, so throwing methods need not declare it.
 */
public final class ValidationException2 extends RuntimeException {
    public ValidationException2(String message) {
        super(message);
    }
}
